package translationserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the translation server (Constants.BASE_URL), on the JDK alone:
 * GET /translate?q=...&source=...&target=... answers {"translatedText": "..."}, each word looked up
 * in a small word list of the app's six languages ("auto": in any of them), unknown words kept.
 * Start: java stubs/server/translationserver/TranslationServer.java [port, 8089 by default]
 */
public class TranslationServer {

    private static final List<String> LANGUAGES = Arrays.asList("en", "zh", "fr", "de", "es", "ar");
    private static final String[][] WORDS = {
            {"hello", "你好", "bonjour", "hallo", "hola", "مرحبا"},
            {"world", "世界", "monde", "welt", "mundo", "عالم"},
            {"good", "好", "bon", "gut", "bueno", "جيد"},
            {"friend", "朋友", "ami", "freund", "amigo", "صديق"},
            {"book", "书", "livre", "buch", "libro", "كتاب"},
            {"cat", "猫", "chat", "katze", "gato", "قطة"},
    };

    /** Requests answered since the start. */
    public static final AtomicInteger REQUESTS = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Translation stand-in on http://localhost:" + port + "/");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/translate", exchange -> {
            REQUESTS.incrementAndGet();
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
            String translated = translate(query.getOrDefault("q", ""), query.get("source"), query.get("target"));
            byte[] body = ("{\"translatedText\":\"" + translated.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String translate(String text, String source, String target) {
        int from = LANGUAGES.indexOf(source);
        int to = LANGUAGES.indexOf(target);
        StringBuilder result = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            String translated = word;
            for (String[] row : WORDS) {
                for (int i = 0; i < row.length && to >= 0; i++) {
                    if ((i == from || "auto".equals(source)) && row[i].equalsIgnoreCase(word)) {
                        translated = row[to];
                    }
                }
            }
            result.append(result.length() > 0 ? " " : "").append(translated);
        }
        return result.toString();
    }
}
