// Replacement for the MAC vendor web service that LanScan asks: an HTTP server on this machine
// that answers GET /api/v2/<mac> with a JSON array holding the company of the MAC's first three
// bytes, from the OUI table stubs/oui.txt (an empty array for a prefix not in it).
package vendorlookup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class VendorLookupServer {
    private final Map<String, String> companies = new HashMap<>();
    private final HttpServer server;

    public VendorLookupServer(int port, String table) throws IOException {
        for (String line : Files.readAllLines(Paths.get(table), StandardCharsets.UTF_8)) {
            String[] columns = line.split("\t", 2);
            if (columns.length == 2) {
                companies.put(columns[0].toUpperCase(), columns[1]);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v2/", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String mac = exchange.getRequestURI().getPath().substring("/api/v2/".length());
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
        JsonArray result = new JsonArray();
        String company = hex.length() >= 6 ? companies.get(hex.substring(0, 6)) : null;
        if (company != null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("company", company);
            result.add(entry);
        }
        byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
