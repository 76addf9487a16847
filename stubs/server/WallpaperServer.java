package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the wallpaper server, which can't be had here: a small HTTP server on this machine
 * that answers the app's WallpaperApi calls from wallpapers.json beside it (all, live, search by
 * title, a user's uploads; pages of 10 with the list's total) and serves the files under images/.
 */
public class WallpaperServer {

    public static class Wallpaper {
        String image, title, userid;
        boolean live;
    }

    static class Data {
        List<Wallpaper> wallpapers;
    }

    public static HttpServer server;

    /** Starts the server on localhost at the given port, serving from the folder stubs/server. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        Path root = Paths.get("stubs", "server");
        List<Wallpaper> all;
        try (Reader reader = Files.newBufferedReader(root.resolve("wallpapers.json"))) {
            all = new Gson().fromJson(reader, Data.class).wallpapers;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (BindException e) {
            return; // already serving on this machine, started by another class loader
        }
        server.createContext("/api/wallpapers", exchange -> {
            Map<String, String> query = query(exchange);
            String kind = exchange.getRequestURI().getPath().substring("/api/wallpapers".length());
            List<Wallpaper> found = all.stream().filter(w -> kind.equals("/live") ? w.live
                    : kind.equals("/search") ? w.title.toLowerCase().contains(query.getOrDefault("query", "").toLowerCase().trim())
                    : kind.equals("/user") ? w.userid.equals(query.get("userid"))
                    : !w.live).collect(Collectors.toList());
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            Map<String, Object> answer = new HashMap<>();
            answer.put("wallpapers", found.stream().skip((page - 1) * 10L).limit(10).collect(Collectors.toList()));
            answer.put("totalItems", found.size());
            send(exchange, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root.resolve("images")) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            send(exchange, "image/png", Files.readAllBytes(file));
        });
        server.start();
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
