// Stand-in for the app's backend server, written for this project. It answers the API paths the app
// calls, routed by path alone, from the data file stubs/stubserver/data.json (or the file named by the
// system property artifact.server.data); its state lives in memory and changes with the calls.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {

    private final HttpServer server;
    /** The data file's content plus "tokens" (token -> session) and "countlog" (logged events). */
    final JSONObject db;
    /** The image served for every /img/ path but uploaded photos. */
    private final byte[] png;
    /** http://127.0.0.1:port, put in front of the data's image paths (/img/...). */
    private final String base;

    private StubServer(HttpServer server, JSONObject db, byte[] png) {
        this.server = server;
        this.db = db;
        this.png = png;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Loads the data, starts the server on a free port of 127.0.0.1 and sets the system property
     * artifact.server to its address, which sends the app's requests here.
     */
    public static StubServer start() throws IOException {
        String file = System.getProperty("artifact.server.data", "stubs/stubserver/data.json");
        JSONObject db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8),
                Feature.OrderedField);
        db.put("tokens", new JSONObject(true));
        db.put("countlog", new JSONArray());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final StubServer stub = new StubServer(http, db, solidPng());
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                stub.handle(exchange);
            }
        });
        http.start();
        System.setProperty("artifact.server", "127.0.0.1:" + http.getAddress().getPort());
        return stub;
    }

    /** Stops the server and clears artifact.server. */
    public void stop() {
        server.stop(0);
        System.clearProperty("artifact.server");
    }

    /** A copy of the server's current data, for a test to check what the server now holds. */
    public synchronized JSONObject state() {
        return JSON.parseObject(JSON.toJSONString(db), Feature.OrderedField);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().toString().replaceAll("\\?.*", "").replaceAll("/+", "/")
                .replaceAll("^/|/$", "");
        int status = 200;
        byte[] body;
        if (path.startsWith("img/")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            body = PublishApi.served(this, path, png); // an uploaded photo, else the placeholder
        } else {
            Map<String, String> params = new HashMap<String, String>();
            addParams(exchange.getRequestURI().getRawQuery(), params);
            addParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            Object answer = route(path.toLowerCase(Locale.ROOT), params);
            if (answer == null) {
                status = 404;
                answer = fail("404", "no such API: " + path);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            body = JSON.toJSONString(withHost(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The answer for an API path (lower case, no leading or trailing slash), or null if there is none. */
    private Object route(String path, Map<String, String> p) {
        switch (path) {
            case "userapi/getuserauth": return userAuth(p);
            case "v2/apptokenapi/setchannel":
            case "v2/tokenapi/setchannel": return setChannel(p);
            case "v3/alertactivityapi/list": return ok(db.containsKey("alert") ? db.get("alert") : "");
            case "menuapi/appstartconfig": return ok(object("images_url", db.get("start_image")));
            case "userapi/getcurruserinfo": return currentUserInfo(p);
            case "userapi/login": return login(p);
            case "userapi/logout": return logout(p);
            case "region/setcity": return setCity(p);
            case "v3/infoapi/info": return articles(p, "info", null);
            case "v3/menuapi/menu": return articles(p, "menu", p.get("type"));
            case "v3/saleapi/sale": return articles(p, "sale", null);
            case "searchapi/screenpchile": return screenPchile(p);
            case "searchapi/screen": return ok(object("brand", brandsByLetter(), "props", db.get("props")));
            case "searchapi/screennum": return screenNum(p);
            case "sns/carousel/carousel": return ok(db.get("carousel"));
            case "sns/subject/hotsubject": return hotSubjects(p);
            case "sns/feed/index": return feeds(p);
            case "countlogapi/writelog": return writeLog(p);
            case "v3/kdt/userinfo": return shopUser(p);
            case "share/info": return shareInfo(p);
            default: return areas(path, p);
        }
    }

    /** The paths of each area of the app, in their own files. */
    private Object areas(String path, Map<String, String> p) {
        Object answer = ArticleApi.route(this, path, p);
        answer = answer != null ? answer : AccountApi.route(this, path, p);
        answer = answer != null ? answer : ProductApi.route(this, path, p);
        answer = answer != null ? answer : IdentifyApi.route(this, path, p);
        answer = answer != null ? answer : PublishApi.route(this, path, p);
        answer = answer != null ? answer : SquareApi.route(this, path, p);
        answer = answer != null ? answer : OldHomeApi.route(this, path, p);
        return answer != null ? answer : OldShopApi.route(this, path, p);
    }

    // ---- tokens and users

    /** Hands out a token, or keeps the one the app sends (ttimeToken / appToken) if it was handed out here. */
    private JSONObject userAuth(Map<String, String> p) {
        String token = p.containsKey("ttimeToken") ? p.get("ttimeToken") : p.get("appToken");
        if (tokens().get(token) == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens().put(token, object("imei", p.get("imei"), "android_id", p.get("android_id"),
                    "deviceType", p.get("deviceType")));
        }
        return ok(object("userauth", token));
    }

    private JSONObject setChannel(Map<String, String> p) {
        JSONObject session = session(p);
        if (session == null) {
            return fail("009", "token无效");
        }
        session.put("channel", p.get("channel"));
        return ok("");
    }

    private JSONObject currentUserInfo(Map<String, String> p) {
        JSONObject user = currentUser(p);
        return user == null ? fail("001", "用户未登录") : ok(object("userInfo", userOut(user)));
    }

    /** Checks the password (username = phone) and binds the user to the token. */
    private JSONObject login(Map<String, String> p) {
        JSONObject session = session(p);
        JSONObject user = find("users", "phone", p.get("username"));
        if (session == null) {
            return fail("009", "token无效");
        }
        if (user == null) {
            return fail("002", "该手机号尚未注册");
        }
        if (!user.getString("password").equals(md5(p.get("password")))) {
            return fail("003", "密码错误");
        }
        session.put("uid", user.getString("uid"));
        return ok(object("userInfo", userOut(user)));
    }

    private JSONObject logout(Map<String, String> p) {
        JSONObject session = session(p);
        if (session == null) {
            return fail("009", "token无效");
        }
        session.remove("uid");
        return ok("");
    }

    private JSONObject setCity(Map<String, String> p) {
        JSONObject session = session(p);
        String name = db.getJSONObject("regions").getString(p.get("region_id"));
        if (session == null) {
            return fail("009", "token无效");
        }
        if (name == null) {
            return fail("002", "没有这个城市");
        }
        session.put("city", p.get("region_id"));
        return ok(object("region_id", p.get("region_id"), "region_name", name));
    }

    /** The shop account of the signed-in user; the shop needs a bound phone (checktel "1"). */
    JSONObject shopUser(Map<String, String> p) {
        JSONObject user = currentUser(p);
        if (user == null) {
            return fail("001", "请先登录");
        }
        if (!"1".equals(user.getString("checktel"))) {
            return fail("002", "请先绑定手机号");
        }
        return ok(object("user", object("user_id", user.get("uid"), "user_name", user.get("phone"),
                "nick_name", user.get("username"), "avatar", user.get("avatar"), "telephone", user.get("phone")),
                "link", db.get("shop")));
    }

    JSONObject tokens() {
        return db.getJSONObject("tokens");
    }

    JSONObject session(Map<String, String> p) {
        return tokens().getJSONObject(p.get("token"));
    }

    JSONObject currentUser(Map<String, String> p) {
        JSONObject session = session(p);
        return session == null ? null : find("users", "uid", session.getString("uid"));
    }

    /** A user as the app's beans read it (no phone, no password). */
    static JSONObject userOut(JSONObject user) {
        return object("uid", user.get("uid"), "username", user.get("username"), "avatar", user.get("avatar"),
                "checktel", user.get("checktel"), "is_default_avatar", user.get("is_default_avatar"));
    }

    // ---- articles (home tab)

    /**
     * Articles of one kind (and menu type), a page (page_size) at a time: order_type 2 newest first,
     * otherwise (1, or none on a first page) in the editors' order; the answer names the order used.
     */
    private JSONObject articles(Map<String, String> p, String kind, String menuType) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject article : where("articles", "kind", kind)) {
            if (menuType == null || menuType.equals(article.getString("menu_type"))) {
                found.add(article);
            }
        }
        final String order = "2".equals(p.get("order_type")) ? "2" : "1";
        Collections.sort(found, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return "2".equals(order) ? b.getString("time").compareTo(a.getString("time"))
                        : a.getIntValue("order") - b.getIntValue("order");
            }
        });
        int page = number(p.get("page"), 1);
        int size = db.getIntValue("page_size");
        int from = Math.min(found.size(), (page - 1) * size);
        return ok(object("page", page, "order_type", order,
                "records", found.subList(from, Math.min(found.size(), from + size))));
    }

    // ---- brands, series, conditions

    /**
     * type=brand_name: brands by letter, or by level with brand_type=1; type=series: the series of brand id;
     * type=model: the watches of series id.
     */
    private JSONObject screenPchile(Map<String, String> p) {
        String type = p.get("type");
        if ("brand_name".equals(type)) {
            return ok("1".equals(p.get("brand_type")) ? brandsByLevel() : brandsByLetter());
        }
        if ("series".equals(type)) {
            List<JSONObject> series = new ArrayList<JSONObject>();
            for (JSONObject item : where("series", "brand_id", p.get("id"))) {
                JSONObject copy = (JSONObject) item.clone();
                copy.put("sum", String.valueOf(where("products", "series_id", item.getString("series_id")).size()));
                series.add(copy);
            }
            return ok(series);
        }
        if ("model".equals(type)) {
            JSONArray models = ProductApi.models(this, p.get("id"));
            for (Object model : models) { // the old model list (ChooseModel) shows model_name and model_log
                ((JSONObject) model).put("model_name", ((JSONObject) model).get("name"));
                ((JSONObject) model).put("model_log", ((JSONObject) model).get("image"));
            }
            return ok(models);
        }
        return fail("002", "不支持的查询类型: " + type);
    }

    /** The hot brands under 热, then the brands under the first letter of letter_affinity, A to Z. */
    JSONObject brandsByLetter() {
        JSONObject groups = new JSONObject(true);
        addGroup(groups, "热", where("brands", "hot", "1"));
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            List<JSONObject> brands = new ArrayList<JSONObject>();
            for (JSONObject brand : list("brands")) {
                if (brand.getString("letter_affinity").toUpperCase(Locale.ROOT).charAt(0) == letter) {
                    brands.add(brand);
                }
            }
            addGroup(groups, String.valueOf(letter), brands);
        }
        return groups;
    }

    /** The hot brands as level 热, then each level of brand_levels: [{name, branditems}]. */
    JSONArray brandsByLevel() {
        JSONObject groups = new JSONObject(true);
        addGroup(groups, "热", where("brands", "hot", "1"));
        for (Object level : db.getJSONArray("brand_levels")) {
            addGroup(groups, (String) level, where("brands", "level", (String) level));
        }
        JSONArray levels = new JSONArray();
        for (Map.Entry<String, Object> group : groups.entrySet()) {
            levels.add(object("name", group.getKey(), "branditems", group.getValue()));
        }
        return levels;
    }

    private static void addGroup(JSONObject groups, String name, List<JSONObject> brands) {
        if (!brands.isEmpty()) {
            groups.put(name, brands);
        }
    }

    /** How many products match the filter: brand, series and p1, p2, ... (property value ids). */
    private JSONObject screenNum(Map<String, String> p) {
        int sum = 0;
        for (JSONObject product : list("products")) {
            if (matches(product, p)) {
                sum++;
            }
        }
        return ok(object("sum", String.valueOf(sum)));
    }

    static boolean matches(JSONObject product, Map<String, String> p) {
        if (p.containsKey("brand") && !p.get("brand").equals(product.getString("brand_id"))) {
            return false;
        }
        if (p.containsKey("series") && !p.get("series").equals(product.getString("series_id"))) {
            return false;
        }
        JSONObject props = product.getJSONObject("props");
        for (String goodsP : props.keySet()) {
            String wanted = p.get("p" + goodsP);
            if (wanted != null && !wanted.equals(props.getString(goodsP))) {
                return false;
            }
        }
        return true;
    }

    // ---- square (community)

    /** Subjects by follower count, most followed first, at most limit of them. */
    private JSONObject hotSubjects(Map<String, String> p) {
        List<JSONObject> subjects = list("subjects");
        Collections.sort(subjects, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("follow_all") - a.getIntValue("follow_all");
            }
        });
        int limit = number(p.get("limit"), subjects.size());
        return ok(subjects.subList(0, Math.min(limit, subjects.size())));
    }

    /**
     * Feeds, newest first (feed ids descend), limit of them; feed_id is the cursor: the last feed the
     * app holds, the next page starts after it.
     */
    private JSONObject feeds(Map<String, String> p) {
        return ok(object("order", p.get("order"), "feed", feedPage(list("feeds"), p)));
    }

    /** The feeds after the cursor feed_id (newest first), at most limit of them, as the app reads them. */
    JSONArray feedPage(List<JSONObject> feeds, Map<String, String> p) {
        String cursor = p.get("feed_id");
        int limit = number(p.get("limit"), db.getIntValue("page_size"));
        JSONObject user = currentUser(p);
        JSONArray out = new JSONArray();
        for (JSONObject feed : feeds) {
            boolean after = cursor == null || cursor.isEmpty() || feed.getLongValue("feed_id") < Long.parseLong(cursor);
            if (after && out.size() < limit) {
                out.add(feedOut(feed, user == null ? null : user.getString("uid")));
            }
        }
        return out;
    }

    /** A feed as the app reads it: author, likes, comments and product filled in, is_like for uid. */
    JSONObject feedOut(JSONObject feed, String uid) {
        JSONObject out = (JSONObject) feed.clone();
        out.put("author", userOut(find("users", "uid", feed.getString("uid"))));
        JSONArray likes = new JSONArray();
        for (Object liker : feed.getJSONArray("likes")) {
            likes.add(object("feed_id", feed.get("feed_id"), "like_id", feed.get("feed_id") + "-" + liker,
                    "author", userOut(find("users", "uid", (String) liker))));
        }
        out.put("like", likes);
        out.put("like_num", String.valueOf(likes.size()));
        out.put("is_like", feed.getJSONArray("likes").contains(uid));
        JSONArray comments = new JSONArray();
        for (Object item : feed.getJSONArray("comments")) {
            JSONObject comment = (JSONObject) item;
            comments.add(object("author", userOut(find("users", "uid", comment.getString("uid"))),
                    "content", comment.get("content"), "time", comment.get("time")));
        }
        out.put("comment", comments);
        out.put("comment_num", String.valueOf(comments.size()));
        JSONObject product = find("products", "product_id", feed.getString("product_id"));
        out.put("product", product == null ? "" : object("product_id", product.get("product_id"),
                "name", product.get("name"), "image", product.get("image"), "mkt_prices", product.get("mkt_prices"),
                "product_serces", find("series", "series_id", product.getString("series_id")).get("series_name")));
        return out;
    }

    // ---- share

    /**
     * What a share of one thing says: type 1 a store, 2 a product, 4 an article, 5 an old square post,
     * 6 a saved try-on photo (named by its watch; forSale "1" where the watch has a sale), 7 a feed.
     * The same text goes to each platform (check, weibo, media).
     */
    private JSONObject shareInfo(Map<String, String> p) {
        String type = p.get("type");
        String id = p.get("id");
        JSONObject item = "1".equals(type) ? find("stores", "id", id)
                : "2".equals(type) ? find("products", "product_id", id)
                : "4".equals(type) ? find("articles", "id", id)
                : "5".equals(type) ? find("tries", "try_id", id)
                : "6".equals(type) ? find("try_photos", "id", id)
                : "7".equals(type) ? find("feeds", "feed_id", id) : null;
        if (item == null || id == null || id.isEmpty()) {
            return fail("002", "分享的内容不存在");
        }
        JSONObject named = "6".equals(type) ? find("products", "product_id", item.getString("product_id")) : item;
        String title = named.containsKey("name") ? named.getString("name")
                : item.getString(item.containsKey("try_content") ? "try_content" : "content");
        Object image = item.get(item.containsKey("image") ? "image" : item.containsKey("try_img") ? "try_img" : "cover_image");
        if (image instanceof JSONArray) { // a product's or feed's pictures: the first
            image = ((JSONArray) image).get(0);
            image = image instanceof JSONObject ? ((JSONObject) image).getString("image_url") : image;
        }
        JSONObject text = object("title", title, "desc", title + " - 来自腕表App", "url",
                "http://h5.share.example/share/" + type + "/" + id, "image", image, "weibo_tail", "#腕表#");
        if ("6".equals(type)) {
            text.put("forSale", find("try_sales", "product_id", item.getString("product_id")) == null ? "0" : "1");
        }
        return ok(object("check", text, "weibo", text, "media", text));
    }

    // ---- count log

    private JSONObject writeLog(Map<String, String> p) {
        JSONArray log = db.getJSONArray("countlog");
        log.add(new JSONObject(new LinkedHashMap<String, Object>(p)));
        return ok(object("count", log.size()));
    }

    // ---- helpers

    List<JSONObject> list(String key) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (Object item : db.getJSONArray(key)) {
            items.add((JSONObject) item);
        }
        return items;
    }

    /** The items of a data list whose field equals value. */
    List<JSONObject> where(String key, String field, String value) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject item : list(key)) {
            if (item.getString(field).equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    JSONObject find(String key, String field, String value) {
        List<JSONObject> found = where(key, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first item of a data list whose two fields equal the two values (a user's follow, wish ...). */
    JSONObject find(String key, String field, String value, String field2, String value2) {
        for (JSONObject item : where(key, field, value)) {
            if (item.getString(field2).equals(value2)) {
                return item;
            }
        }
        return null;
    }

    static int number(String text, int empty) {
        return text == null || text.isEmpty() ? empty : Integer.parseInt(text);
    }

    static JSONObject object(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    static JSONObject ok(Object result) {
        return object("errcode", "000", "errmsg", "", "result", result);
    }

    static JSONObject fail(String errcode, String errmsg) {
        return object("errcode", errcode, "errmsg", errmsg);
    }

    /** A copy of an answer in which each image path of the data (/img/...) is a URL of this server. */
    private Object withHost(Object value) {
        if (value instanceof String && ((String) value).startsWith("/img/")) {
            return base + value;
        }
        if (value instanceof Map) {
            JSONObject copy = new JSONObject(true);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put((String) entry.getKey(), withHost(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            JSONArray copy = new JSONArray();
            for (Object item : (List<?>) value) {
                copy.add(withHost(item));
            }
            return copy;
        }
        return value;
    }

    private static void addParams(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 64x64 PNG of one colour. */
    private static byte[] solidPng() throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0xB8A27A);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
