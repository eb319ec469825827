// Stand-in for the currency converter's server (the older CurrencyConverterDashboard asks it
// through networking/ServerInterface): a small local HTTP server that answers
// GET /latest?amount=A&from=X with {amount, base, date, rates} converted from a rates file.
// R.string.currency_url points at it (http://127.0.0.1:8765/). Start it with
//   java -cp target/classes server.CurrencyRatesServer [stubs/server/rates.properties]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class CurrencyRatesServer {
    public static final int PORT = 8765;

    private final String date;
    /** Units of each currency for one unit of the file's base. */
    private final Map<String, Double> rates = new TreeMap<>();
    private HttpServer server;

    /**
     * The rates and the date are read once here from the file and stay the same while the server
     * runs, so /latest always gives the same answer to the same query, unlike a live rates
     * service, whose latest rates change over time.
     */
    public CurrencyRatesServer(Reader ratesFile) throws IOException {
        Properties properties = new Properties();
        properties.load(ratesFile);
        date = properties.getProperty("date", "");
        for (String name : properties.stringPropertyNames()) {
            if (!name.equals("date")) {
                rates.put(name, Double.parseDouble(properties.getProperty(name)));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        try (Reader reader = new FileReader(args.length > 0 ? args[0] : "stubs/server/rates.properties")) {
            new CurrencyRatesServer(reader).start(PORT);
        }
        System.out.println("Currency rates server on http://127.0.0.1:" + PORT + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/latest", this::latest);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void latest(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        String from = query.getOrDefault("from", "EUR");
        Double fromRate = rates.get(from);
        double amount;
        try {
            amount = Double.parseDouble(query.getOrDefault("amount", "1"));
        } catch (NumberFormatException e) {
            amount = Double.NaN;
        }
        if (fromRate == null || Double.isNaN(amount)) {
            send(exchange, 404, "{\"message\":\"not found\"}");
            return;
        }
        StringBuilder body = new StringBuilder();
        body.append(String.format(Locale.US, "{\"amount\":%s,\"base\":\"%s\",\"date\":\"%s\",\"rates\":{", amount, from, date));
        String separator = "";
        for (Map.Entry<String, Double> rate : rates.entrySet()) {
            if (!rate.getKey().equals(from)) {
                body.append(separator).append(String.format(Locale.US, "\"%s\":%.4f", rate.getKey(), amount * rate.getValue() / fromRate));
                separator = ",";
            }
        }
        send(exchange, 200, body.append("}}").toString());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
