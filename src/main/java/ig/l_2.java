package ig;

import java.util.UUID;

/** A session: a new one starts after 30 minutes without events. c is its state. */
public final class l_2 {

    private static final long TIMEOUT_MS = 30 * 60 * 1000L;

    public a_2 c;
    private long lastEvent;

    void a(long timestamp) {
        if (c == null || timestamp - lastEvent > TIMEOUT_MS) {
            c = new a_2();
            c.a = UUID.randomUUID().toString().replace("-", "");
            c.b = true;
        } else {
            c.b = false;
        }
        lastEvent = timestamp;
    }

    /** a is the session's name, b whether the event is its first. */
    public static final class a_2 {
        public String a;
        public boolean b;
    }
}
