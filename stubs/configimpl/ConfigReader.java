// Stand-in for AGConnect's services config reader (no registry serves AGConnect): reads a value by
// its "/"-separated path from the app's assets/agconnect-services.json; null when either is absent.
package configimpl;

import android.content.Context;

import configapi.ConfigProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ConfigReader extends ConfigProvider {

    private final Context context;
    private JSONObject config;

    public ConfigReader(Context context) {
        this.context = context;
    }

    public String getString(String path) {
        Object node = load();
        for (String name : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
        }
        return node == null ? null : String.valueOf(node);
    }

    private synchronized JSONObject load() {
        if (config == null) {
            try (InputStream in = context.getAssets().open("agconnect-services.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                config = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            } catch (IOException | JSONException e) {
                config = new JSONObject();
            }
        }
        return config;
    }
}
