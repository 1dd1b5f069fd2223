// Stand-in for the app's own server, which can't be had here: answers the promo list from
// catalogue.tsv beside this file, and makes each wallpaper and logo image from its request.
// Run with: java stubs/server/standin/StandInServer.java [port]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class StandInServer {
    public static final int PORT = 18765;
    static final Path CATALOGUE = Path.of("stubs", "server", "catalogue.tsv");

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Stand-in server on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/promo", StandInServer::promo);
        server.createContext("/wallpapers/", exchange -> {
            // /wallpapers/<id>.jpg: a colour from the id, so each wallpaper differs.
            String name = exchange.getRequestURI().getPath().substring("/wallpapers/".length());
            int id = Integer.parseInt(name.replace(".jpg", ""));
            Color color = Color.getHSBColor((id * 0.618034f) % 1f, 0.8f, 0.6f + (id % 4) * 0.1f);
            sendImage(exchange, image(360, 640, color, "#" + id), "jpg");
        });
        server.createContext("/logos/", exchange -> {
            // /logos/<name>: a colour and letter from the name.
            String name = exchange.getRequestURI().getPath().substring("/logos/".length());
            Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.7f, 0.8f);
            sendImage(exchange, image(128, 128, color, name.substring(0, 1).toUpperCase()), "png");
        });
        server.start();
        return server;
    }

    /** The catalogue's apps as {"data":[{name, package, logo}]}, less the app that asks. */
    static void promo(HttpExchange exchange) throws IOException {
        String app = "";
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals("app"))
                app = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
        }
        StringBuilder json = new StringBuilder("{\"data\":[");
        List<String> lines = Files.readAllLines(CATALOGUE, StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] fields = line.split("\t");
            if (fields.length < 3 || fields[1].equals(app))
                continue;
            if (json.charAt(json.length() - 1) == '}')
                json.append(',');
            json.append("{\"name\":").append(quote(fields[0])).append(",\"package\":").append(quote(fields[1]))
                    .append(",\"logo\":").append(quote(fields[2])).append('}');
        }
        send(exchange, json.append("]}").toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static BufferedImage image(int width, int height, Color color, String label) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Color.WHITE);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, width / 4));
        int textWidth = graphics.getFontMetrics().stringWidth(label);
        graphics.drawString(label, (width - textWidth) / 2, height / 2 + width / 12);
        graphics.dispose();
        return image;
    }

    static void sendImage(HttpExchange exchange, BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        send(exchange, bytes.toByteArray(), format.equals("jpg") ? "image/jpeg" : "image/png");
    }

    static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }
}
