// Stand-in for the seller menu service, which can't be had: GET /mobile/seller/menu answers only
// a valid access token (401 otherwise, so the app's token refresh runs) and builds the signed-in
// seller's tab bar, seller data and menu groups from stubs/data/menu/menu.json: icon names become
// URLs of this server (served from stubs/data/menu/icons), and a sub-route that names a count of
// the seller gets a badge with it when it is above 0; a group's badge is the sum of its sub-routes'.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

public final class MenuRoutes {

    private static final Path DATA = Path.of("stubs", "data", "menu");

    public static void register(StubServer s) {
        s.route("GET", "/mobile/seller/menu", MenuRoutes::menu)
                .route("GET", "/menu/icons/*", MenuRoutes::icon);
    }

    private static StubServer.Reply menu(StubServer.Request r) throws Exception {
        String user = Tokens.subject(r.header("Authorization"), "access");
        if (user == null) {
            return StubServer.Reply.json(401, "{\"success\":false,\"messageCode\":\"UNAUTHORIZED\",\"userMessage\":\"Oturumunuzun süresi doldu.\"}");
        }
        JsonObject data = JsonParser.parseString(Files.readString(DATA.resolve("menu.json"))).getAsJsonObject();
        JsonObject sellers = data.getAsJsonObject("sellers");
        JsonObject seller = (sellers.has(user) ? sellers.getAsJsonObject(user) : sellers.getAsJsonObject("default")).deepCopy();
        JsonObject counts = seller.remove("counts").getAsJsonObject();
        String icons = "http://" + r.header("Host") + "/menu/icons/";
        seller.addProperty("logo", icons + seller.get("logo").getAsString());

        JsonArray tabs = data.getAsJsonArray("tabBar");
        for (JsonElement tab : tabs) iconUrls(tab.getAsJsonObject(), icons);
        JsonArray groups = data.getAsJsonArray("menuData");
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            iconUrls(group, icons);
            int sum = 0;
            JsonArray subRoutes = group.has("subRoutes") ? group.getAsJsonArray("subRoutes") : new JsonArray();
            for (JsonElement e : subRoutes) {
                JsonObject route = e.getAsJsonObject();
                JsonElement countName = route.remove("count");
                int count = countName == null || !counts.has(countName.getAsString()) ? 0 : counts.get(countName.getAsString()).getAsInt();
                if (count > 0) route.add("badge", badge(count, icons));
                JsonObject icon = new JsonObject();
                icon.addProperty("label", route.get("label").getAsString());
                route.add("icon", icon);
                sum += count;
            }
            group.add("subRoutes", subRoutes);
            if (sum > 0) group.add("badge", badge(sum, icons));
        }

        JsonObject menu = new JsonObject();
        menu.add("tabBar", tabs);
        menu.add("sellerData", seller);
        menu.add("menuData", groups);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("data", menu);
        return StubServer.Reply.json(200, body.toString());
    }

    private static void iconUrls(JsonObject item, String icons) {
        for (String key : new String[] {"icon", "activeIcon"}) {
            if (item.has(key) && !item.get(key).isJsonNull()) item.addProperty(key, icons + item.get(key).getAsString());
        }
    }

    private static JsonObject badge(int count, String icons) {
        JsonObject badge = new JsonObject();
        badge.addProperty("label", String.valueOf(count));
        badge.addProperty("icon", icons + "badge.png");
        return badge;
    }

    private static StubServer.Reply icon(StubServer.Request r) throws Exception {
        Path file = DATA.resolve("icons").resolve(Path.of(r.path).getFileName().toString());
        if (!Files.isRegularFile(file)) return StubServer.Reply.json(404, "{\"message\":\"no such icon\"}");
        return new StubServer.Reply(200, "image/png", Files.readAllBytes(file));
    }
}
