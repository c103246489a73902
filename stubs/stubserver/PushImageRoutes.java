// Stand-in for the push campaign's image host: serves the images a push message names (its big
// picture and carousel items), the PNG files under stubs/data/push.
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class PushImageRoutes {

    private static final Path IMAGES = Paths.get("stubs", "data", "push");

    public static void register(StubServer s) {
        s.route("GET", "/push/images/*", PushImageRoutes::image);
    }

    /** GET /push/images/{name}: the image file of that name, else 404. */
    private static StubServer.Reply image(StubServer.Request r) throws IOException {
        Path file = IMAGES.resolve(r.path.substring("/push/images/".length())).normalize();
        if (!file.startsWith(IMAGES) || !Files.isRegularFile(file)) return StubServer.Reply.json(404, "{\"message\":\"no such image\"}");
        return new StubServer.Reply(200, "image/png", Files.readAllBytes(file));
    }
}
