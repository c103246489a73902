package hms.base;

/** Whether this is a development build of the SDK. */
public final class z_2 {
    public static final Boolean a = Boolean.FALSE;
}
