package hms.base;

/** The SDK's switch for taking and reporting events; nothing in this app turns it off. */
public final class ReportSwitch {

    public static final ReportSwitch INSTANCE = new ReportSwitch();

    public boolean isOn() {
        return true;
    }
}
