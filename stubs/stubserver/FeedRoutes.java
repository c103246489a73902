// Stand-in for the live video SDK's feed backend: pages of the events of an interest and of the
// products of an event, the viewers of an event, and the watched events and event log the feed
// reports. It answers from stubs/data/feed/feed.json, keeps what it is sent, and serves the images
// under stubs/data/feed/images.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class FeedRoutes {

    private static final Path DATA = Paths.get("stubs", "data", "feed");
    private static final Gson GSON = new Gson();

    private final StubServer server;
    private final JsonObject feed;
    private final List<JsonObject> watched = new ArrayList<>();
    private final List<JsonObject> eventLog = new ArrayList<>();

    private FeedRoutes(StubServer server) throws IOException {
        this.server = server;
        this.feed = GSON.fromJson(Files.readString(DATA.resolve("feed.json")), JsonObject.class);
    }

    public static void register(StubServer s) {
        FeedRoutes routes;
        try {
            routes = new FeedRoutes(s);
        } catch (IOException e) {
            throw new IllegalStateException("can't read the feed data", e);
        }
        s.route("GET", "/feed/interests/*", routes::events)
                .route("GET", "/feed/events/*", routes::eventData)
                .route("POST", "/feed/watched-events", routes::watched)
                .route("POST", "/feed/event-log", routes::eventLog)
                .route("GET", "/feed/images/*", routes::image);
    }

    /** GET /feed/interests/{interestId}/events?page=N: a page of the interest's events (0: every interest). */
    private StubServer.Reply events(StubServer.Request r) {
        String[] parts = r.path.split("/");
        long interestId = Long.parseLong(parts[3]);
        JsonArray items = new JsonArray();
        for (JsonElement e : feed.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            if (interestId != 0 && event.get("interestId").getAsLong() != interestId) continue;
            JsonObject item = new JsonObject();
            item.add("event", eventOf(event));
            items.add(item);
        }
        return page(interestId, "events", items, r);
    }

    /** GET /feed/events/{eventId}/products?page=N and /feed/events/{eventId}/viewers. */
    private StubServer.Reply eventData(StubServer.Request r) {
        String[] parts = r.path.split("/");
        JsonObject event = find(Integer.parseInt(parts[3]));
        if (event == null) return StubServer.Reply.json(404, "{\"message\":\"no such event\"}");
        if (parts.length == 5 && parts[4].equals("viewers")) return StubServer.Reply.json(200, GSON.toJson(event.get("viewers")));
        if (parts.length != 5 || !parts[4].equals("products")) return StubServer.Reply.json(404, "{\"message\":\"not found\"}");
        JsonArray items = new JsonArray();
        for (JsonElement p : event.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject().deepCopy();
            product.addProperty("image", absolute(product.get("image")));
            JsonObject item = new JsonObject();
            item.add("product", product);
            items.add(item);
        }
        return page(event.get("id").getAsLong(), event.get("title").getAsString(), items, r);
    }

    /** POST /feed/watched-events {pageIndex, eventId, isClicked}: answers the events watched so far. */
    private synchronized StubServer.Reply watched(StubServer.Request r) {
        JsonObject body = GSON.fromJson(r.body, JsonObject.class);
        if (body == null || !body.has("eventId") || find(body.get("eventId").getAsInt()) == null) {
            return StubServer.Reply.json(400, "{\"message\":\"unknown event\"}");
        }
        watched.add(body);
        return StubServer.Reply.json(200, GSON.toJson(watched));
    }

    /** POST /feed/event-log {eventId, type}: answers the number of entries logged. */
    private synchronized StubServer.Reply eventLog(StubServer.Request r) {
        JsonObject body = GSON.fromJson(r.body, JsonObject.class);
        if (body == null || !body.has("eventId") || !body.has("type")) {
            return StubServer.Reply.json(400, "{\"message\":\"eventId and type are required\"}");
        }
        eventLog.add(body);
        return StubServer.Reply.json(200, "{\"count\":" + eventLog.size() + "}");
    }

    /** GET /feed/images/{name}: an image file of the feed data. */
    private StubServer.Reply image(StubServer.Request r) throws IOException {
        Path images = DATA.resolve("images");
        Path file = images.resolve(r.path.substring("/feed/images/".length())).normalize();
        if (!file.startsWith(images) || !Files.isRegularFile(file)) return StubServer.Reply.json(404, "{\"message\":\"no such image\"}");
        return new StubServer.Reply(200, "image/png", Files.readAllBytes(file));
    }

    private StubServer.Reply page(long id, String title, JsonArray all, StubServer.Request r) {
        int size = feed.get("pageSize").getAsInt();
        int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        JsonObject detail = new JsonObject();
        detail.addProperty("id", id);
        detail.addProperty("title", title);
        detail.add("items", items);
        detail.addProperty("page", page);
        detail.addProperty("size", size);
        detail.addProperty("totalCount", all.size());
        return StubServer.Reply.json(200, GSON.toJson(detail));
    }

    private JsonObject eventOf(JsonObject data) {
        JsonObject event = new JsonObject();
        for (String key : new String[] {"id", "title", "isLive"}) event.add(key, data.get(key));
        event.addProperty("image", absolute(data.get("image")));
        event.addProperty("videoUrl", absolute(data.get("videoUrl")));
        return event;
    }

    private JsonObject find(int eventId) {
        for (JsonElement e : feed.getAsJsonArray("events")) {
            if (e.getAsJsonObject().get("id").getAsInt() == eventId) return e.getAsJsonObject();
        }
        return null;
    }

    /** A data file's path as a URL on this server. */
    private String absolute(JsonElement path) {
        return path == null || path.isJsonNull() ? null : server.url() + path.getAsString();
    }
}
