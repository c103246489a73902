// Stand-in for the push SDK's servers, which can't be had: device subscriptions (kept per push
// token and answered back), the SDK parameters of each integration key (stubs/data/sdk/
// integrations.json, with the time they are served), in-app campaigns per account and app
// (stubs/data/sdk/campaigns.json, on the SDK's host 4: path sdk4/), realtime in-app events,
// events and notification opens (kept, so a test can read them back).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class SdkRoutes {

    private static final Map<StubServer, Map<String, List<JsonObject>>> kept = new WeakHashMap<>();

    public static void register(StubServer s) throws Exception {
        JsonObject integrations = read("stubs/data/sdk/integrations.json");
        JsonObject campaigns = read("stubs/data/sdk/campaigns.json");
        synchronized (kept) {
            kept.put(s, new LinkedHashMap<>());
        }
        s.route("POST", "/api/device/subscription", request -> {
            JsonObject subscription = JsonParser.parseString(request.body).getAsJsonObject();
            StubServer.Reply missing = missing(subscription, "integrationKey", "token");
            if (missing != null) return missing;
            synchronized (kept) {
                List<JsonObject> subscriptions = list(s, "subscriptions");
                subscriptions.removeIf(old -> old.get("token").equals(subscription.get("token")));
                subscriptions.add(subscription);
            }
            return StubServer.Reply.json(200, subscription.toString());
        });
        s.route("GET", "/api/integration/parameters", request -> {
            String key = request.query.getOrDefault("integrationKey", "");
            JsonElement parameters = integrations.get(key);
            if (parameters == null) return StubServer.Reply.json(404, "{\"message\":\"unknown integration key\"}");
            JsonObject answer = parameters.getAsJsonObject().deepCopy();
            answer.addProperty("integrationKey", key);
            answer.addProperty("timestamp", System.currentTimeMillis());
            return StubServer.Reply.json(200, answer.toString());
        });
        s.route("GET", "/sdk4/*", request -> {
            // sdk4/<account id>/<app id>/campaign.json
            String[] parts = request.path.split("/");
            JsonElement list = parts.length == 5 && parts[4].equals("campaign.json") ? campaigns.get(parts[2] + "/" + parts[3]) : null;
            return list == null ? StubServer.Reply.json(404, "{\"message\":\"no campaigns\"}") : StubServer.Reply.json(200, list.toString());
        });
        s.route("GET", "/realtime-inapp/event", request -> {
            JsonObject event = new JsonObject();
            request.query.forEach(event::addProperty);
            return keep(s, "inAppEvents", event, "accid", "eventtype", "did", "appid");
        });
        s.route("POST", "/api/event", request -> keep(s, "events", JsonParser.parseString(request.body).getAsJsonObject(), "integrationKey", "eventName"));
        s.route("POST", "/api/transactional/mobile/open", request -> keep(s, "opens", JsonParser.parseString(request.body).getAsJsonObject(), "integrationKey", "messageId", "transactionId"));
        s.route("POST", "/api/mobile/open", request -> keep(s, "opens", JsonParser.parseString(request.body).getAsJsonObject(), "integrationKey", "messageId"));
    }

    /** What the server kept so far of one kind (subscriptions, inAppEvents, events, opens), oldest first. */
    public static List<JsonObject> kept(StubServer s, String kind) {
        synchronized (kept) {
            return new ArrayList<>(list(s, kind));
        }
    }

    private static StubServer.Reply keep(StubServer s, String kind, JsonObject item, String... required) {
        StubServer.Reply missing = missing(item, required);
        if (missing != null) return missing;
        synchronized (kept) {
            list(s, kind).add(item);
        }
        return StubServer.Reply.json(200, "{\"received\":true}");
    }

    private static StubServer.Reply missing(JsonObject item, String... required) {
        for (String name : required) {
            JsonElement value = item.get(name);
            if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
                return StubServer.Reply.json(400, "{\"message\":\"" + name + " is required\"}");
            }
        }
        return null;
    }

    private static List<JsonObject> list(StubServer s, String kind) {
        return kept.get(s).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private static JsonObject read(String file) throws Exception {
        return JsonParser.parseString(Files.readString(Path.of(file))).getAsJsonObject();
    }
}
