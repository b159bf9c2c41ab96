// Stand-in for the conversion server (the document viewer service the app's viewerUrl and
// ngViewerUrlPrefix point at): a small HTTP server on 127.0.0.1 that turns an uploaded PostScript
// file into page images with Ghostscript ("gs").
//
//   GET <prefix path>?...url=<encoded download URL>...   (the path's last segment is "viewer")
//       fetches the file at the download URL (the Storage stand-in's file:// URL, or http), renders
//       its pages and answers the guard line and compact JSON the app parses:
//       )]}'\n{"img":"img?id=<id>","pages":<n>}
//       A conversion still running after a short wait answers 503; a failed one answers 500.
//   GET <viewer path>img?id=<id>&page=<0-based page>&w=<width>
//       answers that page's PNG (rendered about 1024 px wide; w is not read), or 404.
//
// Start by hand (port 8090 here; 0 picks a free port):
//   java stubs/conversionserver/ConversionServer.java 8090
// then point the app at it through the database record: viewerUrl
// "http://127.0.0.1:8090/viewerng/", ngViewerUrlPrefix
// "http://127.0.0.1:8090/viewerng/viewer?output=json&url=", ngViewerUrlSufix "&hl=en".
// Tests start it in-process with start(0) and read getPort().
package conversionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ConversionServer {
    /** An A4 page (Ghostscript's default paper) comes out 1025 px wide (8.27 in x 124 dpi). */
    private static final int DPI = 124;
    /** How long a JSON request waits for its conversion before answering "busy". */
    private static final long WAIT_MILLIS = 3000;

    private final HttpServer server;
    private final File workDir;
    private final ExecutorService converter = Executors.newCachedThreadPool();
    /** Conversions by document id; a failed one is dropped so that the next request tries again. */
    private final Map<String, Future<Integer>> conversions = new ConcurrentHashMap<>();

    private ConversionServer(int port) throws IOException {
        workDir = Files.createTempDirectory("conversion-server").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static ConversionServer start(int port) throws IOException {
        ConversionServer conversionServer = new ConversionServer(port);
        conversionServer.server.start();
        return conversionServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        converter.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ConversionServer conversionServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Conversion server on http://127.0.0.1:" + conversionServer.getPort() + "/viewerng/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            if (path.endsWith("/viewer") && query.containsKey("url")) {
                answerJson(exchange, query.get("url"));
            } else if (path.endsWith("/img") && query.containsKey("id")) {
                answerPage(exchange, query.get("id"), query.get("page"));
            } else {
                send(exchange, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void answerJson(HttpExchange exchange, String downloadUrl) throws Exception {
        byte[] content;
        try (InputStream in = URI.create(downloadUrl).toURL().openStream()) {
            content = in.readAllBytes();
        }
        String id = documentId(content);
        Future<Integer> conversion = conversions.computeIfAbsent(id,
            key -> converter.submit(() -> render(key, content)));
        int pages;
        try {
            pages = conversion.get(WAIT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            send(exchange, 503, "text/plain; charset=UTF-8", "Busy".getBytes(StandardCharsets.UTF_8));
            return;
        } catch (Exception e) {
            conversions.remove(id, conversion);
            send(exchange, 500, "text/plain; charset=UTF-8", "Conversion failed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = ")]}'\n{\"img\":\"img?id=" + id + "\",\"pages\":" + pages + "}";
        send(exchange, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void answerPage(HttpExchange exchange, String id, String page) throws IOException {
        File png = null;
        if (id.matches("[0-9a-f]+") && page != null && page.matches("[0-9]+")) {
            png = new File(new File(workDir, id), "page-" + (Integer.parseInt(page) + 1) + ".png");
        }
        if (png == null || !png.isFile()) {
            send(exchange, 404, "text/plain; charset=UTF-8", "No such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(png.toPath()));
    }

    /** Renders every page to page-1.png, page-2.png ... and returns the page count. */
    private Integer render(String id, byte[] content) throws Exception {
        File dir = new File(workDir, id);
        dir.mkdirs();
        File input = new File(dir, "input.ps");
        Files.write(input.toPath(), content);
        Process gs = new ProcessBuilder("gs", "-q", "-dSAFER", "-dBATCH", "-dNOPAUSE",
            "-sDEVICE=png16m", "-r" + DPI, "-sOutputFile=" + new File(dir, "page-%d.png").getPath(),
            input.getPath())
            .redirectErrorStream(true)
            .redirectOutput(new File(dir, "gs.log"))
            .start();
        int exitCode = gs.waitFor();
        int pages = 0;
        while (new File(dir, "page-" + (pages + 1) + ".png").isFile()) {
            pages++;
        }
        if (exitCode != 0 || pages == 0) {
            throw new IOException("gs failed (exit " + exitCode + "), see " + new File(dir, "gs.log"));
        }
        return pages;
    }

    private static String documentId(byte[] content) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(content);
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            id.append(String.format("%02x", digest[i]));
        }
        return id.toString();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
