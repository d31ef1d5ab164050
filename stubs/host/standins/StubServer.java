// Stand-in for the app's API server and the tattoo-pack download hosts: one HTTP server on localhost answering from stubs/server-data.
package standins;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves, from the folder named by the system property "stub.server.data" (default stubs/server-data):
 * GET Admin/api/getAppCategory.php, POST Admin/api/getAppListByCategoryId.php and
 * POST Admin/api/AppDownloadInfo.php from data.json; GET .../TattooPhotos/&lt;category&gt;.zip built from
 * packs/&lt;category&gt;/; any other GET from the file of that path in the folder.
 */
public class StubServer {

    /** The settings that the app reads where it builds its URLs. */
    public static final String API_URL_PROPERTY = "api.base.url";
    public static final String STICKERS_URL_PROPERTY = "stickers.base.url";
    public static final String DOWNLOADS_URL_PROPERTY = "downloads.base.url";

    private static final String SUCCESS = "1", FAILURE = "0";
    private static HttpServer server;
    private static String baseUrl;
    private static final Map<String, Integer> installs = new ConcurrentHashMap<>();

    /**
     * Starts the server once (later calls hand back the same URL) and points the three settings at it.
     * Returns the base URL, e.g. http://localhost:40123 (no trailing slash).
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            final File dataDir = new File(System.getProperty("stub.server.data", "stubs/server-data")).getAbsoluteFile();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    try {
                        answer(exchange, dataDir);
                    } catch (RuntimeException e) {
                        send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                    } finally {
                        exchange.close();
                    }
                }
            });
            server.start();
            baseUrl = "http://localhost:" + server.getAddress().getPort();
        }
        System.setProperty(API_URL_PROPERTY, baseUrl + "/");
        System.setProperty(STICKERS_URL_PROPERTY, baseUrl);
        System.setProperty(DOWNLOADS_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** The installs counted so far for the package. */
    public static int installCount(String packageName) {
        Integer count = installs.get(packageName);
        return count == null ? 0 : count;
    }

    private static void answer(HttpExchange exchange, File dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.endsWith("/Admin/api/getAppCategory.php") && method.equals("GET")) {
            JsonObject data = readData(dataDir);
            sendJson(exchange, result(SUCCESS, "Categories", data.getAsJsonArray("categories")));
        } else if (path.endsWith("/Admin/api/getAppListByCategoryId.php") && method.equals("POST")) {
            Map<String, String> form = readForm(exchange);
            JsonObject data = readData(dataDir);
            JsonElement apps = data.getAsJsonObject("apps").get(String.valueOf(form.get("cat_id")));
            if (!isAccount(data, form.get("app_acc_id"))) {
                sendJson(exchange, result(FAILURE, "Unknown account", null));
            } else if (apps == null) {
                sendJson(exchange, result(FAILURE, "Unknown category", null));
            } else {
                sendJson(exchange, result(SUCCESS, "Apps", withBaseUrl(apps)));
            }
        } else if (path.endsWith("/Admin/api/AppDownloadInfo.php") && method.equals("POST")) {
            Map<String, String> form = readForm(exchange);
            String packageName = form.get("package_name");
            if (!isAccount(readData(dataDir), form.get("app_acc_id")) || packageName == null || packageName.isEmpty()) {
                sendJson(exchange, result(FAILURE, "Unknown account or package", null));
            } else {
                int count;
                synchronized (installs) {
                    count = installCount(packageName) + 1;
                    installs.put(packageName, count);
                }
                sendJson(exchange, result(SUCCESS, "Install " + count + " counted for " + packageName, null));
            }
        } else if (path.matches(".*/TattooPhotos/[^/]+\\.zip") && method.equals("GET")) {
            String category = path.substring(path.lastIndexOf('/') + 1, path.length() - ".zip".length());
            File folder = new File(new File(dataDir, "packs"), category);
            if (folder.isDirectory()) {
                send(exchange, 200, "application/zip", zipOf(folder));
            } else {
                send(exchange, 404, "text/plain", ("No pack " + category).getBytes(StandardCharsets.UTF_8));
            }
        } else {
            File file = new File(dataDir, path).getCanonicalFile();
            if (method.equals("GET") && file.isFile() && file.getPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", ("Not found " + path).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static JsonObject readData(File dataDir) throws IOException {
        try (InputStream in = new java.io.FileInputStream(new File(dataDir, "data.json"))) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static boolean isAccount(JsonObject data, String key) {
        return key != null && data.getAsJsonArray("accounts").contains(new JsonPrimitive(key));
    }

    private static JsonObject result(String status, String message, JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        if (result != null) {
            body.add("result", result);
        }
        return body;
    }

    /** A copy of the apps in which each string starting with "/" (a file of the data folder) becomes a full URL. */
    private static JsonArray withBaseUrl(JsonElement apps) {
        JsonArray copy = new JsonArray();
        for (JsonElement app : apps.getAsJsonArray()) {
            JsonObject fields = new JsonObject();
            for (Map.Entry<String, JsonElement> field : app.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (value.isJsonPrimitive() && value.getAsString().startsWith("/")) {
                    value = new JsonPrimitive(baseUrl + value.getAsString());
                }
                fields.add(field.getKey(), value);
            }
            copy.add(fields);
        }
        return copy;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The pack's zip: a folder named after the category holding the category's images. */
    private static byte[] zipOf(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(folder.getName() + "/"));
            zip.closeEntry();
            File[] images = folder.listFiles();
            Arrays.sort(images);
            for (File image : images) {
                zip.putNextEntry(new ZipEntry(folder.getName() + "/" + image.getName()));
                zip.write(Files.readAllBytes(image.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
