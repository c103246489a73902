package hms.base;

import android.content.Context;

/** The analytics data manager: it holds the app context once the SDK is set up. */
public final class q {

    public static volatile q b;
    public static final Object c = new Object();

    public Context a;
}
