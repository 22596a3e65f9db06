package stubserver;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-ins for the servers the app talks to, which can't be had: its backend (api_url, with the
 * SignalR hubs mobileHub and MobileDashboardHub) and its sign-in service (identity_service_url).
 * Both answer from a small store loaded from stubs/server/data and changed by what the app sends.
 *
 * Tests: {@code StubServers.start()} binds free ports on localhost; point the app at
 * {@link #backendUrl()} / {@link #identityUrl()} (or let it fetch {@code backendUrl() +
 * "environments.json"}); {@link #lastCode(String)} reads the one-time code "texted" to a phone;
 * {@link #expireAccessTokens()} makes the backend answer 401 to the tokens issued so far, so that
 * the app's token refresh runs; {@link #stop()} ends both.
 *
 * Start command (README): {@code mvn -q test-compile exec:java@stub-servers} serves the backend on
 * port 8080, the sign-in service on 8081 and the Planhat stand-in (planhat_api_url) on 8082 of
 * this machine until stopped.
 */
public final class StubServers {

    private static Identity identity;
    private static Backend backend;
    private static Planhat planhat;
    private static String backendUrl, identityUrl, planhatUrl;

    private StubServers() {
    }

    /** Starts both on free ports of localhost, with a fresh store. */
    public static synchronized void start() throws Exception {
        start("localhost", 0, 0);
    }

    /** Starts them on host with the given ports (0 for a free one; Planhat's follows the sign-in port), with a fresh store. */
    public static synchronized void start(String host, int backendPort, int identityPort) throws Exception {
        stop();
        Data data = new Data(dataDir());
        identity = new Identity(data);
        identityUrl = "http://" + host + ":" + identity.start(host, identityPort, null) + "/";
        backend = new Backend(data, identity);
        backendUrl = "http://" + host + ":" + backend.start(host, backendPort, backend.hubs::map) + "/";
        backend.baseUrl = backendUrl;
        backend.identityUrl = identityUrl;
        planhat = new Planhat(data, dataDir());
        planhatUrl = "http://" + host + ":" + planhat.start(host, identityPort == 0 ? 0 : identityPort + 1, null) + "/";
    }

    public static synchronized void stop() throws Exception {
        if (backend != null) {
            backend.hubs.stop();
            backend.stop();
        }
        if (identity != null)
            identity.stop();
        if (planhat != null)
            planhat.stop();
        planhat = null;
        backend = null;
        identity = null;
    }

    /** The backend's base URL, as api_url: "http://localhost:PORT/". */
    public static String backendUrl() {
        return backendUrl;
    }

    /** The sign-in service's base URL, as identity_service_url: "http://localhost:PORT/". */
    public static String identityUrl() {
        return identityUrl;
    }

    /** The Planhat stand-in's base URL, as planhat_api_url: "http://localhost:PORT/". */
    public static String planhatUrl() {
        return planhatUrl;
    }

    /** The last one-time code issued for a phone (any spelling of the number), or null. */
    public static String lastCode(String phone) {
        return identity.lastCode(phone);
    }

    /** Serves value under name in the environments list from now on (maintenance_mode, android_app_version, …). */
    public static void setEnvironment(String name, Object value) {
        backend.changedEnvironment.add(name, Web.GSON.toJsonTree(value));
    }

    /** When either server last took or answered a request (System.currentTimeMillis()). */
    public static long lastRequestAt() {
        return Web.lastRequestAt;
    }

    /** The live items of one list of the store (changes, checkIns, healthStatements, customers, …), as the app's requests left them. */
    public static java.util.List<com.google.gson.JsonObject> store(String list) {
        return backend.data.list(list);
    }

    /** Locks a route for changes, as the office does: the backend answers its changes with RouteLocked (1300). */
    public static void lockRoute(long routeId) {
        backend.lockedRoutes.add(routeId);
    }

    /** Refuses every access token issued so far; refresh tokens stay good. */
    public static void expireAccessTokens() {
        identity.generation++;
    }

    private static Path dataDir() {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data"));
    }

    /** The start command: backend on 8080, sign-in service on 8081 (or the ports given), until stopped. */
    public static void main(String[] args) throws Exception {
        start(System.getProperty("stub.host", "localhost"), args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        System.out.println("Backend stand-in at " + backendUrl + " (hubs " + backendUrl + "mobileHub, " + backendUrl + "MobileDashboardHub), sign-in stand-in at " + identityUrl + ", Planhat stand-in at " + planhatUrl);
        Thread.currentThread().join();
    }
}
