package hms.base;

/** One report type of a service group: its config, whether oper events carry a session (b) and
 *  how many days recorded events are kept (l). */
public final class ServiceItem {

    public final Config config;
    public boolean b;
    public int l = 7;

    public ServiceItem(Config config) {
        this.config = config;
    }
}
