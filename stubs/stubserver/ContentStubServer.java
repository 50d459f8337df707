package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the content and Renterix servers that the app's URLs name, which can't be reached
 * here. Runs on this machine as the HTTP proxy (http.proxyHost/http.proxyPort) and answers each
 * request from the data files under stubs/data/HOST/PATH (a path ending in "/" reads index.json).
 * A JSON array is filtered by every query parameter that its items carry as a key, so
 * ArticleType and albumID pick their teasers and medias.
 */
public class ContentStubServer {

    /** Starts the server on the loopback port given (0 for any free one) and returns it. */
    public static HttpServer start(int port) throws IOException {
        final File root = new File(System.getProperty("stubserver.data", "stubs/data"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(root, exchange);
            } catch (JSONException | RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    /** Points this JVM's HTTP connections at the server. */
    public static void useAsProxy(HttpServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void answer(File root, HttpExchange exchange) throws IOException, JSONException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = uri.getPath().endsWith("/") ? uri.getPath() + "index.json" : uri.getPath();
        File file = new File(new File(root, host), path);
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (!file.getName().endsWith(".json")) {
            send(exchange, 200, file.getName().endsWith(".png") ? "image/png" : "application/octet-stream", body);
            return;
        }
        String json = new String(body, StandardCharsets.UTF_8).trim();
        if (json.startsWith("[") && uri.getRawQuery() != null) {
            json = filter(new JSONArray(json), uri.getRawQuery()).toString();
        }
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONArray filter(JSONArray items, String query) throws IOException, JSONException {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            boolean matches = true;
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                for (java.util.Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (key.equalsIgnoreCase(kv[0]) && !item.getString(key).equals(value)) {
                        matches = false;
                    }
                }
            }
            if (matches) {
                kept.put(item);
            }
        }
        return kept;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
