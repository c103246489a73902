// Stand-in for the HMS push proxy server, which can't be had: it swaps an app's FCM token for
// proxy tokens and cancels them. Swap (POST .../rest/proxy/v1/apply) keeps, for each app entry's
// subject (its package when it has none), the FCM token it was sent and answers a proxy token it
// makes; an entry without an FCM token or app id gets ret 8 (invalid parameters). Cancel
// (POST .../rest/proxy/v1/cancel) drops each entry's subject and answers ret 0, or ret 8 for a
// subject it holds no token for. The server records every request (StubServer.received()).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class PushProxyRoutes {

    /** A subject's swap: the FCM token it was sent and the proxy token made for it. */
    public static final class Swap {
        public final String fcmToken;
        public final String proxyToken;

        Swap(String fcmToken, String proxyToken) {
            this.fcmToken = fcmToken;
            this.proxyToken = proxyToken;
        }
    }

    private static final Map<StubServer, Map<String, Swap>> swaps = new WeakHashMap<>();

    public static void register(StubServer s) {
        synchronized (swaps) {
            swaps.put(s, new HashMap<>());
        }
        s.route("POST", "/rest/proxy/v1/apply", request -> answer(s, request, "token_context", true));
        s.route("POST", "/rest/proxy/v1/cancel", request -> answer(s, request, "cancel_context", false));
    }

    /** The swaps the server holds now, by subject. */
    public static Map<String, Swap> swaps(StubServer s) {
        synchronized (swaps) {
            return new HashMap<>(swaps.get(s));
        }
    }

    private static StubServer.Reply answer(StubServer s, StubServer.Request request, String context, boolean swap) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonArray apps = body.getAsJsonObject(context).getAsJsonObject("proxy").getAsJsonArray("apps");
        JsonArray tokens = new JsonArray();
        synchronized (swaps) {
            Map<String, Swap> held = swaps.get(s);
            for (JsonElement element : apps) {
                JsonObject app = element.getAsJsonObject();
                String pkgName = text(app, "pkg_name");
                String subjectId = text(app, "subject_id");
                String key = subjectId.isEmpty() ? pkgName : subjectId;
                JsonObject token = new JsonObject();
                token.addProperty("subject_id", subjectId);
                token.addProperty("pkg_name", pkgName);
                String fcmToken = text(app, "token_3rd");
                if (swap && !fcmToken.isEmpty() && !text(app, "app_id").isEmpty()) {
                    Swap made = new Swap(fcmToken, "proxy-" + UUID.randomUUID());
                    held.put(key, made);
                    token.addProperty("ret", 0);
                    token.addProperty("token", made.proxyToken);
                    token.addProperty("token_sign", Integer.toHexString((made.proxyToken + fcmToken).hashCode()));
                } else if (!swap && held.remove(key) != null) {
                    token.addProperty("ret", 0);
                } else {
                    token.addProperty("ret", 8);
                    token.addProperty("msg", swap ? "no FCM token or app id" : "no token for " + key);
                }
                tokens.add(token);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("tokens", tokens);
        return StubServer.Reply.json(200, reply.toString());
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
