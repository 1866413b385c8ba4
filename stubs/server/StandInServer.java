// Stand-in for the app's outside services, which cannot be had here: the app's own back end (update
// check, feedback), the speed test's download and the face-age service. A single-file program on the
// JDK's HttpServer, on loopback:  java stubs/server/StandInServer.java [port] [data folder]
// (defaults: 8765, stubs/server). The app reads each base URL from res/values/strings.xml.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StandInServer {
    static Path data;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        data = Path.of(args.length > 1 ? args[1] : "stubs/server");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/download", StandInServer::download);
        server.createContext("/age", StandInServer::age);
        server.createContext("/api/config", StandInServer::config);
        server.createContext("/api/feedback", StandInServer::feedback);
        server.start();
        System.out.println("stand-in server on 127.0.0.1:" + port);
    }

    /** Streams as many bytes as ?bytes= asks for. */
    static void download(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("bytes=(\\d+)").matcher(String.valueOf(ex.getRequestURI().getQuery()));
        long total = m.find() ? Long.parseLong(m.group(1)) : 1_000_000;
        ex.sendResponseHeaders(200, total);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream out = ex.getResponseBody()) {
            for (long sent = 0; sent < total; sent += chunk.length) out.write(chunk, 0, (int) Math.min(chunk.length, total - sent));
        }
    }

    /** Ages the received picture: the older the target age, the greyer and paler it turns. */
    static void age(HttpExchange ex) throws IOException {
        String body = read(ex);
        // Any Authorization header passes; its signature is never checked.
        if (ex.getRequestHeaders().getFirst("Authorization") == null) {
            send(ex, 401, "{\"code\":401,\"message\":\"unsigned\"}");
            return;
        }
        Matcher img = Pattern.compile("\"binary_data_base64\":\\[\"([^\"]+)\"").matcher(body);
        Matcher age = Pattern.compile("\"target_age\":(-?\\d+)").matcher(body);
        BufferedImage in = img.find() ? ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(img.group(1)))) : null;
        if (in == null) {
            send(ex, 400, "{\"code\":400,\"message\":\"no picture\"}");
            return;
        }
        double grey = Math.max(0, Math.min(1, ((age.find() ? Integer.parseInt(age.group(1)) : 5) - 5) / 65.0));
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                int p = in.getRGB(x, y), r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
                int l = (r * 30 + g * 59 + b * 11) / 100;
                r = (int) (r + (l - r) * grey + 40 * grey); g = (int) (g + (l - g) * grey + 30 * grey); b = (int) (b + (l - b) * grey + 20 * grey);
                out.setRGB(x, y, Math.min(r, 255) << 16 | Math.min(g, 255) << 8 | Math.min(b, 255));
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", jpeg);
        send(ex, 200, "{\"code\":200,\"data\":{\"binary_data_base64\":[\"" + Base64.getEncoder().encodeToString(jpeg.toByteArray()) + "\"]}}");
    }

    /** Answers a config request by its configKey, from config.json (one "key": value line each). */
    static void config(HttpExchange ex) throws IOException {
        Matcher key = Pattern.compile("\"configKey\":\"([^\"]*)\"").matcher(read(ex));
        String wanted = key.find() ? key.group(1) : "";
        for (String line : Files.readAllLines(data.resolve("config.json"))) {
            line = line.trim();
            if (line.startsWith("\"" + wanted + "\":")) {
                String value = line.substring(wanted.length() + 3).replaceAll(",$", "").trim();
                String quoted = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                send(ex, 200, "{\"code\":200,\"message\":\"ok\",\"data\":{\"status\":1,\"configValue\":" + quoted + "}}");
                return;
            }
        }
        send(ex, 200, "{\"code\":200,\"message\":\"ok\",\"data\":{\"status\":0,\"configValue\":null}}");
    }

    /** Keeps each feedback as one line of feedback.log. */
    static void feedback(HttpExchange ex) throws IOException {
        Files.writeString(data.resolve("feedback.log"), read(ex) + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        send(ex, 200, "{\"code\":200,\"message\":\"ok\",\"data\":\"received\"}");
    }

    static String read(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
