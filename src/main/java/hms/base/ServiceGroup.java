package hms.base;

/** The report types of one tag. */
public final class ServiceGroup {

    public ServiceItem maint;
    public ServiceItem oper;

    public ServiceItem getItem(String type) {
        if ("oper".equals(type)) {
            return oper;
        }
        return "maint".equals(type) ? maint : null;
    }
}
