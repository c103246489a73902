// Stand-in for the app's and the SDKs' backends, which can't be had here: a small HTTP server on
// this machine (JDK HttpServer) that the start command and the tests run on a free port. Each area
// registers its routes (see the *Routes classes); every request is recorded so a test can read it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        /** The body read as application/x-www-form-urlencoded. */
        public Map<String, String> form() {
            return parseQuery(body);
        }
    }

    /** What a route answers. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** Registers a route for a method ("GET", "POST", or "*") and a path; a path ending in "*" is a prefix. */
    public StubServer route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
        return this;
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The server's address, ending in "/". */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The requests received so far, oldest first. */
    public List<Request> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String rawQuery = exchange.getRequestURI().getRawQuery();
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, String.join(",", v)));
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    parseQuery(rawQuery), headers, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            received.add(request);
            Route route = find(request.method, request.path);
            reply = route == null ? Reply.json(404, "{\"message\":\"not found\"}") : route.handle(request);
        } catch (Exception e) {
            reply = Reply.json(500, "{\"message\":\"" + e + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Route find(String method, String path) {
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            boolean methodOk = key[0].equals("*") || key[0].equalsIgnoreCase(method);
            boolean pathOk = key[1].endsWith("*") ? path.startsWith(key[1].substring(0, key[1].length() - 1)) : path.equals(key[1]);
            if (methodOk && pathOk) return e.getValue();
        }
        return null;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the server alone: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + s.url());
    }
}
