/*
 * Stand-in for the shop's server (written from the app's calls): a small in-process HTTP server on
 * a free loopback port. /api/<name> answers the app's POSTs (needs the APP_AUTH header, always HTTP
 * 200 JSON), /pay/<token> is the bank page, /img/<name>.png placeholder images, /avatar/<key> the
 * uploaded profile images.
 */
package shopapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopApiServer {
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Shop shop;

    private ShopApiServer(HttpServer http, ExecutorService pool, Shop shop) {
        this.http = http;
        this.pool = pool;
        this.shop = shop;
    }

    /** Binds 127.0.0.1 on a free port, loads shop-data.json from the classpath and starts serving. */
    public static ShopApiServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            JsonObject data;
            try (Reader r = new InputStreamReader(ShopApiServer.class.getResourceAsStream("/shop-data.json"), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(r).getAsJsonObject();
            }
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-api");
                t.setDaemon(true);
                return t;
            });
            ShopApiServer server = new ShopApiServer(http, pool, new Shop(data, "http://127.0.0.1:" + http.getAddress().getPort()));
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** How long each order status lasts (ثبت شد → تایید شد → طبخ → پیک → تحویل شد). */
    public void setStatusStepMillis(long millis) {
        shop.setStatusStepMillis(millis);
    }

    public synchronized List<JsonObject> orders() {
        return shop.orders();
    }

    public synchronized List<JsonObject> complaints() {
        return shop.complaints();
    }

    public synchronized JsonObject user(String email) {
        return shop.userByEmail(email);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5).trim());
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
            } else if (path.startsWith("/avatar/") && shop.avatar(path.substring(8)) != null) {
                send(ex, 200, "application/octet-stream", shop.avatar(path.substring(8)));
            } else if (path.startsWith("/pay/")) {
                payPage(ex, path.substring(5).split("/"));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name) throws IOException {
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            parse(new String(body, StandardCharsets.UTF_8), params);
        else if (type != null && type.startsWith("multipart/form-data"))
            multipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
        JsonObject reply;
        if (ex.getRequestHeaders().getFirst("APP_AUTH") == null) {
            reply = Shop.reply(false, "دسترسی غیر مجاز", null, null);
        } else if (!"POST".equals(ex.getRequestMethod())) {
            reply = Shop.reply(false, "درخواست باید با POST ارسال شود", null, null);
        } else {
            try {
                reply = shop.call(name, params, files);
            } catch (Shop.Refused e) {
                reply = Shop.reply(false, e.getMessage(), null, null);
            } catch (RuntimeException e) {
                reply = Shop.reply(false, "درخواست نامعتبر است", null, null);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void payPage(HttpExchange ex, String[] parts) throws IOException {
        String outcome = parts.length > 1 ? parts[1] : null;
        String text = outcome == null || outcome.equals("SUCCESS") || outcome.equals("FAIL") ? shop.pay(parts[0], outcome) : null;
        if (text == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String links = outcome != null ? "" : "<p><a href=\"/pay/" + parts[0] + "/SUCCESS\">پرداخت</a></p>"
                + "<p><a href=\"/pay/" + parts[0] + "/FAIL\">انصراف</a></p>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>درگاه پرداخت</title></head>"
                + "<body dir=\"rtl\"><h3>درگاه پرداخت</h3><p>" + text + "</p>" + links + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Adds the pairs of a query string or url-encoded form ('+' is a space, %XX is UTF-8). */
    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty())
            return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body: parts with a filename go to files, the others to params. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0)
                continue;
            String headers = part.substring(0, end);
            Matcher m = PART_NAME.matcher(headers);
            if (!m.find())
                continue;
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename="))
                files.put(m.group(1), content);
            else
                params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    /** A 48x48 placeholder PNG: a disc of a colour taken from the name, on a transparent ground. */
    static byte[] png(String name) {
        int size = 48, colour = name.hashCode() | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    double dx = x - size / 2.0 + 0.5, dy = y - size / 2.0 + 0.5;
                    z.write(new byte[]{(byte) (colour >> 16), (byte) (colour >> 8), (byte) colour,
                            (byte) (dx * dx + dy * dy <= size * size / 4.0 ? 255 : 0)});
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 6, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        ByteBuffer b = ByteBuffer.allocate(12 + data.length).putInt(data.length)
                .put(type.getBytes(StandardCharsets.US_ASCII)).put(data);
        CRC32 crc = new CRC32();
        crc.update(b.array(), 4, 4 + data.length);
        b.putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }
}
