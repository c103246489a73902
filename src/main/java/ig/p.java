/*
 * Keeps events in memory, grouped by tag in one static map, until e takes the matching ones out
 * and hands them to BatchReporter. c stamps each event with its report type name and the current
 * time. Every access to the map locks it, so recording and reporting can run on different threads.
 */
package ig;

import android.content.Context;

import app.usecase.BatchReporter;

import hms.base.BaseFun;
import hms.base.AnalyticsEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The SDK's event reporter: it records events by tag (c) and reports them on demand (e). */
public final class p {

    private static final p instance = new p();
    private static final Map<String, List<AnalyticsEvent>> recorded = new HashMap<>();

    public Context a;

    public static p a() {
        return instance;
    }

    public void b(Context context) {
        a = context;
    }

    public static void c(String tag, int type, String eventId, JSONObject parameters) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.a = BaseFun.getTypeString(type);
        event.b = eventId;
        event.c = parameters.toString();
        event.d = String.valueOf(System.currentTimeMillis());
        synchronized (recorded) {
            recorded.computeIfAbsent(tag, key -> new ArrayList<>()).add(event);
        }
    }

    /** Reports the tag's recorded events of the type ("alltype": all of them) and forgets them. */
    public void e(String tag, String type, String appId) {
        List<AnalyticsEvent> events = new ArrayList<>();
        synchronized (recorded) {
            // When the tag has no list, the loop runs over the empty result list itself, so
            // nothing is taken and an empty list is reported.
            Iterator<AnalyticsEvent> it = recorded.getOrDefault(tag, events).iterator();
            while (it.hasNext()) {
                AnalyticsEvent event = it.next();
                if ("alltype".equals(type) || type.equals(event.a)) {
                    events.add(event);
                    it.remove();
                }
            }
        }
        // This is called outside the lock, so new events can be recorded while this batch is
        // handed on.
        new BatchReporter(null, null, null, appId).reportBatches(type, tag, events);
    }
}
