// Stand-in for the analytics collector server, which can't be had: it takes each packet of events
// that the analytics SDK posts, keeps it as a batch and answers how many events it took.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class AnalyticsRoutes {

    private static final Map<StubServer, List<JsonObject>> batches = new WeakHashMap<>();

    public static void register(StubServer s) {
        synchronized (batches) {
            batches.put(s, new ArrayList<>());
        }
        s.route("POST", "/analytics/*", request -> {
            JsonObject batch = JsonParser.parseString(request.body).getAsJsonObject();
            JsonArray events = batch.getAsJsonArray("events");
            if (events == null || events.isEmpty()) {
                return StubServer.Reply.json(400, "{\"code\":400,\"message\":\"no events\"}");
            }
            synchronized (batches) {
                batches.get(s).add(batch);
            }
            return StubServer.Reply.json(200, "{\"code\":0,\"received\":" + events.size() + "}");
        });
    }

    /** The batches that the server took so far, oldest first. */
    public static List<JsonObject> batches(StubServer s) {
        synchronized (batches) {
            return new ArrayList<>(batches.get(s));
        }
    }
}
