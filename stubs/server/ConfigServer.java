// Stand-in for the app's server (not to be had): a small HTTP server on a loopback port that
// answers the config and policy requests from its own JSON data file.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (not reachable): answers the app's two form POSTs on a loopback
 * port from a JSON data file. Run with {@code main(port [dataFile])}, or from tests with
 * {@link #start(int)} (port 0 picks a free port), {@link #getPort()} and {@link #stop()}.
 * <p>
 * Keys the file does not hold are answered with HTTP 200 and {@code "code": 404} in the JSON, so
 * the app takes its non-200 branch; a wrong method or path gets an HTTP error.
 */
public class ConfigServer {
    /** Data file read when none is given, relative to the working (project) directory. */
    public static final String DEFAULT_DATA = "stubs/server/server-data.json";

    private final HttpServer http;
    private final JsonObject data;

    private ConfigServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        ConfigServer server = start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("Config server on http://127.0.0.1:" + server.getPort() + "/");
    }

    public static ConfigServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static ConfigServer start(int port, String dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ConfigServer server = new ConfigServer(http, data);
        http.createContext("/api/queryConfigByKey", exchange -> server.answer(exchange, "config", "key"));
        http.createContext("/api/getPolicyInfo", exchange -> server.answer(exchange, "policy", "umengid"));
        http.start();
        return server;
    }

    /** The bound port (useful after starting on port 0). */
    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Looks the form field {@code field} up in the data file's {@code section}. A config entry is
     * answered as is (obj, closeAd, vacation); a policy entry becomes the answer's obj.
     */
    private void answer(HttpExchange exchange, String section, String field) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"code\":405,\"msg\":\"POST only\"}");
            return;
        }
        String key = readForm(exchange).get(field);
        JsonElement entry = key == null ? null : data.getAsJsonObject(section).get(key);
        JsonObject body = new JsonObject();
        if (entry == null) {
            body.addProperty("code", 404);
            body.addProperty("msg", "no " + section + " for " + key);
        } else {
            body.addProperty("code", 200);
            body.addProperty("msg", "ok");
            if ("config".equals(section)) {
                for (Map.Entry<String, JsonElement> member : entry.getAsJsonObject().entrySet()) {
                    body.add(member.getKey(), member.getValue());
                }
            } else {
                body.add("obj", entry);
            }
        }
        send(exchange, 200, body.toString());
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
