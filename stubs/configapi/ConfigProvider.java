// Stand-in for AGConnect's services config (no registry serves AGConnect): the app's config.
package configapi;

import android.content.Context;

import configimpl.ConfigReader;

public abstract class ConfigProvider {

    public static ConfigProvider fromContext(Context context) {
        return new ConfigReader(context);
    }
}
