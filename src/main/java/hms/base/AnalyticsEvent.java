package hms.base;

/** One event: a is its report type, b its id, c its parameters as JSON, d its time in ms, e the
 *  session's name and f_3 whether it is the session's first event. */
public final class AnalyticsEvent {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f_3;
}
