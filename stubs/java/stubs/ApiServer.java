package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the app's API server (the `…/wp-content/plugins/api/<name>` scripts), for local runs
 * and tests only. It listens on 127.0.0.1, loads its data from stubs/seed.json (working dir) or the
 * class path resource /stubs/seed.json, and keeps every change in memory.
 *
 * Requests: GET query parameters, POST bodies as JSON objects or form fields (query parameters of a
 * POST are read too). Replies are JSON arrays, as the app expects; problems the app reports to the
 * user come back as [{error_status:true, error_message:…}] with status 200.
 * Images: /wp-content/uploads/<name> serves uploaded pictures, or a plain grey PNG.
 */
public final class ApiServer {

    public static final String API_PATH = "/wp-content/plugins/api/";
    public static final String UPLOADS_PATH = "/wp-content/uploads/";

    private final HttpServer http;
    private final String base;

    private String playstoreVersion;
    private final List<JSONObject> categories = new ArrayList<>();
    private final List<JSONObject> titles = new ArrayList<>();
    private final List<JSONObject> codes = new ArrayList<>();
    private final List<JSONObject> videos = new ArrayList<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final List<String> trending = new ArrayList<>();
    /** Favourites: {id, user_id, codes_id}. */
    private final List<JSONObject> favorites = new ArrayList<>();
    /** Search texts sent to post_search, with how often each was sent. */
    private final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /** Reports per "user_id/video_id". */
    private final Map<String, Integer> reports = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** An 8x8 grey PNG, served for seed image URLs. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGOYhwMwDC0JAE16doF3MWTkAAAAAElFTkSuQmCC");
    private int nextId = 10000;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/wp-content";
        loadSeed(readSeed());
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh seed data; port 0 picks a free port (see {@link #port()}). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in API server could not start on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in API server on http://127.0.0.1:" + server.port() + API_PATH);
    }

    // ---- seed data ----

    private static String readSeed() throws IOException {
        Path file = Paths.get("stubs", "seed.json");
        if (Files.exists(file)) {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubs/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json found neither at stubs/seed.json nor on the class path");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void loadSeed(String text) {
        JSONObject seed = json(text.replace("{base}", base));
        playstoreVersion = seed.optString("playstore_version", "1.0");
        addAll(categories, seed.optJSONArray("categories"));
        addAll(titles, seed.optJSONArray("titles"));
        addAll(codes, seed.optJSONArray("codes"));
        addAll(videos, seed.optJSONArray("videos"));
        addAll(users, seed.optJSONArray("users"));
        JSONArray searches = seed.optJSONArray("trending_searches");
        for (int i = 0; searches != null && i < searches.length(); i++) {
            trending.add(searches.optString(i));
        }
        for (List<JSONObject> list : List.of(categories, titles, codes, videos, users)) {
            for (JSONObject o : list) {
                nextId = Math.max(nextId, o.optInt("id") + 1);
            }
        }
    }

    private static void addAll(List<JSONObject> list, JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith(UPLOADS_PATH)) {
                String name = path.substring(UPLOADS_PATH.length());
                byte[] image = uploads.getOrDefault(name, PLACEHOLDER_PNG);
                send(ex, 200, image[0] == (byte) 0x89 ? "image/png" : "image/jpeg", image);
                return;
            }
            if (!path.startsWith(API_PATH)) {
                sendJson(ex, 404, error("no such endpoint: " + path));
                return;
            }
            Map<String, String> p = params(ex, body);
            String name = path.substring(API_PATH.length());
            switch (name) {
                case "get_category.php": sendJson(ex, 200, getCategory()); break;
                case "get_category_titles.php": sendJson(ex, 200, getCategoryTitles(p)); break;
                case "get_all_category_titles.php": sendJson(ex, 200, getAllCategoryTitles()); break;
                case "get_product_codes.php": sendJson(ex, 200, getProductCodes(p)); break;
                case "get_product_videos.php": sendJson(ex, 200, getProductVideos(p)); break;
                case "get_playstore_version.json": sendJson(ex, 200, new JSONArray().put(obj("playstore_version", playstoreVersion))); break;
                case "trending_searches.json": sendJson(ex, 200, trendingSearches()); break;
                case "post_search.php": sendJson(ex, 200, postSearch(p)); break;
                case "login_user.php": sendJson(ex, 200, login(p)); break;
                case "post_register_user.php": sendJson(ex, 200, register(p)); break;
                case "post_forgot_password.php": sendJson(ex, 200, forgotPassword(p)); break;
                case "update_user.php": sendJson(ex, 200, updateUser(p)); break;
                case "post_favorites.php": sendJson(ex, 200, postFavorites(p)); break;
                case "delete_favorites.php": sendJson(ex, 200, deleteFavorites(p)); break;
                case "get_favorites.php": sendJson(ex, 200, getFavorites(p)); break;
                case "add_codes.php": sendJson(ex, 200, addCodes(p)); break;
                case "post_video_report.php": postVideoReport(ex, p); break;
                default: sendJson(ex, 404, error("no such endpoint: " + name));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, error("server error: " + e));
        } finally {
            ex.close();
        }
    }

    /** Query parameters, then the body: a JSON object or form fields. Values are strings. */
    private static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JSONObject o = json(text);
            for (String key : o.keySet()) {
                p.put(key, o.optString(key));
            }
        } else {
            parseForm(text, p);
        }
        return p;
    }

    private static void parseForm(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange ex, int status, JSONArray reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---- catalogue ----

    private JSONArray getCategory() {
        JSONArray reply = new JSONArray();
        for (JSONObject c : categories) {
            reply.put(obj("id", c.optInt("id"), "name", c.optString("name"), "description", c.optString("description"),
                    "image_url", c.optString("image_url"), "count", titlesOf(c.optInt("id"), 0).size()));
        }
        return reply;
    }

    /** category_id, optional sub_category_id. */
    private JSONArray getCategoryTitles(Map<String, String> p) {
        JSONArray reply = new JSONArray();
        for (JSONObject t : titlesOf(intParam(p, "category_id"), intParam(p, "sub_category_id"))) {
            reply.put(titleRow(t));
        }
        return reply;
    }

    private JSONArray getAllCategoryTitles() {
        JSONArray reply = new JSONArray();
        for (JSONObject t : titles) {
            reply.put(obj("id", t.optInt("id"), "name", t.optString("name")));
        }
        return reply;
    }

    /** product_id, optional user_id: codes_favorite tells whether that user has the code as favourite. */
    private JSONArray getProductCodes(Map<String, String> p) {
        int productId = intParam(p, "product_id");
        JSONArray reply = new JSONArray();
        for (JSONObject c : codes) {
            if (c.optInt("product_id") == productId) {
                reply.put(codeRow(c, intParam(p, "user_id")));
            }
        }
        return reply;
    }

    /** product_id: the videos of a title. */
    private JSONArray getProductVideos(Map<String, String> p) {
        int productId = intParam(p, "product_id");
        JSONArray reply = new JSONArray();
        for (JSONObject v : videos) {
            if (v.optInt("product_id") == productId) {
                reply.put(obj("id", v.optInt("id"), "youtube_url", v.optString("youtube_url"), "name", v.optString("name"),
                        "description", v.optString("description"), "video_length", v.optString("video_length"),
                        "credit_to", v.optString("credit_to"), "credit_url", v.optString("credit_url"), "product_id", productId));
            }
        }
        return reply;
    }

    /** The seed's trending searches, then the texts searched most often here (with results), up to 10. */
    private JSONArray trendingSearches() {
        List<String> texts = new ArrayList<>(trending);
        List<Map.Entry<String, Integer>> searched = new ArrayList<>(searchCounts.entrySet());
        searched.sort((a, b) -> b.getValue() - a.getValue());
        for (Map.Entry<String, Integer> e : searched) {
            if (!texts.contains(e.getKey()) && texts.size() < 10) {
                texts.add(e.getKey());
            }
        }
        JSONArray reply = new JSONArray();
        for (String text : texts) {
            reply.put(obj("search_text", text));
        }
        return reply;
    }

    /** search_text, search_user_id: codes whose code, description, hint or title contain the text. */
    private JSONArray postSearch(Map<String, String> p) {
        String text = p.getOrDefault("search_text", "").trim().toLowerCase(Locale.ENGLISH);
        JSONArray reply = new JSONArray();
        if (text.isEmpty()) {
            return reply;
        }
        for (JSONObject c : codes) {
            JSONObject title = find(titles, c.optInt("product_id"));
            String haystack = (c.optString("cheat") + "\n" + c.optString("description") + "\n"
                    + c.optString("short_description") + "\n" + (title == null ? "" : title.optString("name"))).toLowerCase(Locale.ENGLISH);
            if (haystack.contains(text)) {
                reply.put(codeRow(c, intParam(p, "search_user_id")));
            }
        }
        if (reply.length() > 0) {
            searchCounts.merge(text, 1, Integer::sum);
        }
        return reply;
    }

    // ---- accounts ----

    /** email, password. */
    private JSONArray login(Map<String, String> p) {
        JSONObject user = userByEmail(p.get("email"));
        if (user == null || !user.optString("password").equals(p.get("password"))) {
            return error("Invalid email or password.");
        }
        return new JSONArray().put(userRow(user, "Login successful. Welcome back, " + user.optString("full_name") + "!"));
    }

    /** full_name, user_name, email, password, type. */
    private JSONArray register(Map<String, String> p) {
        for (String field : new String[] {"full_name", "user_name", "email", "password"}) {
            if (p.getOrDefault(field, "").trim().isEmpty()) {
                return error("Please fill in " + field.replace('_', ' ') + ".");
            }
        }
        if (userByEmail(p.get("email")) != null) {
            return error("An account with this email already exists.");
        }
        JSONObject user = obj("id", nextId++, "full_name", p.get("full_name").trim(), "user_name", p.get("user_name").trim(),
                "email", p.get("email").trim(), "password", p.get("password"), "profile_image", "", "user_cover_image", "",
                "location", "", "date_of_birth", "", "mobile_no", "", "type", p.getOrDefault("type", "app"));
        users.add(user);
        return new JSONArray().put(userRow(user, "Registration successful. Welcome, " + user.optString("full_name") + "!"));
    }

    /** email. */
    private JSONArray forgotPassword(Map<String, String> p) {
        if (userByEmail(p.get("email")) == null) {
            return error("No account found for this email.");
        }
        return new JSONArray().put(obj("error_status", false,
                "error_message", "Instructions to reset your password were sent to " + p.get("email").trim() + "."));
    }

    /**
     * user_id, full_name, user_name, location, date_of_birth (MM/dd/yyyy or yyyy-MM-dd), mobile_no,
     * optional profile_image / user_cover_image (base64 JPEG, stored and served under uploads/).
     */
    private JSONArray updateUser(Map<String, String> p) {
        JSONObject user = find(users, intParam(p, "user_id"));
        if (user == null) {
            return error("User not found.");
        }
        for (String field : new String[] {"full_name", "user_name", "location", "mobile_no"}) {
            if (p.containsKey(field)) {
                put(user, field, p.get(field).trim());
            }
        }
        String dob = p.getOrDefault("date_of_birth", "").trim();
        if (dob.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
            String[] mdy = dob.split("/");
            dob = String.format(Locale.ENGLISH, "%s-%02d-%02d", mdy[2], Integer.parseInt(mdy[0]), Integer.parseInt(mdy[1]));
        }
        if (p.containsKey("date_of_birth")) {
            put(user, "date_of_birth", dob);
        }
        for (String field : new String[] {"profile_image", "user_cover_image"}) {
            String data = p.getOrDefault(field, "");
            if (!data.isEmpty()) {
                String name = "user_" + user.optInt("id") + "_" + field + "_" + (nextId++) + ".jpg";
                uploads.put(name, Base64.getMimeDecoder().decode(data));
                put(user, field, base + "/uploads/" + name);
            }
        }
        JSONObject row = userRow(user, "Profile updated successfully.");
        put(row, "live_user_id", user.optInt("id"));
        return new JSONArray().put(row);
    }

    // ---- favourites, codes, reports ----

    /**
     * user_id, codes_id (+ name, category_id, sub_category_id, sub_category_name, product_id).
     * The request carries no add/remove flag: it adds the code, or removes it when already stored.
     * Reply: [{error_status, error_message, id (favourite id), user_id, codes_id}], ids as strings.
     */
    private JSONArray postFavorites(Map<String, String> p) {
        int userId = intParam(p, "user_id");
        int codeId = intParam(p, "codes_id");
        if (find(users, userId) == null) {
            return error("Please log in to keep favorites.");
        }
        if (find(codes, codeId) == null) {
            return error("Code not found.");
        }
        JSONObject fav = favorite(userId, codeId);
        String message;
        if (fav != null) {
            favorites.remove(fav);
            message = "Removed from favorites.";
        } else {
            fav = obj("id", nextId++, "user_id", userId, "codes_id", codeId);
            favorites.add(fav);
            message = "Added to favorites.";
        }
        return new JSONArray().put(obj("error_status", false, "error_message", message,
                "id", String.valueOf(fav.optInt("id")), "user_id", String.valueOf(userId), "codes_id", String.valueOf(codeId)));
    }

    /** delete_all "true" + user_id: all of the user's favourites; else live_favorite_id: that one. */
    private JSONArray deleteFavorites(Map<String, String> p) {
        if ("true".equals(p.get("delete_all"))) {
            int userId = intParam(p, "user_id");
            int before = favorites.size();
            favorites.removeIf(f -> f.optInt("user_id") == userId);
            return new JSONArray().put(obj("error_status", false,
                    "error_message", "Deleted " + (before - favorites.size()) + " favorites."));
        }
        JSONObject fav = find(favorites, intParam(p, "live_favorite_id"));
        if (fav == null) {
            return error("Favorite not found.");
        }
        favorites.remove(fav);
        return new JSONArray().put(obj("error_status", false, "error_message", "Favorite deleted."));
    }

    /** user_id: the user's favourites in the format FavoriteResponseHandler reads. */
    private JSONArray getFavorites(Map<String, String> p) {
        int userId = intParam(p, "user_id");
        if (find(users, userId) == null) {
            return error("Please log in to keep favorites.");
        }
        JSONArray reply = new JSONArray();
        for (JSONObject f : favorites) {
            JSONObject code = find(codes, f.optInt("codes_id"));
            if (f.optInt("user_id") != userId || code == null) {
                continue;
            }
            JSONObject row = codeRow(code, userId);
            reply.put(obj("error_status", false, "zero_results", false, "id", String.valueOf(f.optInt("id")),
                    "category_id", row.optInt("category_id"), "category_name", row.optString("category_name"),
                    "sub_category_id", row.optInt("sub_category_id"), "sub_category_name", row.optString("sub_category_name"),
                    "product_id", row.optInt("product_id"), "product_name", row.optString("codes_product"),
                    "codes_id", code.optInt("id"), "codes_cheat", code.optString("cheat"),
                    "codes_description", code.optString("description"), "codes_short_description", code.optString("short_description")));
        }
        if (reply.length() == 0) {
            JSONArray none = error("You have no favorites yet.");
            put(none.optJSONObject(0), "zero_results", true);
            return none;
        }
        return reply;
    }

    /** product_id, cheat, description, user_id, username, useremail: stores a new code under the title. */
    private JSONArray addCodes(Map<String, String> p) {
        JSONObject title = find(titles, intParam(p, "product_id"));
        if (title == null) {
            return error("Please choose a title from the list.");
        }
        String cheat = p.getOrDefault("cheat", "").trim();
        String description = p.getOrDefault("description", "").trim();
        if (cheat.isEmpty() || description.isEmpty()) {
            return error("Please enter the code and its description.");
        }
        codes.add(obj("id", nextId++, "product_id", title.optInt("id"), "cheat", cheat, "description", description,
                "short_description", "Sent by " + p.getOrDefault("username", "").trim(), "detail_explanation", "",
                "user_id", intParam(p, "user_id"), "useremail", p.getOrDefault("useremail", "").trim()));
        return new JSONArray().put(obj("error_status", false,
                "error_message", "Thank you! Your code for " + title.optString("name") + " was added."));
    }

    /** Form fields report, video_id, report_user_id. Plain-text reply; a repeat report gets status 409. */
    private void postVideoReport(HttpExchange ex, Map<String, String> p) throws IOException {
        int videoId = intParam(p, "video_id");
        if (find(videos, videoId) == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Video not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = p.getOrDefault("report_user_id", "0").trim() + "/" + videoId;
        int count = reports.merge(key, 1, Integer::sum);
        if (count > 1) {
            send(ex, 409, "text/plain; charset=utf-8", "You have already reported this video".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/plain; charset=utf-8", ("Report received: " + p.getOrDefault("report", "")).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** How many times the user has reported the video (for tests). */
    public synchronized int reportCount(String userId, int videoId) {
        return reports.getOrDefault(userId.trim() + "/" + videoId, 0);
    }

    // ---- rows ----

    private List<JSONObject> titlesOf(int categoryId, int subCategoryId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : titles) {
            if (t.optInt("category_id") == categoryId && (subCategoryId == 0 || t.optInt("sub_category_id") == subCategoryId)) {
                list.add(t);
            }
        }
        return list;
    }

    private JSONObject titleRow(JSONObject t) {
        JSONObject category = find(categories, t.optInt("category_id"));
        int codeCount = 0;
        for (JSONObject c : codes) {
            if (c.optInt("product_id") == t.optInt("id")) {
                codeCount++;
            }
        }
        return obj("id", t.optInt("id"), "name", t.optString("name"), "image_url", t.optString("image_url"),
                "cover_image", t.optString("image_url"), "codes_count", codeCount,
                "category_id", t.optInt("category_id"), "category_name", category == null ? "" : category.optString("name"),
                "sub_category_id", t.optInt("sub_category_id"), "sub_category_name", subCategoryName(category, t.optInt("sub_category_id")));
    }

    private JSONObject codeRow(JSONObject c, int userId) {
        JSONObject title = find(titles, c.optInt("product_id"));
        JSONObject category = title == null ? null : find(categories, title.optInt("category_id"));
        int subId = title == null ? 0 : title.optInt("sub_category_id");
        return obj("id", c.optInt("id"), "cheat", c.optString("cheat"), "codes_description", c.optString("description"),
                "codes_short_description", c.optString("short_description"),
                "codes_detail_explanation", c.optString("detail_explanation"),
                "codes_favorite", String.valueOf(favorite(userId, c.optInt("id")) != null),
                "product_id", c.optInt("product_id"), "codes_product", title == null ? "" : title.optString("name"),
                "category_id", category == null ? 0 : category.optInt("id"), "category_name", category == null ? "" : category.optString("name"),
                "sub_category_id", subId, "sub_category_name", subCategoryName(category, subId));
    }

    private static JSONObject userRow(JSONObject user, String message) {
        JSONObject row = obj("error_status", false, "error_message", message);
        for (String key : user.keySet()) {
            put(row, key, user.opt(key));
        }
        return row;
    }

    private static String subCategoryName(JSONObject category, int subId) {
        JSONArray subs = category == null ? null : category.optJSONArray("sub_categories");
        for (int i = 0; subs != null && i < subs.length(); i++) {
            if (subs.optJSONObject(i).optInt("id") == subId) {
                return subs.optJSONObject(i).optString("name");
            }
        }
        return "";
    }

    private JSONObject favorite(int userId, int codeId) {
        for (JSONObject f : favorites) {
            if (f.optInt("user_id") == userId && f.optInt("codes_id") == codeId) {
                return f;
            }
        }
        return null;
    }

    private JSONObject userByEmail(String email) {
        for (JSONObject u : users) {
            if (email != null && u.optString("email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    // ---- helpers ----

    private static JSONObject find(List<JSONObject> list, int id) {
        for (JSONObject o : list) {
            if (o.optInt("id") == id) {
                return o;
            }
        }
        return null;
    }

    private static int intParam(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONArray error(String message) {
        return new JSONArray().put(obj("error_status", true, "error_message", message));
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(o, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad JSON: " + e.getMessage(), e);
        }
    }
}
