/*
 * Binds the PrefsHolder base to the preference file named proxy_report_info.
 */
package push.proxy;

import android.content.Context;

import prefs.PrefsHolder;

public final class ProxyReportStore extends PrefsHolder {
    public static volatile ProxyReportStore instance;

    public ProxyReportStore(Context context) {
        super(context, "proxy_report_info");
    }
}
