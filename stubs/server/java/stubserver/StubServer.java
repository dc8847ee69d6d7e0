package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: a small HTTP server on the loopback address that answers each
 * route from a JSON data file, {@code <data dir>/<route>.json}. The route is the request path, or
 * the "r" field where a request names its route that way. Answers are {@code {"status":0,"msg":"",
 * "data":...}} like the real server's.
 * <p>
 * A data file describes what the route holds and how it answers:
 * <ul>
 * <li>"records": the route's records; "from": take the records of another route instead.</li>
 * <li>"match": request fields a record must equal when the request sends them (an empty value
 * counts as not sent), as a list (same field name) or an object (request field to record field); a
 * record field that is a list matches any of its values.</li>
 * <li>"one": answer the single record whose field of this name equals the request's; status 1 when
 * there is none.</li>
 * <li>"order": {"field": a request field, "by": {its value: the record field to sort on, "-" first
 * for descending}}: the matching records in that order (numbers compare as numbers).</li>
 * <li>"pageSize": page the matching records by the request's "page" (from 1), or by the field
 * that "pageField" names.</li>
 * <li>"data": fixed fields of the answer, or the whole data when it is not an object; "into": the
 * field of it that gets the page (without it, the page is the data); "count": fields that get the
 * number of matching records, each with the record fields they count on (null for all).</li>
 * <li>"save": a POST keeps the request's own fields as a new record of the route and answers it,
 * with the fields of "data" added, where "{field}" in a text takes the record's field.</li>
 * </ul>
 * A path with a file extension (e.g. {@code column/618.html}) is served as the file of that name in
 * the data dir, for the pages the app shows in web views.
 */
public class StubServer {

    private static final List<String> COMMON_FIELDS = Arrays.asList("platform", "app", "version", "timestamp", "r");

    private final Path dataDir;
    private final Map<String, JsonObject> routes = new HashMap<>();
    private HttpServer server;

    public StubServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Paths.get(args.length > 1 ? args[1] : "stubs/server/data"));
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in server at " + stub.url());
    }

    /**
     * Starts on the loopback address; port 0 takes a free port.
     */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            fields.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String route = fields.containsKey("r") ? fields.get("r") : exchange.getRequestURI().getPath().substring(1);
        Path page = dataDir.resolve(route).normalize();
        if (route.matches(".*\\.\\w+") && !route.endsWith(".json") && page.startsWith(dataDir.normalize())
                && Files.isRegularFile(page)) {
            send(exchange, 200, URLConnection.guessContentTypeFromName(route), Files.readAllBytes(page));
            return;
        }
        JsonObject answer;
        int code = 200;
        synchronized (this) {
            JsonObject spec = route(route);
            if (spec == null) {
                code = 404;
                answer = result(1, "no route " + route, null);
            } else {
                answer = answer(spec, fields, "POST".equals(exchange.getRequestMethod()));
            }
        }
        send(exchange, code, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String route) throws IOException {
        if (!routes.containsKey(route)) {
            Path file = dataDir.resolve(route + ".json").normalize();
            if (!file.startsWith(dataDir.normalize()) || !Files.isRegularFile(file)) {
                return null;
            }
            routes.put(route, JsonParser.parseString(Files.readString(file)).getAsJsonObject());
        }
        return routes.get(route);
    }

    private JsonArray records(JsonObject spec) throws IOException {
        if (spec.has("from")) {
            return records(route(spec.get("from").getAsString()));
        }
        if (!spec.has("records")) {
            spec.add("records", new JsonArray());
        }
        return spec.getAsJsonArray("records");
    }

    private JsonObject answer(JsonObject spec, Map<String, String> fields, boolean post) throws IOException {
        JsonArray records = records(spec);
        if (post && spec.has("save") && spec.get("save").getAsBoolean()) {
            JsonObject record = new JsonObject();
            fields.forEach((k, v) -> {
                if (!COMMON_FIELDS.contains(k)) {
                    record.addProperty(k, v);
                }
            });
            record.addProperty("id", String.valueOf(records.size() + 1));
            if (spec.has("data")) {
                for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject("data").entrySet()) {
                    String text = e.getValue().getAsString();
                    for (Map.Entry<String, JsonElement> f : record.entrySet()) {
                        text = text.replace("{" + f.getKey() + "}", f.getValue().getAsString());
                    }
                    record.addProperty(e.getKey(), text);
                }
            }
            records.add(record);
            return result(0, "", record);
        }
        JsonArray matching = new JsonArray();
        for (JsonElement record : records) {
            if (matches(record.getAsJsonObject(), spec.get("match"), fields)) {
                matching.add(record);
            }
        }
        if (spec.has("one")) {
            String key = spec.get("one").getAsString();
            for (JsonElement record : matching) {
                JsonElement value = record.getAsJsonObject().get(key);
                if (value != null && value.getAsString().equals(fields.get(key))) {
                    return result(0, "", record);
                }
            }
            return result(1, "not found", null);
        }
        if (spec.has("order")) {
            matching = ordered(matching, spec.getAsJsonObject("order"), fields);
        }
        JsonArray page = matching;
        if (spec.has("pageSize")) {
            int size = spec.get("pageSize").getAsInt();
            String pageField = spec.has("pageField") ? spec.get("pageField").getAsString() : "page";
            int from = (Math.max(1, parseInt(fields.get(pageField))) - 1) * size;
            page = new JsonArray();
            for (int i = from; i < Math.min(from + size, matching.size()); i++) {
                page.add(matching.get(i));
            }
        }
        if (!spec.has("data")) {
            return result(0, "", page);
        }
        if (!spec.get("data").isJsonObject()) {
            return result(0, "", spec.get("data"));
        }
        JsonObject data = spec.getAsJsonObject("data").deepCopy();
        if (spec.has("into")) {
            data.add(spec.get("into").getAsString(), page);
        }
        if (spec.has("count")) {
            for (Map.Entry<String, JsonElement> count : spec.getAsJsonObject("count").entrySet()) {
                int n = 0;
                for (JsonElement record : matching) {
                    if (count.getValue().isJsonNull() || equalsAll(record.getAsJsonObject(), count.getValue().getAsJsonObject())) {
                        n++;
                    }
                }
                data.addProperty(count.getKey(), n);
            }
        }
        return result(0, "", data);
    }

    private static JsonArray ordered(JsonArray records, JsonObject order, Map<String, String> fields) {
        JsonElement by = order.getAsJsonObject("by").get(String.valueOf(fields.get(order.get("field").getAsString())));
        if (by == null) {
            return records;
        }
        String key = by.getAsString().replaceFirst("^-", "");
        Comparator<JsonElement> comparator = Comparator.comparingDouble(r -> number(r.getAsJsonObject().get(key)));
        List<JsonElement> sorted = new ArrayList<>();
        records.forEach(sorted::add);
        sorted.sort(by.getAsString().startsWith("-") ? comparator.reversed() : comparator);
        JsonArray result = new JsonArray();
        sorted.forEach(result::add);
        return result;
    }

    private static double number(JsonElement value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean matches(JsonObject record, JsonElement match, Map<String, String> fields) {
        if (match == null) {
            return true;
        }
        Map<String, String> pairs = new HashMap<>();
        if (match.isJsonArray()) {
            match.getAsJsonArray().forEach(e -> pairs.put(e.getAsString(), e.getAsString()));
        } else {
            match.getAsJsonObject().entrySet().forEach(e -> pairs.put(e.getKey(), e.getValue().getAsString()));
        }
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            String wanted = fields.get(pair.getKey());
            JsonElement value = record.get(pair.getValue());
            if (wanted != null && !wanted.isEmpty() && (value == null || !(value.isJsonArray()
                    ? value.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(wanted))
                    : value.getAsString().equals(wanted)))) {
                return false;
            }
        }
        return true;
    }

    private static boolean equalsAll(JsonObject record, JsonObject wanted) {
        for (Map.Entry<String, JsonElement> e : wanted.entrySet()) {
            JsonElement value = record.get(e.getKey());
            if (value == null || !value.getAsString().equals(e.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject result(int status, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> fields = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return fields;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
