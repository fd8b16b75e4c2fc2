/*
 * Stand-in for the skin server, which can't be had here: the counters API (GET /api/api.php with
 * act, id, type, limit) and the skin images under /skins/princess/Skins3d/ and Skins2d/, served
 * from a folder. The counters live in the running server.
 * Start: java -cp target/classes skinserver.SkinServer PORT FOLDER
 */
package skinserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinServer {

    private static final String[] COUNTERS = {"likes", "downloads", "views", "installs"};

    /** type → id → counter → count */
    private final Map<String, Map<Integer, Map<String, Integer>>> counters = new HashMap<>();
    private final File folder;

    private SkinServer(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Skin server on http://localhost:" + server.getAddress().getPort());
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, File folder) throws IOException {
        SkinServer skinServer = new SkinServer(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/api.php", skinServer::api);
        server.createContext("/skins/princess/", skinServer::skin);
        server.start();
        return server;
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
            send(exchange, 401, "{\"response\":\"Authorization required\"}");
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String act = String.valueOf(query.get("act"));
        Map<Integer, Map<String, Integer>> skins = counters.computeIfAbsent(String.valueOf(query.get("type")), k -> new HashMap<>());
        try {
            if (act.equals("gettoplikes")) {
                List<Map.Entry<Integer, Map<String, Integer>>> liked = new ArrayList<>();
                for (Map.Entry<Integer, Map<String, Integer>> skin : skins.entrySet()) {
                    if (skin.getValue().getOrDefault("likes", 0) > 0) {
                        liked.add(skin);
                    }
                }
                liked.sort((a, b) -> b.getValue().get("likes") - a.getValue().get("likes"));
                int limit = Integer.parseInt(query.getOrDefault("limit", "100"));
                StringBuilder body = new StringBuilder("[");
                for (int i = 0; i < Math.min(limit, liked.size()); i++) {
                    body.append(i > 0 ? "," : "").append("{\"id\":").append(liked.get(i).getKey()).append("}");
                }
                send(exchange, 200, body.append("]").toString());
                return;
            }
            int id = Integer.parseInt(query.get("id"));
            Map<String, Integer> skin = skins.computeIfAbsent(id, k -> new HashMap<>());
            if (act.equals("get")) {
                StringBuilder body = new StringBuilder("{\"id\":\"" + id + "\"");
                for (String counter : COUNTERS) {
                    body.append(",\"").append(counter).append("\":\"").append(skin.getOrDefault(counter, 0)).append("\"");
                }
                send(exchange, 200, body.append("}").toString());
            } else if (List.of(COUNTERS).contains(act)) {
                skin.merge(act, 1, Integer::sum);
                send(exchange, 200, "{\"response\":\"" + act + " of " + id + ": " + skin.get(act) + "\"}");
            } else {
                send(exchange, 400, "{\"response\":\"Unknown act\"}");
            }
        } catch (NumberFormatException e) {
            send(exchange, 400, "{\"response\":\"Bad number\"}");
        }
    }

    private void skin(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        // /skins/princess/Skins3d/<file> or /skins/princess/Skins2d/<file>
        File file = path.length == 5 && (path[3].equals("Skins3d") || path[3].equals("Skins2d"))
                ? new File(folder, path[4]) : null;
        if (file == null || !file.isFile()) {
            send(exchange, 404, "Not found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
