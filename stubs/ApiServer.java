/*
 * Serves four JSON paths on loopback from fixed lists: login checks a seller's credentials,
 * tirages lists the draws, getuid derives a stable UUID from bank and seller ids, and etat/caisse
 * totals a bank's tickets; other paths and failed lookups get 404, a wrong login 401.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server, on the JDK's HTTP server, on loopback at the port that
 * the app's api_server string names. Every answer is computed from the small store below and
 * from the request. Run it with: java stubs/ApiServer.java
 */
public class ApiServer {
    public static final int PORT = 8089;

    record Bank(String id, String name) {}
    record Seller(String id, String username, String password, String name, String bankId) {}
    record Draw(String name, String abreger) {}
    record SoldTicket(String bankId, String sellerId, int vente, int perte) {}

    static final List<Bank> BANKS = List.of(new Bank("3", "Bank Sid"), new Bank("4", "Bank Nò"));
    static final List<Seller> SELLERS = List.of(
            new Seller("12", "jan", "1234", "Jan Pyè", "3"),
            new Seller("13", "mari", "abcd", "Mari Klè", "4"));
    static final List<Draw> DRAWS = List.of(
            new Draw("New York Midi", "NY1"), new Draw("New York Aswè", "NY2"), new Draw("Florida Midi", "FL1"));
    // The day's sold tickets: bank, seller, what was sold and what was paid out.
    static final List<SoldTicket> TICKETS = List.of(
            new SoldTicket("3", "12", 150, 0), new SoldTicket("3", "12", 75, 500),
            new SoldTicket("3", "12", 20, 0), new SoldTicket("4", "13", 40, 0));

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API stand-in on http://127.0.0.1:" + PORT + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        switch (path) {
            case "/login" -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String username = field(body, "username");
                String password = field(body, "password");
                for (Seller seller : SELLERS) {
                    if (seller.username().equals(username) && seller.password().equals(password)) {
                        Bank bank = bank(seller.bankId());
                        send(exchange, 200, "{\"user\":{\"id\":" + quote(seller.id()) + ",\"name\":" + quote(seller.name())
                                + "},\"bank\":{\"id\":" + quote(bank.id()) + ",\"name\":" + quote(bank.name()) + "}}");
                        return;
                    }
                }
                send(exchange, 401, "{\"message\":\"Non itilizatè a oswa modpas la pa bon.\"}");
            }
            case "/tirages" -> {
                StringBuilder json = new StringBuilder("[");
                for (Draw draw : DRAWS) {
                    json.append(json.length() > 1 ? "," : "").append("{\"name\":").append(quote(draw.name()))
                            .append(",\"abreger\":").append(quote(draw.abreger())).append('}');
                }
                send(exchange, 200, json.append(']').toString());
            }
            case "/getuid" -> {
                String bankId = query.get("bank_id");
                String sellerId = query.get("vendeur_id");
                for (Seller seller : SELLERS) {
                    if (seller.id().equals(sellerId) && seller.bankId().equals(bankId)) {
                        UUID uid = UUID.nameUUIDFromBytes((bankId + "/" + sellerId).getBytes(StandardCharsets.UTF_8));
                        send(exchange, 200, "{\"uid\":" + quote(uid.toString()) + "}");
                        return;
                    }
                }
                send(exchange, 404, "{\"message\":\"Vandè sa a pa nan bank sa a.\"}");
            }
            case "/etat/caisse" -> {
                String bankId = query.get("bank_id");
                if (bank(bankId) == null) {
                    send(exchange, 404, "{\"message\":\"Bank sa a pa egziste.\"}");
                    return;
                }
                int count = 0, vente = 0, perte = 0;
                for (SoldTicket ticket : TICKETS) {
                    if (ticket.bankId().equals(bankId)) {
                        count++;
                        vente += ticket.vente();
                        perte += ticket.perte();
                    }
                }
                send(exchange, 200, "{\"nbr_ticket\":\"" + count + "\",\"vente\":\"" + vente + "\",\"perte\":\"" + perte + "\"}");
            }
            default -> send(exchange, 404, "{\"message\":\"Not found\"}");
        }
    }

    static Bank bank(String id) {
        for (Bank bank : BANKS) {
            if (bank.id().equals(id)) {
                return bank;
            }
        }
        return null;
    }

    // A string field of a flat JSON object; null when absent.
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
