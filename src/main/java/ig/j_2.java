package ig;

import java.util.HashMap;
import java.util.Map;

/** The SDK's sessions, one for each tag. */
public final class j_2 {

    public static volatile j_2 b;

    private final Map<String, l_2> sessions = new HashMap<>();

    /** The tag's session at the time of an event. */
    public synchronized l_2 a(long timestamp, String tag) {
        l_2 session = sessions.get(tag);
        if (session == null) {
            session = new l_2();
            sessions.put(tag, session);
        }
        session.a(timestamp);
        return session;
    }
}
