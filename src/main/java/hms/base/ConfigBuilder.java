package hms.base;

import android.content.Context;

/** The analytics config builder: a is the "oper" config, b_4 the "maint" one, c the context and d
 *  the app id. */
public final class ConfigBuilder {

    public final Config a = new Config();
    public final Config b_4 = new Config();
    public final Context c;
    public String d;

    public ConfigBuilder(Context context) {
        c = context == null ? null : context.getApplicationContext();
    }

    /** Sets the collector URL of a report type: 0 is "oper", 1 is "maint". */
    public void a(int type, String collectUrl) {
        if (type == 0) {
            a.collectUrl = collectUrl;
        } else if (type == 1) {
            b_4.collectUrl = collectUrl;
        }
    }
}
