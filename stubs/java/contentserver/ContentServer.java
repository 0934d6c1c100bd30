// Stand-in for the app's content server (apps.example), which cannot be had here. Over a folder holding
// frames/<category>/<image> and stickers/<image>, frame_birthday.php answers their listing as JSON, any other path
// serves the file under it, and gcm.php records each registration it is sent. Set as the JDK's HTTP proxy
// (useAsProxy), it answers the app's http://apps.example/... requests unchanged.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ContentServer {
    public final File folder;
    public final HttpServer server;
    /** Each registration gcm.php was sent, as {regID, app_id}, in arrival order. */
    public final List<String[]> registrations = Collections.synchronizedList(new ArrayList<>());

    public ContentServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI request = exchange.getRequestURI();
        String path = request.getPath();
        byte[] body;
        int status = 200;
        String type = "text/plain";
        try {
            if (path.endsWith("/frame_birthday.php")) {
                body = listing(exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if (path.endsWith("/gcm.php")) {
                String regId = null, appId = null;
                for (String pair : String.valueOf(request.getQuery()).split("&")) {
                    if (pair.startsWith("regID=")) {
                        regId = pair.substring(6);
                    } else if (pair.startsWith("app_id=")) {
                        appId = pair.substring(7);
                    }
                }
                registrations.add(new String[]{regId, appId});
                body = "registered".getBytes(StandardCharsets.UTF_8);
            } else {
                File file = new File(folder, path);
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                    type = URLConnection.guessContentTypeFromName(file.getName());
                } else {
                    status = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (URISyntaxException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private String url(String host, File file) throws URISyntaxException {
        String relative = folder.toURI().relativize(file.toURI()).getPath();
        return quote(new URI("http", host, "/" + relative, null).toASCIIString());
    }

    /** One category per folder under frames/ (its first image as Cat_img), one frame per image, one sticker per image. */
    private String listing(String host) throws URISyntaxException {
        List<String> categories = new ArrayList<>(), frames = new ArrayList<>(), stickers = new ArrayList<>();
        for (File category : sorted(new File(folder, "frames"))) {
            File[] images = sorted(category);
            if (category.isDirectory() && images.length > 0) {
                String name = quote(category.getName());
                categories.add("{\"Cat_Name\":" + name + ",\"Cat_img\":" + url(host, images[0]) + "}");
                for (File image : images) {
                    String link = url(host, image);
                    frames.add("{\"Cat_Name\":" + name + ",\"Main_frame\":" + link + ",\"Sub_frame\":" + link + "}");
                }
            }
        }
        for (File sticker : sorted(new File(folder, "stickers"))) {
            stickers.add("{\"Sticker_Link\":" + url(host, sticker) + "}");
        }
        return "{\"All_cat\":[" + String.join(",", categories) + "],\"All_Frame\":[" + String.join(",", frames)
                + "],\"All_sticker\":[" + String.join(",", stickers) + "]}";
    }
}
