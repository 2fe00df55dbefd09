/*
 * Stand-in for the remote web APIs the app downloads from (README: stubs): the news API
 * (ApiNewsV2.php), the ArcGIS layers LyrRadarPolizia, LyrWebCams and LyrCantieri, the campaign XML
 * and the images they name. Those servers can't be reached from here. This one serves the data
 * files of the folder it is given and does what the queries ask: the ArcGIS `where` clause
 * (1=1 or field='value') and `orderByFields` are applied to the GeoJSON features. In the files,
 * the text "{server}" stands for this server's base URL, so image URLs in the data point here.
 * The app is pointed at it by the system property vostrapolizia.server.
 */
package localapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers requests for the news, the campaign XML, the layer queries and the images from files in
 * the given folder, unlike the real ArcGIS services it stands in for. It ignores every query
 * parameter but where and orderByFields, such as outFields or f, so each layer request gets the
 * whole stored GeoJSON, whatever fields or format were asked for. Only index 0 of the three layers
 * and index 2 of LyrCantieri exist here; other paths give 404.
 */
public class LocalApiServer {

    private static final Pattern LAYER = Pattern.compile(".*/(LyrRadarPolizia|LyrWebCams|LyrCantieri)/MapServer/(\\d+)/query");
    private static final Pattern WHERE = Pattern.compile("\\s*(\\w+)\\s*=\\s*'([^']*)'\\s*");

    private final File dataDir;
    private final HttpServer server;

    private LocalApiServer(File dataDir, HttpServer server) {
        this.dataDir = dataDir;
        this.server = server;
    }

    public static LocalApiServer start(File dataDir, int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LocalApiServer api = new LocalApiServer(dataDir, httpServer);
        httpServer.createContext("/", api::handle);
        httpServer.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LocalApiServer api = start(new File(args.length > 0 ? args[0] : "stubs/api-data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(api.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Matcher layer = LAYER.matcher(path);
            if (path.endsWith("/ApiNewsV2.php")) {
                send(exchange, 200, "application/json", text("news.json"));
            } else if (path.endsWith("/campagne.xml")) {
                send(exchange, 200, "text/xml", text("campagne.xml"));
            } else if (layer.matches()) {
                String file = layerFile(layer.group(1), layer.group(2));
                if (file == null) { send(exchange, 404, "text/plain", "unknown layer"); return; }
                send(exchange, 200, "application/json", query(text(file), query.get("where"), query.get("orderByFields")));
            } else if (path.startsWith("/images/") && !path.contains("..")) {
                File image = new File(dataDir, path.substring(1));
                if (!image.isFile()) { send(exchange, 404, "text/plain", "not found"); return; }
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
                byte[] bytes = Files.readAllBytes(image.toPath());
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (NoSuchFileException e) {
            send(exchange, 404, "text/plain", "no data file: " + e.getMessage());
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static String layerFile(String layer, String index) {
        if (layer.equals("LyrRadarPolizia") && index.equals("0")) return "radar.json";
        if (layer.equals("LyrWebCams") && index.equals("0")) return "webcams.json";
        if (layer.equals("LyrCantieri") && index.equals("0")) return "construction.json";
        if (layer.equals("LyrCantieri") && index.equals("2")) return "construction_detail.json";
        return null;
    }

    // Keeps the features the where clause selects ("1=1", or field='value' with the field name in
    // any case) and sorts them by the orderByFields ("FIELD [ASC|DESC], ...").
    private static String query(String geoJson, String where, String orderBy) {
        JsonObject collection = new Gson().fromJson(geoJson, JsonObject.class);
        List<JsonObject> features = new ArrayList<>();
        for (JsonElement feature : collection.getAsJsonArray("features")) features.add(feature.getAsJsonObject());

        if (where != null && !where.replace(" ", "").equals("1=1")) {
            Matcher m = WHERE.matcher(where);
            // An ArcGIS layer accepts SQL where clauses with AND, OR, LIKE or unquoted numbers.
            // Here anything but "1=1" or one quoted equality throws, and handle answers that with
            // status 500.
            if (!m.matches()) throw new IllegalArgumentException("unsupported where: " + where);
            features.removeIf(f -> !m.group(2).equals(property(f, m.group(1))));
        }
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            Comparator<JsonObject> order = null;
            for (String field : orderBy.split(",")) {
                String[] parts = field.trim().split("\\s+");
                Comparator<JsonObject> byField = Comparator.comparing(f -> property(f, parts[0]), LocalApiServer::compareValues);
                if (parts.length > 1 && parts[1].equalsIgnoreCase("DESC")) byField = byField.reversed();
                order = order == null ? byField : order.thenComparing(byField);
            }
            features.sort(order);
        }
        JsonArray array = new JsonArray();
        features.forEach(array::add);
        collection.add("features", array);
        return collection.toString();
    }

    private static String property(JsonObject feature, String name) {
        for (Map.Entry<String, JsonElement> e : feature.getAsJsonObject("properties").entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue().isJsonNull() ? null : e.getValue().getAsString();
        }
        return null;
    }

    // Numbers compare as numbers, other values as text; missing values come first.
    private static int compareValues(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null) return result;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    private String text(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)
                .replace("{server}", baseUrl());
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }
}
