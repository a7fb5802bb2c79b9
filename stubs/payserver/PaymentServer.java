// Stand-in for the app's payment (billing) server (not served here): a small loopback HTTP server.
package payserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PaymentServer {
    private static final float PRICE_RUB = 299.0f;
    private static final float PRICE_USD = 2.99f;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Set<String> paidEmails = new HashSet<>();
    private int lastInvId = 0;

    public PaymentServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void markPaid(String email) {
        paidEmails.add(email);
    }

    private synchronized boolean isPaid(String email) {
        return paidEmails.contains(email);
    }

    private synchronized int nextInvId() {
        lastInvId++;
        return lastInvId;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());

        if (method.equals("GET") && path.equals("/price")) {
            String app = query.getOrDefault("app", "");
            JsonObject out = new JsonObject();
            out.addProperty("RUB", 299.0);
            out.addProperty("USD", 2.99);
            out.addProperty("token", priceToken(app));
            send(exchange, 200, out);
        } else if (method.equals("POST") && path.equals("/robokassa/order")) {
            JsonObject body;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = gson.fromJson(reader, JsonObject.class);
            }
            String email = body.get("email").getAsString();
            JsonObject out = new JsonObject();
            out.addProperty("status", isPaid(email) ? "paid" : "unpaid");
            out.addProperty("invId", nextInvId());
            out.addProperty("price", body.get("priceRUB").getAsInt());
            send(exchange, 200, out);
        } else if (method.equals("GET") && path.equals("/user/status")) {
            String email = query.get("email");
            JsonObject out = new JsonObject();
            out.addProperty("status", email != null && isPaid(email) ? "paid" : "unpaid");
            send(exchange, 200, out);
        } else {
            JsonObject out = new JsonObject();
            out.addProperty("error", "not found");
            send(exchange, 404, out);
        }
    }

    private static String priceToken(String app) {
        String text = "PRICE_HASH_PREFIX_PLACEHOLDER" + Math.round(PRICE_RUB) + Float.toString(PRICE_USD)
                + app + "PRICE_HASH_SUFFIX_PLACEHOLDER";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return result;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private void send(HttpExchange exchange, int code, JsonObject json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        PaymentServer server = new PaymentServer(port);
        server.start();
        System.out.println("PaymentServer listening on 127.0.0.1:" + server.getPort());
    }
}
