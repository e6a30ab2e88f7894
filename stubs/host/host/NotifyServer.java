package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's notify server and its token refresh, which are not to be had: on this
 * machine only, in-process or on its own (main: port, access token, refresh token).
 * GET /notify/poll/{device} checks the bearer token and drains the device's queue;
 * POST /notify/send/{device} queues one notification (a JSON object);
 * POST /notify/stale-token makes the current access token stale;
 * POST /api/auth/token/refresh/ checks the refresh token and issues a new access token.
 */
public final class NotifyServer {
    private static final Pattern REFRESH = Pattern.compile("\"refresh\"\\s*:\\s*\"([^\"]*)\"");
    private final HttpServer server;
    private final Map<String, List<String>> queues = new HashMap<>();
    private final String refreshToken;
    private String accessToken;

    public NotifyServer(int port, String accessToken, String refreshToken) throws IOException {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/notify/poll/", this::poll);
        server.createContext("/notify/send/", this::send);
        server.createContext("/notify/stale-token", exchange -> {
            makeAccessTokenStale();
            answer(exchange, 200, "{}");
        });
        server.createContext("/api/auth/token/refresh/", this::refresh);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void queue(String device, String notification) {
        queues.computeIfAbsent(device, key -> new ArrayList<>()).add(notification);
    }

    public synchronized boolean drained(String device) {
        return !queues.containsKey(device);
    }

    public synchronized String accessToken() {
        return accessToken;
    }

    // No access token is valid until the next refresh.
    public synchronized void makeAccessTokenStale() {
        accessToken = null;
    }

    private synchronized void poll(HttpExchange exchange) throws IOException {
        if (accessToken == null || !("Bearer " + accessToken).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            answer(exchange, 401, "{\"detail\":\"invalid token\"}");
            return;
        }
        List<String> queued = queues.remove(device(exchange, "/notify/poll/"));
        answer(exchange, 200, "{\"notifications\":[" + (queued == null ? "" : String.join(",", queued)) + "]}");
    }

    private void send(HttpExchange exchange) throws IOException {
        String body = body(exchange);
        if (!body.startsWith("{")) {
            answer(exchange, 400, "{\"detail\":\"a JSON object is expected\"}");
            return;
        }
        queue(device(exchange, "/notify/send/"), body);
        answer(exchange, 200, "{}");
    }

    private void refresh(HttpExchange exchange) throws IOException {
        Matcher matcher = REFRESH.matcher(body(exchange));
        if (!matcher.find() || !matcher.group(1).equals(refreshToken)) {
            answer(exchange, 401, "{\"detail\":\"invalid refresh token\"}");
            return;
        }
        String issued = UUID.randomUUID().toString();
        synchronized (this) {
            accessToken = issued;
        }
        answer(exchange, 200, "{\"access\":\"" + issued + "\"}");
    }

    private static String device(HttpExchange exchange, String prefix) {
        return exchange.getRequestURI().getPath().substring(prefix.length());
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        NotifyServer server = new NotifyServer(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("Notify server on http://127.0.0.1:" + server.port() + "/notify, API on http://127.0.0.1:" + server.port() + "/api");
    }
}
