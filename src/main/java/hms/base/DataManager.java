package hms.base;

import android.content.Context;

/** The analytics data manager: it holds the app context once the SDK is set up. */
public final class DataManager {

    public static volatile DataManager instance;
    public static final Object lock = new Object();

    public Context context;
}
