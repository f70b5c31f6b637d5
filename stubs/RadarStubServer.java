// Stands in for the radar server, which can't be had: a small working replacement on a port of this
// machine, needing only the JDK. Run: java stubs/RadarStubServer.java <port> <user> <password>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class RadarStubServer {
    static final int FRAME_ID = 1;
    static final String token = UUID.randomUUID().toString();

    public static void main(String[] args) throws IOException {
        String user = args[1], password = args[2];
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/authorize/token", ex -> {
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            boolean ok = ex.getRequestMethod().equals("POST") && user.equals(query.get("user")) && password.equals(query.get("password"));
            send(ex, ok ? 200 : 401, "text/plain", (ok ? token : "unauthorized").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/api/v1/capabilities", ex -> {
            if (!authorized(ex)) return;
            StringBuilder frames = new StringBuilder();
            for (String time : frameTimes()) frames.append(frames.length() == 0 ? "" : ",").append("{\"time\":\"" + time + "\",\"id\":" + FRAME_ID + "}");
            send(ex, 200, "application/json", ("{\"frames\":[" + frames + "]}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/api/v1/image/tile/", ex -> {
            if (!authorized(ex)) return;
            // z, x, y, time, id
            String[] p = ex.getRequestURI().getPath().substring("/api/v1/image/tile/".length()).split("/");
            if (p.length != 5 || !frameTimes().contains(p[3]) || !p[4].equals(String.valueOf(FRAME_ID))) {
                send(ex, 404, "text/plain", "no such tile".getBytes(StandardCharsets.UTF_8));
                return;
            }
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            int rgb = new Color((p[0] + "/" + p[1] + "/" + p[2] + "/" + p[3]).hashCode() | 0xff000000, true).getRGB();
            for (int i = 0; i < 16 * 16; i++) image.setRGB(i % 16, i / 16, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        });
        server.start();
        System.out.println("radar stub on port " + args[0]);
    }

    // The last hour, every 10 minutes, as yyyyMMddHHmm in UTC.
    static List<String> frameTimes() {
        ZonedDateTime t = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES);
        t = t.minusMinutes(t.getMinute() % 10);
        List<String> times = new ArrayList<>();
        for (int i = 5; i >= 0; i--) times.add(t.minusMinutes(10L * i).format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")));
        return times;
    }

    static boolean authorized(HttpExchange ex) throws IOException {
        if (token.equals(ex.getRequestHeaders().getFirst("Authorization"))) return true;
        send(ex, 401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
        return false;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
