package hms.base;

/** The report types of one tag: a is "maint", b is "oper". */
public final class ServiceGroup {

    public ServiceItem a;
    public ServiceItem b;

    public ServiceItem getItem(String type) {
        if ("oper".equals(type)) {
            return b;
        }
        return "maint".equals(type) ? a : null;
    }
}
