package scores;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's global score server, on this machine: keeps the scores that
 * submitscore.asp is sent and answers globalhighscore.asp with the best of them. The game reaches
 * it through the JVM's http.proxyHost and http.proxyPort.
 */
public final class ScoreServer {
    private final List<String[]> entries = new ArrayList<>();
    private final HttpServer server;

    public ScoreServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/submitscore.asp", this::submit);
        server.createContext("/backend/globalhighscore.asp", this::top);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new ScoreServer(Integer.parseInt(args[0]));
    }

    public void stop() {
        server.stop(0);
    }

    /** The scores received, in order: name, score, country. */
    public synchronized List<String[]> entries() {
        return new ArrayList<>(entries);
    }

    private void submit(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        synchronized (this) {
            entries.add(new String[] { query.get("name"), query.get("score"), query.get("country") });
        }
        answer(exchange, "OK");
    }

    /** name~~score~~name~~score…, exactly top rows, best first; empty places are "null~~0". */
    private void top(HttpExchange exchange) throws IOException {
        List<String[]> best = entries();
        best.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
        int top = Integer.parseInt(query(exchange).get("top"));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < top; i++) {
            if (i > 0)
                rows.append("~~");
            rows.append(i < best.size() ? best.get(i)[0] + "~~" + best.get(i)[1] : "null~~0");
        }
        answer(exchange, rows.toString());
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("ISO-8859-1");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
