// Stands in for the app's REST backend (the PHP API under /public/index.php/api/) and its media host:
// every endpoint of api.RestApis, answered from seed.json, with views, reports, push registrations and
// uploads kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final String API = "/public/index.php/api/";
    private static final int PAGE_SIZE = 10;
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final String mHost;
    private final JsonObject mSeed;
    private final Map<Integer, JsonObject> mVideos = new LinkedHashMap<>();
    /** The seed's media files by name; only these are served under /media/. */
    private final Map<String, byte[]> mMedia = new HashMap<>();
    private final List<JsonObject> mReports = new ArrayList<>();
    private final Map<String, String> mRegistrations = new LinkedHashMap<>();
    private final List<JsonObject> mUploads = new ArrayList<>();
    /** While set, media files are sent half, and the rest once it is released (a slow transfer). */
    private volatile CountDownLatch mMediaHold;

    private StubServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            mSeed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement element : mSeed.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            mVideos.put(video.get("id").getAsInt(), video);
            loadMedia(video.get("thumbnail").getAsString());
            // The size text is that of the media file actually served.
            video.addProperty("size", sizeText(loadMedia(video.get("path").getAsString()).length));
        }
        for (JsonElement category : mSeed.getAsJsonArray("categories")) {
            loadMedia(category.getAsJsonObject().get("logo").getAsString());
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHost = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    public static StubServer start() {
        try {
            return new StubServer(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    public String baseUrl() {
        return mHost + API;
    }

    public synchronized int views(int videoId) {
        return mVideos.get(videoId).get("views").getAsInt();
    }

    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(mReports);
    }

    public synchronized Map<String, String> registrations() {
        return new LinkedHashMap<>(mRegistrations);
    }

    public synchronized List<JsonObject> uploads() {
        return new ArrayList<>(mUploads);
    }

    /** Media files sent from now on stop halfway until releaseMedia(), so a download can be seen running. */
    public void holdMedia() {
        mMediaHold = new CountDownLatch(1);
    }

    public void releaseMedia() {
        if (mMediaHold != null) {
            mMediaHold.countDown();
            mMediaHold = null;
        }
    }

    private byte[] loadMedia(String name) throws IOException {
        if (!mMedia.containsKey(name)) {
            try (InputStream in = StubServer.class.getResourceAsStream("media/" + name)) {
                if (in == null) {
                    throw new IOException("Seed media file missing: " + name);
                }
                mMedia.put(name, in.readAllBytes());
            }
        }
        return mMedia.get(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] media = path.startsWith("/media/") ? mMedia.get(path.substring("/media/".length())) : null;
            if (media != null) {
                exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(path));
                exchange.sendResponseHeaders(200, media.length);
                CountDownLatch hold = mMediaHold;
                int half = hold == null ? media.length : media.length / 2;
                OutputStream out = exchange.getResponseBody();
                out.write(media, 0, half);
                if (hold != null) {
                    out.flush();
                    try {
                        hold.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                out.write(media, half, media.length - half);
                return;
            }
            JsonObject reply = null;
            int code = 200;
            if (path.startsWith(API)) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                try {
                    // The state is read and changed under the same lock as the public readers.
                    synchronized (this) {
                        reply = api(path.substring(API.length()), exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    }
                } catch (RuntimeException e) {
                    // Malformed JSON, or a field of the wrong type.
                    code = 400;
                    reply = result(false, "Bad request: " + e.getMessage());
                }
            }
            if (reply == null) {
                code = 404;
                reply = result(false, "Not found: " + path);
            }
            byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }

    /** The videos that pass the filter, in seed order. */
    private List<JsonObject> videos(Predicate<JsonObject> filter) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject video : mVideos.values()) {
            if (filter.test(video)) {
                videos.add(video);
            }
        }
        return videos;
    }

    /** Answers one endpoint; null for an unknown one. */
    private JsonObject api(String endpoint, String contentType, byte[] body) {
        if (endpoint.equals("video-upload")) {
            return upload(contentType, body);
        }
        JsonObject request = body.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        switch (endpoint) {
            case "video-list": {
                int categoryId = number(request, "c_id", 0);
                int languageId = number(request, "l_id", 0);
                List<JsonObject> videos = videos(video -> (categoryId <= 0 || video.get("category_id").getAsInt() == categoryId)
                        && (languageId <= 0 || video.get("language_id").getAsInt() == languageId));
                int order = number(request, "order_by", -1);
                return page(sort(videos, order >= 1 && order <= 4 ? order : number(request, "sort", -1)), number(request, "page", 0));
            }
            case "popular-video":
                return page(sort(new ArrayList<>(mVideos.values()), 3), number(request, "page", 0));
            case "trending-video": {
                List<JsonObject> videos = videos(video -> video.get("trending").getAsBoolean());
                return videoList(sort(videos, 3), videos.size());
            }
            case "category-lang": {
                JsonArray categories = new JsonArray();
                for (JsonElement element : mSeed.getAsJsonArray("categories")) {
                    JsonObject category = element.getAsJsonObject().deepCopy();
                    category.addProperty("logo", mediaUrl(category.get("logo").getAsString()));
                    categories.add(category);
                }
                JsonObject reply = result(true, "Success");
                reply.add("language", mSeed.getAsJsonArray("languages").deepCopy());
                reply.add("category", categories);
                return reply;
            }
            case "search-list": {
                JsonObject reply = result(true, "Success");
                reply.add("data", mSeed.getAsJsonArray("search_tags").deepCopy());
                return reply;
            }
            case "search-video": {
                String keyword = text(request, "keyword").toLowerCase(Locale.ROOT);
                if (keyword.isEmpty()) {
                    return result(false, "Please enter a keyword to search");
                }
                List<JsonObject> videos = videos(video -> {
                    boolean match = video.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword);
                    for (JsonElement tag : video.getAsJsonArray("tags")) {
                        match |= tag.getAsString().toLowerCase(Locale.ROOT).contains(keyword);
                    }
                    return match;
                });
                return videoList(sort(videos, 1), videos.size());
            }
            case "related-video": {
                JsonObject video = mVideos.get(number(request, "video_id", 0));
                if (video == null) {
                    return result(false, "Video not found");
                }
                List<JsonObject> videos = videos(other -> other != video && other.get("category_id").equals(video.get("category_id")));
                return videoList(sort(videos, 1), videos.size());
            }
            case "save-viewlike": {
                JsonObject video = mVideos.get(number(request, "video_id", 0));
                if (video == null) {
                    return result(false, "Video not found");
                }
                if (!text(request, "type").equals("view")) {
                    return result(false, "Unknown type: " + text(request, "type"));
                }
                video.addProperty("views", video.get("views").getAsInt() + 1);
                return result(true, "View saved");
            }
            case "reports": {
                int videoId = number(request, "v_id", 0);
                if (!mVideos.containsKey(videoId)) {
                    return result(false, "Video not found");
                }
                if (text(request, "report_content").isEmpty()) {
                    return result(false, "Please select a report type");
                }
                JsonObject report = new JsonObject();
                report.addProperty("v_id", videoId);
                report.addProperty("report_content", text(request, "report_content"));
                report.addProperty("report_description", text(request, "report_description"));
                mReports.add(report);
                return result(true, "Report submitted");
            }
            case "register-notificaton": {
                String deviceId = text(request, "device_id");
                String registerId = text(request, "register_id");
                if (deviceId.isEmpty() || registerId.isEmpty()) {
                    return result(false, "device_id and register_id are required");
                }
                mRegistrations.put(deviceId, registerId);
                return result(true, "Device registered");
            }
            case "ids-list": {
                JsonObject reply = result(true, "Success");
                reply.add("data", mSeed.getAsJsonArray("ads").deepCopy());
                return reply;
            }
            default:
                return null;
        }
    }

    private JsonObject upload(String contentType, byte[] body) {
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return result(false, "Expected a multipart/form-data body");
        }
        Map<String, Part> parts = parts(body, boundary.group(1));
        Part data = parts.get("upload_data");
        Part video = parts.get("video_file");
        Part image = parts.get("img_file");
        if (data == null || video == null || image == null) {
            return result(false, "upload_data, video_file and img_file are all required");
        }
        JsonObject upload = JsonParser.parseString(new String(data.mData, StandardCharsets.UTF_8)).getAsJsonObject();
        String title = text(upload, "u_video_title");
        if (title.isEmpty()) {
            return result(false, "Please enter a video title");
        }
        for (JsonObject existing : mVideos.values()) {
            if (existing.get("title").getAsString().equalsIgnoreCase(title)) {
                return result(false, "A video titled \"" + title + "\" already exists");
            }
        }
        boolean knownLanguage = false;
        for (JsonElement language : mSeed.getAsJsonArray("languages")) {
            knownLanguage |= language.getAsJsonObject().get("value").getAsString().equals(text(upload, "u_video_language"));
        }
        if (!knownLanguage) {
            return result(false, "Unknown language: " + text(upload, "u_video_language"));
        }
        if (find("categories", number(upload, "u_video_category", 0)) == null) {
            return result(false, "Unknown category: " + number(upload, "u_video_category", 0));
        }
        upload.addProperty("video_file", video.mFileName);
        upload.addProperty("video_file_bytes", video.mData.length);
        upload.addProperty("img_file", image.mFileName);
        upload.addProperty("img_file_bytes", image.mData.length);
        mUploads.add(upload);
        return result(true, "Video uploaded successfully");
    }

    /** Sorts by the shared codes: 1 newest first (also the default), 2 oldest first, 3 most viewed, 4 least viewed. */
    private static List<JsonObject> sort(List<JsonObject> videos, int code) {
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject video) -> video.get("created_at").getAsString());
        Comparator<JsonObject> byViews = Comparator.comparingInt((JsonObject video) -> video.get("views").getAsInt());
        Comparator<JsonObject> order = code == 2 ? byDate : code == 3 ? byViews.reversed() : code == 4 ? byViews : byDate.reversed();
        videos.sort(order.thenComparingInt(video -> video.get("id").getAsInt()));
        return videos;
    }

    private JsonObject page(List<JsonObject> videos, int page) {
        if (page < 0) {
            return result(false, "Invalid page: " + page);
        }
        int from = Math.min(page * PAGE_SIZE, videos.size());
        return videoList(videos.subList(from, Math.min(from + PAGE_SIZE, videos.size())), videos.size());
    }

    private JsonObject videoList(List<JsonObject> videos, int count) {
        JsonArray data = new JsonArray();
        for (JsonObject video : videos) {
            JsonObject item = new JsonObject();
            item.addProperty("id", video.get("id").getAsInt());
            item.addProperty("thumbnail", mediaUrl(video.get("thumbnail").getAsString()));
            item.addProperty("path", mediaUrl(video.get("path").getAsString()));
            item.addProperty("size", video.get("size").getAsString());
            item.addProperty("view", video.get("views").getAsString());
            item.addProperty("category_name", find("categories", video.get("category_id").getAsInt()).get("name").getAsString());
            item.addProperty("title", video.get("title").getAsString());
            item.addProperty("language_name", find("languages", video.get("language_id").getAsInt()).get("value").getAsString());
            item.addProperty("language_id", video.get("language_id").getAsInt());
            item.addProperty("video_of_day", video.get("video_of_day").getAsInt());
            data.add(item);
        }
        JsonObject reply = result(true, videos.isEmpty() ? "No video found" : "Success");
        reply.add("data", data);
        reply.addProperty("count", count);
        return reply;
    }

    private JsonObject find(String seedList, int id) {
        for (JsonElement element : mSeed.getAsJsonArray(seedList)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private String mediaUrl(String name) {
        return mHost + "/media/" + name;
    }

    private static String sizeText(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        return bytes < 1024 * 1024 ? String.format(Locale.US, "%.1f kB", bytes / 1024.0)
                : String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }

    private static int number(JsonObject object, String key, int absent) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : absent;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString().trim() : "";
    }

    private static JsonObject result(boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /** One part of a multipart/form-data body. */
    private static class Part {
        private String mFileName;
        private byte[] mData;
    }

    /** Splits a multipart/form-data body into its parts by form name. */
    private static Map<String, Part> parts(byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // A CRLF in front lets the first delimiter be found like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        Map<String, Part> parts = new HashMap<>();
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            // Skips the CRLF after the delimiter; after the closing "--" no further delimiter is found.
            int headers = start + delimiter.length + 2;
            int next = indexOf(data, delimiter, headers);
            int content = indexOf(data, headerEnd, headers);
            if (next < 0 || content < 0 || content > next) {
                break;
            }
            String head = new String(data, headers, content - headers, StandardCharsets.ISO_8859_1);
            Matcher name = PART_NAME.matcher(head);
            if (name.find()) {
                Part part = new Part();
                Matcher fileName = FILE_NAME.matcher(head);
                part.mFileName = fileName.find() ? fileName.group(1) : null;
                part.mData = Arrays.copyOfRange(data, content + headerEnd.length, next);
                parts.put(name.group(1), part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
