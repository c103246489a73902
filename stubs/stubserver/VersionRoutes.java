// Stand-in for the app's version check service, which can't be had: it compares the app version
// that the request carries (header X-AppVersion) with the versions in stubs/data/version and
// answers the action the splash screen acts on: 0 go on, 1 a newer version exists (message),
// 2 this version is below the minimum (message and update URL), 3 the service is in maintenance.
// The data file is stub.version.data (default stubs/data/version/versions.json); a system
// property stub.version.<key> overrides that key, read at each request.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

public final class VersionRoutes {

    public static void register(StubServer s) {
        s.route("GET", "/version/checkVersionV2", request -> {
            JsonObject config = config();
            String version = request.header("X-AppVersion");
            if (version == null) {
                return StubServer.Reply.json(400, "{\"success\":false,\"messageCode\":\"VERSION\",\"userMessage\":\"no app version\"}");
            }
            JsonObject data = new JsonObject();
            data.addProperty("version", config.get("latestVersion").getAsString());
            int action;
            if (config.get("maintenance").getAsBoolean()) {
                action = 3;
                data.addProperty("versionMsg", config.get("maintenanceMessage").getAsString());
            } else if (compare(version, config.get("minimumVersion").getAsString()) < 0) {
                action = 2;
                data.addProperty("versionMsg", config.get("forceUpdateMessage").getAsString());
                data.addProperty("versionUrl", config.get("updateUrl").getAsString());
            } else if (compare(version, config.get("latestVersion").getAsString()) < 0) {
                action = 1;
                data.addProperty("versionMsg", config.get("updateMessage").getAsString());
            } else {
                action = 0;
            }
            data.addProperty("action", action);
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            body.add("data", data);
            return StubServer.Reply.json(200, body.toString());
        });
    }

    private static JsonObject config() throws Exception {
        String file = System.getProperty("stub.version.data", "stubs/data/version/versions.json");
        JsonObject config = JsonParser.parseString(Files.readString(Path.of(file))).getAsJsonObject();
        for (String key : config.keySet().toArray(new String[0])) {
            String value = System.getProperty("stub.version." + key);
            if (value != null) config.addProperty(key, value);
        }
        return config;
    }

    /** Compares dotted version numbers part by part ("1.10" > "1.9"); a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
