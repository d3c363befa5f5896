package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's servers, backend.example and content.example, which can't be had here.
 * The app reaches it through the JVM's http.proxyHost and http.proxyPort settings, pointed at this
 * machine. It serves stubs/data.json: a POST under /SelbeTia/ answers {"data":[...]}, the like and
 * dislike paths count and answer text, and any other path answers stubs/placeholder.png.
 */
public class Backend implements HttpHandler {
    private static final int PAGE = 5;
    private final JSONObject data;

    private Backend(JSONObject data) {
        this.data = data;
    }

    /** Starts the server once in this JVM, on the host and port of the proxy settings. */
    public static synchronized void start() throws IOException, JSONException {
        if (System.getProperty("backend.started") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(System.getProperty("http.proxyHost"),
                Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", new Backend(new JSONObject(
                new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8))));
        server.start();
        System.setProperty("backend.started", "true");
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "text/plain; charset=utf-8";
        byte[] body;
        try {
            Object answer = answer(path.substring(path.lastIndexOf('/') + 1),
                    form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (answer == null) {
                type = "image/png";
                body = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
            } else {
                if (answer instanceof JSONArray) {
                    type = "application/json; charset=utf-8";
                    answer = new JSONObject().put("data", answer);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            status = 404;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to a path: a JSONArray of data, a text, or null for the image. */
    private Object answer(String name, Map<String, String> form) throws JSONException {
        switch (name) {
            case "dashboard_details.php":
                return new JSONArray().put(data.getJSONObject("dashboard"));
            case "top5news.php":
                // the data file lists the news newest first
                JSONArray titles = new JSONArray();
                JSONArray news = data.getJSONArray("news");
                for (int i = 0; i < Math.min(PAGE, news.length()); i++) {
                    titles.put(new JSONObject().put("title", news.getJSONObject(i).getString("title")));
                }
                return titles;
            case "news.php":
                return data.getJSONArray("news");
            case "special.php":
                return data.getJSONArray("special");
            case "updatenewslikecount.php":
                return count(form.get("id"), "likes");
            case "updatenewsdislikecount.php":
                return count(form.get("id"), "dislikes");
            case "promovideos_category.php":
                return page(categories("promos"), form.get("page"));
            case "videos-categories-":
                return page(categories("videos"), form.get("page"));
            case "promovideo_playlist.php":
                return items("promos", form.get("category"), "videos");
            case "videos-":
                return items("videos", form.get("category"), "videos");
            case "gallery_category.php":
                return categories("gallery");
            case "gallery_images.php":
                return items("gallery", form.get("category"), "images");
            default:
                return null;
        }
    }

    private String count(String id, String key) throws JSONException {
        for (String list : new String[]{"news", "special"}) {
            JSONArray news = data.getJSONArray(list);
            for (int i = 0; i < news.length(); i++) {
                JSONObject item = news.getJSONObject(i);
                if (String.valueOf(item.getInt("id")).equals(id)) {
                    item.put(key, item.getInt(key) + 1);
                    return "Thank you! The news now has " + item.getInt(key) + " " + key + ".";
                }
            }
        }
        throw new IllegalArgumentException("No news " + id);
    }

    /** A section's categories, each its id, name and image. */
    private JSONArray categories(String section) throws JSONException {
        JSONArray all = data.getJSONArray(section);
        JSONArray categories = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            categories.put(new JSONObject(all.getJSONObject(i), new String[]{"id", "category_name", "image_url"}));
        }
        return categories;
    }

    private static JSONArray page(JSONArray all, String offset) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = Integer.parseInt(offset); i < Math.min(all.length(), Integer.parseInt(offset) + PAGE); i++) {
            page.put(all.get(i));
        }
        return page;
    }

    /** The videos or images of the category of that name; none for an unknown one. */
    private JSONArray items(String section, String category, String key) throws JSONException {
        JSONArray all = data.getJSONArray(section);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("category_name").equals(category)) {
                return all.getJSONObject(i).getJSONArray(key);
            }
        }
        return new JSONArray();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
