/*
 * Stand-in for the company's REST backend (the main API under /api/, the DMS micro-service under
 * /dms/), which can't be had here. Not part of the app: the tests start it on port 0, and
 * "mvn -B -q test-compile exec:java@backend [-Dexec.args=PORT]" runs it on its own (port 8080).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small HTTP server with in-memory state ({@link Store}). Every reply is the app's envelope
 * {@code {status, message, data}}: status "SUCCESS" with the endpoint's data, or "FAILED" with the
 * message of the {@link Failure} the endpoint threw.
 */
public class BackendServer {

    /** One service area of the backend: registers its endpoints with {@link #on}. */
    public interface Area {
        void register(BackendServer server);
    }

    /** Answers one request with the reply's data (a byte[] is sent as it is), or throws a Failure. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A refusal: the envelope reports failure with this message. */
    public static class Failure extends RuntimeException {
        public Failure(String message) {
            super(message);
        }
    }

    /** The service areas, registered when the server is made. A new area is added here. */
    private static List<Area> areas() {
        return List.of(new UserArea(), new SurveyArea(), new OrderArea(), new PaymentArea(), new DashboardArea(), new ZaltaRoArea());
    }

    public final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public BackendServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        for (Area area : areas()) area.register(this);
    }

    /** Starts a server seeded from seed.json; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port, Store.seed());
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in: main API " + server.url("api/") + ", micro-service " + server.url("dms/"));
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + getPort() + "/" + path;
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint. A path segment in braces ("order/{id}") is read with Request.param. */
    public void on(String method, String path, Endpoint endpoint) {
        routes.add(new Route(method, path.split("/"), endpoint));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(1);
        Request request = new Request(exchange);
        JsonObject envelope = new JsonObject();
        int code = 200;
        try {
            Route route = routes.stream().filter(r -> r.matches(method, path.split("/"), request.params))
                    .findFirst().orElse(null);
            if (route == null) {
                code = 404;
                throw new Failure("No endpoint " + method + " " + path);
            }
            Object data = route.endpoint.handle(request);
            if (data instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) data);
                return;
            }
            envelope.addProperty("status", "SUCCESS");
            envelope.add("message", null);
            envelope.add("data", gson.toJsonTree(data));
        } catch (Exception e) {
            if (!(e instanceof Failure)) code = 500;
            envelope.addProperty("status", "FAILED");
            envelope.addProperty("message", e instanceof Failure ? e.getMessage() : e.toString());
            envelope.add("data", null);
        }
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** What an endpoint reads: path and query parameters, and the JSON body. */
    public static final class Request {
        private final Map<String, String> params = new HashMap<>();
        private final String body;

        Request(HttpExchange exchange) throws IOException {
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }

        public Long longParam(String name) {
            String value = params.get(name);
            return value == null ? null : Long.valueOf(value);
        }

        /** The body as a JSON object; an empty object when there is none. */
        public JsonObject json() {
            return body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Endpoint endpoint;

        Route(String method, String[] segments, Endpoint endpoint) {
            this.method = method;
            this.segments = segments;
            this.endpoint = endpoint;
        }

        boolean matches(String method, String[] path, Map<String, String> params) {
            if (!this.method.equals(method) || path.length != segments.length) return false;
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) found.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                else if (!segments[i].equals(path[i])) return false;
            }
            params.putAll(found);
            return true;
        }
    }
}
