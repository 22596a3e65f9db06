package stubserver;

import static stubserver.Web.o;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.server.ServerWebSocketContainer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Part of the backend stand-in (see StubServers): the SignalR hubs "mobileHub" and
 * "MobileDashboardHub". It speaks what the app's SignalR client needs of the protocol: negotiate
 * (version 1, WebSockets only), the JSON hub protocol handshake, invocation messages ending in the
 * record separator 0x1e, pings and close. Jetty does the websocket work. Clients of
 * MobileDashboardHub that invoke "Monitor"(rideId) get that ride's "ReceiveCoordinates" and
 * "CarOccupancy"; every mobileHub client gets "UpdateRideStatus" and "RouteSuccessfulSave".
 */
class Hubs {

    static final String RS = "\u001e";
    static final String MOBILE = "/mobileHub", DASHBOARD = "/MobileDashboardHub";

    /** Open connections of each hub, with the ride each dashboard connection monitors (0 for none). */
    private final Map<String, Map<Session, Long>> hubs = Map.of(MOBILE, new ConcurrentHashMap<>(), DASHBOARD, new ConcurrentHashMap<>());
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService pings = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "hub-pings");
        t.setDaemon(true);
        return t;
    });
    private final Identity identity;

    Hubs(Web backend, Identity identity) {
        this.identity = identity;
        for (String hub : hubs.keySet())
            backend.on("POST", hub + "/negotiate", req -> {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return o("negotiateVersion", 1, "connectionId", UUID.randomUUID().toString(), "connectionToken", token,
                        "availableTransports", new Object[]{o("transport", "WebSockets", "transferFormats", new String[]{"Text"})});
            });
        pings.scheduleAtFixedRate(() -> hubs.values().forEach(c -> c.keySet().forEach(s -> send(s, o("type", 6)))), 10, 10, TimeUnit.SECONDS);
    }

    /** Maps both hubs on the backend's websocket container. */
    void map(ServerWebSocketContainer container) {
        container.setIdleTimeout(Duration.ofMinutes(2));
        for (String hub : hubs.keySet())
            container.addMapping(hub, (request, response, callback) -> {
                String token = Request.extractQueryParameters(request).getValue("id");
                if (token == null || !tokens.remove(token) || identity.verify(request.getHeaders().get("Authorization")) == null) {
                    response.setStatus(401);
                    callback.succeeded();
                    return null;
                }
                return new Connection(hubs.get(hub));
            });
    }

    /** Sends target(argument) to every connection of a hub, or of the dashboard hub monitoring rideId. */
    void push(String hub, long rideId, String target, JsonObject argument) {
        JsonObject message = o("type", 1, "target", target, "arguments", new String[]{argument.toString()});
        hubs.get(hub).forEach((session, monitored) -> {
            if (hub.equals(MOBILE) || monitored == rideId)
                send(session, message);
        });
    }

    void stop() {
        pings.shutdownNow();
    }

    private static void send(Session session, JsonObject message) {
        if (session.isOpen())
            session.sendText(message + RS, Callback.NOOP);
    }

    /** One client connection: the handshake, then invocations ("Monitor"), pings and close. */
    public static class Connection implements Session.Listener.AutoDemanding {
        private final Map<Session, Long> hub;
        private Session session;
        private boolean handshaken;

        public Connection(Map<Session, Long> hub) {
            this.hub = hub;
        }

        @Override
        public void onWebSocketOpen(Session session) {
            this.session = session;
        }

        /** The Java client sends its frames as binary, a browser's as text: both carry UTF-8 JSON. */
        @Override
        public void onWebSocketBinary(ByteBuffer payload, Callback callback) {
            onWebSocketText(StandardCharsets.UTF_8.decode(payload).toString());
            callback.succeed();
        }

        @Override
        public void onWebSocketText(String text) {
            for (String frame : text.split(RS)) {
                if (frame.isBlank())
                    continue;
                JsonObject message = JsonParser.parseString(frame).getAsJsonObject();
                if (!handshaken) {
                    handshaken = true;
                    session.sendText(message.has("protocol") && message.get("protocol").getAsString().equals("json")
                            ? "{}" + RS : o("error", "only the json protocol is served") + RS, Callback.NOOP);
                    hub.put(session, 0L);
                    continue;
                }
                int type = message.get("type").getAsInt();
                if (type == 1 && message.get("target").getAsString().equals("Monitor")) {
                    hub.put(session, message.getAsJsonArray("arguments").get(0).getAsLong());
                    if (message.has("invocationId"))
                        send(session, o("type", 3, "invocationId", message.get("invocationId")));
                } else if (type == 7) {
                    session.close();
                }
            }
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            hub.remove(session);
        }
    }
}
