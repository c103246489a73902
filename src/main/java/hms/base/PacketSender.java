/*
 * Packs a list of events, with its tag, report type, app id and packet id, into one JSON body. It
 * then POSTs that body to the collect URL that BaseFun finds for the tag and type. send queues the
 * sender on one shared single-thread executor, so packets go out one at a time in the order they
 * were queued. A missing URL, an I/O error or bad JSON ends run with a log line and nothing more.
 */
package hms.base;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends one packet of events, on the SDK's worker thread, to the collector URL that the config of
 *  its tag and report type names. */
public final class PacketSender implements Runnable {

    /**
     * One worker is shared by every PacketSender, so at most one packet is being posted at any
     * moment.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final String tag;
    private final String type;
    private final String appId;
    private final String packetId;
    private final List<AnalyticsEvent> events;

    public PacketSender(String tag, String type, String appId, String packetId, List<AnalyticsEvent> events) {
        this.tag = tag;
        this.type = type;
        this.appId = appId;
        this.packetId = packetId;
        this.events = events;
    }

    public void send() {
        worker.execute(this);
    }

    @Override
    public void run() {
        // The URL is looked up when the task runs, not when it is built, so a config set after
        // send() still applies.
        ServiceItem item = BaseFun.findServiceItem(tag, type);
        String url = item == null ? null : item.config.collectUrl;
        if (TextUtils.isEmpty(url)) {
            dg.a_2.v("hmsSdk", "No collect URL. TAG: " + tag + ", TYPE: " + type);
            return;
        }
        try {
            JSONArray list = new JSONArray();
            for (AnalyticsEvent event : events) {
                // event.c must be JSON object text; any other text throws JSONException and the
                // whole packet goes unsent. putOpt leaves out session and firstEvent when they are
                // null.
                list.put(new JSONObject().put("type", event.a).put("eventId", event.b)
                        .put("properties", new JSONObject(event.c)).put("timestamp", event.d)
                        .putOpt("session", event.e).putOpt("firstEvent", event.f_3));
            }
            byte[] body = new JSONObject().put("tag", tag).put("type", type).putOpt("appId", appId)
                    .put("packetId", packetId).put("events", list).toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // This waits for the server's reply. Any code, even 4xx or 5xx, is only logged and is
            // not treated as a failure.
            int code = connection.getResponseCode();
            connection.disconnect();
            dg.a_2.l("hmsSdk", "Packet " + packetId + " sent, response code: " + code);
        } catch (IOException | JSONException e) {
            dg.a_2.v("hmsSdk", "Packet " + packetId + " not sent: " + e.getMessage());
        }
    }
}
