package hms.base;

/** Whether this is a development build of the SDK. */
public final class SdkBuild {
    public static final Boolean DEV = Boolean.FALSE;
}
