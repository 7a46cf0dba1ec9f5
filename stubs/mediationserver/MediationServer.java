package mediationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mediation server, which can't be had here. It serves 127.0.0.1 on the given
 * port (0 for any free one) and reads its apps from a JSON file on every request:
 * {"app key": {"source": 0, "networks": [{"name", "appid", "appkey", "priority"}, ...],
 * "belladexNetworks": [...]}}. Point the library at it with the system property belladex.server
 * set to {@link #getAddress()}.
 */
public final class MediationServer {

    private final HttpServer server;
    private final File appsFile;
    private final List<String> trackedActions = new ArrayList<>();

    public MediationServer(File appsFile, int port) throws IOException {
        this.appsFile = appsFile;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/getConfig", this::getConfig);
        server.createContext("/getNextSource", this::getNextSource);
        server.createContext("/trackAdAction", this::trackAdAction);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address, as the belladex.server setting takes it */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every body posted to /trackAdAction, in order */
    public synchronized List<String> getTrackedActions() {
        return new ArrayList<>(trackedActions);
    }

    /** The app's entry in the apps file, or null for an unknown app */
    private JSONObject app(String appKey) throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(appsFile.toPath()), StandardCharsets.UTF_8)).optJSONObject(appKey);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** GET /getConfig?appId=K&ver=V: the app's entry, 404 for an unknown app */
    private void getConfig(HttpExchange exchange) throws IOException {
        String appKey = null;
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            if (pair.startsWith("appId=")) appKey = URLDecoder.decode(pair.substring(6), "UTF-8");
        }
        final JSONObject app = app(appKey);
        if (app == null) respond(exchange, 404, "{}");
        else respond(exchange, 200, app.toString());
    }

    /** POST /getNextSource {"appId": K}: the app's source */
    private void getNextSource(HttpExchange exchange) throws IOException {
        final JSONObject app = app(appIdOf(body(exchange)));
        respond(exchange, 200, app == null ? "{\"succsess\": false}" : "{\"succsess\": true, \"source\": " + app.optInt("source") + "}");
    }

    /** POST /trackAdAction: kept; success for a known app */
    private void trackAdAction(HttpExchange exchange) throws IOException {
        final String body = body(exchange);
        synchronized (this) {
            trackedActions.add(body);
        }
        respond(exchange, 200, "{\"succsess\": " + (app(appIdOf(body)) != null) + "}");
    }

    private static String appIdOf(String body) throws IOException {
        try {
            return new JSONObject(body).getString("appId");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
