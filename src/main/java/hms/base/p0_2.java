package hms.base;

/** The SDK's switch for taking and reporting events; nothing in this app turns it off. */
public final class p0_2 {

    public static final p0_2 c = new p0_2();

    public boolean a() {
        return true;
    }
}
