package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.Fields;
import org.eclipse.jetty.websocket.server.ServerWebSocketContainer;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Part of the stand-in servers (see StubServers): a small HTTP server on Jetty that routes each
 * request by method and path (case aside) to a handler and writes its answer as JSON.
 */
class Web {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Route {
        Object handle(Req req) throws Exception;
    }

    /** One request: method, path, the last path segment of a "/*" route, query, headers and body. */
    static class Req {
        String method, path, param, body;
        Fields query;
        Request raw;
        Identity.Session session;

        String q(String name) {
            return query.getValue(name);
        }

        List<String> qs(String name) {
            return query.getValues(name);
        }

        int qi(String name) {
            String v = q(name);
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        }

        String header(String name) {
            return raw.getHeaders().get(name);
        }

        JsonElement json() {
            return body == null || body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
        }

        JsonObject obj() {
            return json().getAsJsonObject();
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        Map<String, String> form() {
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return form;
        }
    }

    /** An answer with its own status, headers or content type. */
    static class Reply {
        final int status;
        final String body, type;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, Object body) {
            this(status, body == null ? "" : body instanceof String ? (String) body : GSON.toJson(body), "application/json; charset=utf-8");
        }

        Reply(int status, String body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** When a request last came in or was answered, on either server (System.currentTimeMillis()). */
    static volatile long lastRequestAt;

    private final Map<String, Route> routes = new HashMap<>();
    private Server server;

    void on(String method, String path, Route route) {
        routes.put(method + " " + path.toLowerCase(), route);
    }

    /** Runs before every route; a reply from it is sent instead of the route's. */
    Reply guard(Req req) {
        return null;
    }

    /** Starts on host:port (0 for a free port); hubs maps websocket paths. Returns the bound port. */
    int start(String host, int port, Consumer<ServerWebSocketContainer> hubs) throws Exception {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost(host);
        connector.setPort(port);
        server.addConnector(connector);
        Handler.Abstract http = new Handler.Abstract() {
            @Override
            public boolean handle(Request request, Response response, Callback callback) throws Exception {
                lastRequestAt = System.currentTimeMillis();
                Reply reply = dispatch(request);
                response.setStatus(reply.status);
                reply.headers.forEach((name, value) -> response.getHeaders().put(name, value));
                response.getHeaders().put(HttpHeader.CONTENT_TYPE, reply.type);
                Content.Sink.write(response, true, reply.body, callback);
                lastRequestAt = System.currentTimeMillis();
                return true;
            }
        };
        server.setHandler(hubs == null ? http : WebSocketUpgradeHandler.from(server, hubs));
        if (hubs != null)
            ((Handler.Wrapper) server.getHandler()).setHandler(http);
        server.start();
        return connector.getLocalPort();
    }

    void stop() throws Exception {
        if (server != null)
            server.stop();
    }

    private Reply dispatch(Request request) {
        Req req = new Req();
        req.raw = request;
        req.method = request.getMethod();
        req.path = request.getHttpURI().getPath();
        req.query = Request.extractQueryParameters(request);
        try {
            req.body = Content.Source.asString(request, StandardCharsets.UTF_8);
            String key = req.method + " " + req.path.toLowerCase();
            Route route = routes.get(key);
            if (route == null && key.lastIndexOf('/') > 0) {
                route = routes.get(key.substring(0, key.lastIndexOf('/')) + "/*");
                req.param = req.path.substring(req.path.lastIndexOf('/') + 1);
            }
            if (route == null)
                return new Reply(404, err("no such endpoint: " + req.method + " " + req.path));
            // One request at a time across both servers: they share one store.
            synchronized (Web.class) {
                Reply denied = guard(req);
                if (denied != null)
                    return denied;
                Object answer = route.handle(req);
                return answer instanceof Reply ? (Reply) answer : new Reply(200, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(400, err(String.valueOf(e)));
        }
    }

    static JsonObject err(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    /** A JSON object from name/value pairs. */
    static JsonObject o(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2)
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items)
            a.add(GSON.toJsonTree(item));
        return a;
    }
}
