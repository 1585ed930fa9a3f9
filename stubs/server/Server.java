// Stand-in for the app's server, JDK only: java stubs/server/Server.java [port] (8765 by default; 0 takes a free one).
// It answers the services PDVLIST and PDVPREF from stores.xml beside it, keeps the ANR reports posted to
// anr_reports and serves images/. Service replies: <reply code message loccode locmessage more><pdv .../></reply>,
// code "0" for success, loccode "1" for a missing position, more "1" when further blocks follow.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class Server {
    static final int BLOCK = 3;
    static final Path DIR = Path.of("stubs/server");
    static final List<Map<String, String>> stores = new ArrayList<>();
    static final Set<String> favourites = ConcurrentHashMap.newKeySet();
    static final List<String> reports = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(DIR.resolve("stores.xml").toFile()).getElementsByTagName("pdv");
        for (int i = 0; i < nodes.getLength(); i++) {
            NamedNodeMap attributes = nodes.item(i).getAttributes();
            Map<String, String> store = new LinkedHashMap<>();
            for (int a = 0; a < attributes.getLength(); a++) {
                store.put(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue());
            }
            stores.add(store);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                args.length > 0 ? Integer.parseInt(args[0]) : 8765), 0);
        server.createContext("/PDVLIST", exchange -> send(exchange, 200, "text/xml", list(form(exchange)).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/PDVPREF", exchange -> send(exchange, 200, "text/xml", favourite(form(exchange)).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/anr_reports", Server::anrReports);
        server.createContext("/images/", Server::image);
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        System.out.println(exchange.getRequestURI() + " " + params);
        return params;
    }

    /** v02 text in name or address, v04 favourites, v03 nearest first, v05..v09 flags, v10 store code, nbloc block. */
    static String list(Map<String, String> params) {
        List<Map<String, String>> found = new ArrayList<>();
        String text = params.getOrDefault("v02", "").toLowerCase();
        for (Map<String, String> store : stores) {
            boolean matches = (store.get("name") + " " + store.get("address")).toLowerCase().contains(text)
                    && (!params.containsKey("v04") || favourites.contains(store.get("id")))
                    && (!params.containsKey("v10") || params.get("v10").equals(store.get("code")));
            for (String flag : List.of("v05", "v06", "v07", "v08", "v09")) {
                matches &= !params.containsKey(flag) || List.of(store.get("flags").split(" ")).contains(flag);
            }
            if (matches) {
                found.add(store);
            }
        }
        if (params.containsKey("v03")) {
            if (!params.containsKey("s_lat") || !params.containsKey("s_lon")) {
                return reply("1", "", "1", "Posizione non disponibile: attiva la localizzazione", false, List.of());
            }
            double lat = Double.parseDouble(params.get("s_lat")), lon = Double.parseDouble(params.get("s_lon"));
            found.sort(Comparator.comparingDouble(store -> distance(store, lat, lon)));
        }
        int from = Math.min(found.size(), (Integer.parseInt(params.getOrDefault("nbloc", "1")) - 1) * BLOCK);
        int to = Math.min(found.size(), from + BLOCK);
        return reply("0", "", "0", "", to < found.size(), found.subList(from, to));
    }

    /** Squared distance in degrees of latitude; stores without a position come last. */
    static double distance(Map<String, String> store, double lat, double lon) {
        if (store.get("lat").isEmpty() || store.get("lon").isEmpty()) {
            return Double.MAX_VALUE;
        }
        double dLat = Double.parseDouble(store.get("lat").replace(",", ".")) - lat;
        double dLon = (Double.parseDouble(store.get("lon").replace(",", ".")) - lon) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLon * dLon;
    }

    /** v01 the store's id, v02 A to add it to the favourites, D to remove it. */
    static String favourite(Map<String, String> params) {
        String id = params.getOrDefault("v01", "");
        String operation = params.getOrDefault("v02", "");
        if (stores.stream().noneMatch(store -> store.get("id").equals(id)) || !operation.matches("[AD]")) {
            return reply("1", "Richiesta non valida", "0", "", false, List.of());
        }
        if (operation.equals("A")) {
            favourites.add(id);
        } else {
            favourites.remove(id);
        }
        return reply("0", "", "0", "", false, List.of());
    }

    static String reply(String code, String message, String locCode, String locMessage, boolean more, List<Map<String, String>> found) {
        StringBuilder xml = new StringBuilder("<reply");
        String[] head = {"code", code, "message", message, "loccode", locCode, "locmessage", locMessage, "more", more ? "1" : "0"};
        for (int i = 0; i < head.length; i += 2) {
            attribute(xml, head[i], head[i + 1]);
        }
        xml.append('>');
        for (Map<String, String> store : found) {
            xml.append("<pdv");
            store.forEach((name, value) -> attribute(xml, name, value));
            attribute(xml, "favourite", favourites.contains(store.get("id")) ? "S" : "N").append("/>");
        }
        return xml.append("</reply>").toString();
    }

    static StringBuilder attribute(StringBuilder xml, String name, String value) {
        return xml.append(' ').append(name).append("=\"")
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append('"');
    }

    /** Keeps the reports of a well-formed JSON array and answers {"success": true}; anything else gets false. */
    static void anrReports(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).strip();
        boolean success = body.startsWith("[");
        try {
            int[] at = {0};
            value(body, at);
            success &= at[0] == body.length();
        } catch (RuntimeException e) {
            success = false;
        }
        if (success) {
            reports.add(body);
            System.out.println("anr reports " + body);
        }
        send(exchange, 200, "application/json", ("{\"success\": " + success + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** Reads one JSON value from at[0] on, leaving at[0] after it; throws when it is not well-formed. */
    static void value(String json, int[] at) {
        char open = next(json, at);
        at[0]++;
        if (open == '{' || open == '[') {
            char close = open == '{' ? '}' : ']';
            while (next(json, at) != close) {
                if (open == '{') {
                    expect(json, at, '"');
                    value(json, at);
                    expect(json, at, ':');
                    at[0]++;
                }
                value(json, at);
                if (next(json, at) != ',') {
                    expect(json, at, close);
                    break;
                }
                at[0]++;
                next(json, at);
                if (json.charAt(at[0]) == close) {
                    throw new IllegalArgumentException("a comma before " + close);
                }
            }
            at[0]++;
        } else if (open == '"') {
            while (json.charAt(at[0]) != '"') {
                at[0] += json.charAt(at[0]) == '\\' ? 2 : 1;
            }
            at[0]++;
        } else {
            int start = --at[0];
            while (at[0] < json.length() && "+-.eE0123456789truefalsn".indexOf(json.charAt(at[0])) >= 0) {
                at[0]++;
            }
            if (!json.substring(start, at[0]).matches("true|false|null|-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) {
                throw new IllegalArgumentException("bad value at " + start);
            }
        }
    }

    static char next(String json, int[] at) {
        while (Character.isWhitespace(json.charAt(at[0]))) {
            at[0]++;
        }
        return json.charAt(at[0]);
    }

    static void expect(String json, int[] at, char c) {
        if (next(json, at) != c) {
            throw new IllegalArgumentException("expected " + c + " at " + at[0]);
        }
    }

    static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        Path file = DIR.resolve("images").resolve(name);
        if (name.isEmpty() || name.contains("/") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
