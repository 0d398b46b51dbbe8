// Part of the stand-in for the app's backend (see StubServer.java): stickers, labels, tags and publishing a post.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class PublishApi {
    private PublishApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            case "trywatermark/watermark": return watermarks(s, p);
            case "sns/upload/image": return upload(s, p);
            case "sns/taglabel/sbrands": return labelBrands(s, p);
            case "sns/taglabel/currency": return StubServer.ok(s.db.get("currencies"));
            case "sns/taglabel/country": return countries(s, p);
            case "sns/taglabel/jpwords": return checkWords(s, p.get("content"));
            case "sns/tag/regionreplace": return regionReplace(s, p);
            case "sns/tag/analysis": return analysis(s, p);
            case "sns/tag/recommendtag": return recommendTags(s, p);
            case "sns/tag/add": return addTag(s, p);
            case "sns/feed/add": return addFeed(s, p);
            default: return null;
        }
    }

    /**
     * The stickers (watermarks): with product_id, that product's own first (the poster editor puts
     * the first one under the photo), then the general ones (no product_id).
     */
    private static Object watermarks(StubServer s, Map<String, String> p) {
        String product = p.get("product_id");
        List<JSONObject> found = new ArrayList<JSONObject>();
        if (product != null && !product.isEmpty()) {
            found.addAll(s.where("watermarks", "product_id", product));
        }
        found.addAll(s.where("watermarks", "product_id", ""));
        return StubServer.ok(found);
    }

    // ---- uploaded images

    /** Keeps a base64 image (data = "data:image/...;base64,...") for this token; answers its name and URL. */
    private static Object upload(StubServer s, Map<String, String> p) {
        JSONObject session = s.session(p);
        String data = p.get("data");
        if (session == null) {
            return StubServer.fail("009", "token无效");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
        } catch (RuntimeException e) {
            bytes = new byte[0];
        }
        if (bytes.length < 4 || (bytes[0] & 0xff) != 0xff || (bytes[1] & 0xff) != 0xd8) {
            return StubServer.fail("002", "图片数据无效");
        }
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String url = "/img/upload/" + name + ".jpg";
        keep(s, name, url, p.get("token"), bytes);
        return StubServer.ok(StubServer.object("image_name", name, "image_url", url));
    }

    /** Keeps an image's bytes under name, to be served at url (/img/...). */
    static void keep(StubServer s, String name, String url, String token, byte[] bytes) {
        uploads(s).put(name, StubServer.object("image_name", name, "image_url", url, "token", token,
                "size", bytes.length, "data", Base64.getEncoder().encodeToString(bytes)));
    }

    private static JSONObject uploads(StubServer s) {
        if (s.db.getJSONObject("uploads") == null) {
            s.db.put("uploads", new JSONObject(true));
        }
        return s.db.getJSONObject("uploads");
    }

    /** The bytes of a kept image served at path (img/upload/NAME.jpg, a try-on photo, an avatar), else the given default. */
    static byte[] served(StubServer s, String path, byte[] otherwise) {
        JSONObject upload = null;
        for (Object item : uploads(s).values()) {
            if (("/" + path).equals(((JSONObject) item).getString("image_url"))) {
                upload = (JSONObject) item;
            }
        }
        return upload == null ? otherwise : Base64.getDecoder().decode(upload.getString("data"));
    }

    // ---- label suggestions and checks

    /** No name: all brands by first letter (and 热 for the hot ones); a name: the brands it matches. */
    private static Object labelBrands(StubServer s, Map<String, String> p) {
        String name = p.get("name") == null ? "" : p.get("name").trim().toLowerCase(Locale.ROOT);
        if (!name.isEmpty()) {
            JSONArray found = new JSONArray();
            for (JSONObject brand : s.list("brands")) {
                if (brand.getString("brand_name").toLowerCase(Locale.ROOT).contains(name)
                        || brand.getString("brand_keywords").toLowerCase(Locale.ROOT).contains(name)) {
                    found.add(labelBrand(brand));
                }
            }
            return StubServer.ok(found);
        }
        JSONObject groups = new JSONObject(true);
        for (JSONObject brand : s.list("brands")) {
            String letter = brand.getString("letter_affinity").substring(0, 1).toUpperCase(Locale.ROOT);
            addTo(groups, letter, labelBrand(brand));
            if ("1".equals(brand.getString("hot"))) {
                addTo(groups, "热", labelBrand(brand));
            }
        }
        return StubServer.ok(groups);
    }

    private static JSONObject labelBrand(JSONObject brand) {
        return StubServer.object("name", brand.get("brand_name"), "logo", brand.get("brand_logo"));
    }

    private static void addTo(JSONObject groups, String key, JSONObject item) {
        if (!groups.containsKey(key)) {
            groups.put(key, new JSONArray());
        }
        groups.getJSONArray(key).add(item);
    }

    /** Countries and regions whose name or English name starts with content (all with none). */
    private static Object countries(StubServer s, Map<String, String> p) {
        String content = p.get("content") == null ? "" : p.get("content").trim().toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        for (JSONObject country : s.list("countries")) {
            if (country.getString("name").startsWith(content)
                    || country.getString("Ename").toLowerCase(Locale.ROOT).startsWith(content)) {
                found.add(country);
            }
        }
        return StubServer.ok(found);
    }

    /** Refuses a text that holds a word of banned_words. */
    private static JSONObject checkWords(StubServer s, String text) {
        if (text == null || text.trim().isEmpty()) {
            return StubServer.fail("002", "内容不能为空");
        }
        String word = bannedWord(s, text);
        return word != null ? StubServer.fail("003", "含有敏感词“" + word + "”，请重新输入") : StubServer.ok("");
    }

    private static String bannedWord(StubServer s, String text) {
        for (Object word : s.db.getJSONArray("banned_words")) {
            if (text.toLowerCase(Locale.ROOT).contains(((String) word).toLowerCase(Locale.ROOT))) {
                return (String) word;
            }
        }
        return null;
    }

    /**
     * The standard name of a place: an alias of region_aliases, a city of regions given without
     * 市, or a country's English name; any other name stays as typed.
     */
    private static Object regionReplace(StubServer s, Map<String, String> p) {
        String name = p.get("name") == null ? "" : p.get("name").trim();
        if (name.isEmpty()) {
            return StubServer.fail("002", "地点不能为空");
        }
        return StubServer.ok(StubServer.object("name", standardPlace(s, name), "protoName", name));
    }

    private static String standardPlace(StubServer s, String name) {
        JSONObject aliases = s.db.getJSONObject("region_aliases");
        if (aliases.containsKey(name)) {
            return aliases.getString(name);
        }
        for (Object city : s.db.getJSONObject("regions").values()) {
            if (((String) city).equals(name + "市")) {
                return (String) city;
            }
        }
        for (JSONObject country : s.list("countries")) {
            if (country.getString("Ename").equalsIgnoreCase(name)) {
                return country.getString("name");
            }
        }
        return name;
    }

    // ---- tags

    /**
     * Tags from a photo's labels (data: [{brand, cur, zone}]): each brand named in a label is a tag
     * to show; the place of each label (its first word) a hidden one.
     */
    private static Object analysis(StubServer s, Map<String, String> p) {
        JSONArray labels;
        try {
            labels = JSON.parseArray(p.get("data"));
        } catch (RuntimeException e) {
            labels = null;
        }
        if (labels == null || labels.isEmpty()) {
            return StubServer.fail("002", "没有可分析的标签");
        }
        JSONArray show = new JSONArray();
        JSONArray hide = new JSONArray();
        for (Object item : labels) {
            JSONObject label = (JSONObject) item;
            String brandText = label == null ? null : label.getString("brand");
            String zone = label == null ? null : label.getString("zone");
            for (JSONObject brand : s.list("brands")) {
                String name = brand.getString("brand_name");
                if (brandText != null && brandText.contains(name)) {
                    addFeedTag(show, tagFor(s, name), "1", "1");
                }
            }
            if (zone != null && !zone.trim().isEmpty()) {
                addFeedTag(hide, tagFor(s, standardPlace(s, zone.trim().split(" ")[0])), "2", "3");
            }
        }
        return StubServer.ok(StubServer.object("show", show, "hide", hide));
    }

    private static void addFeedTag(JSONArray tags, JSONObject tag, String display, String origin) {
        for (Object item : tags) {
            if (((JSONObject) item).getString("id").equals(tag.getString("tag_id"))) {
                return;
            }
        }
        tags.add(StubServer.object("id", tag.get("tag_id"), "name", tag.get("name"), "display", display,
                "system", "2", "origin", origin, "parent", "0"));
    }

    /** The tag of this name, made (a link_type 2 tag) if there is none. */
    private static JSONObject tagFor(StubServer s, String name) {
        for (JSONObject tag : s.list("tags")) {
            if (tag.getString("name").equalsIgnoreCase(name)) {
                return tag;
            }
        }
        int id = 0;
        for (JSONObject tag : s.list("tags")) {
            id = Math.max(id, tag.getIntValue("tag_id"));
        }
        JSONObject tag = StubServer.object("tag_id", String.valueOf(id + 1), "name", name, "link_type", "2");
        s.db.getJSONArray("tags").add(tag);
        return tag;
    }

    /** The tags most used by posts (then the older ones), limit of them (default 8). */
    private static Object recommendTags(StubServer s, Map<String, String> p) {
        final Map<String, Integer> uses = new HashMap<String, Integer>();
        for (JSONObject feed : s.list("feeds")) {
            for (Object tag : feed.getJSONArray("tag")) {
                String id = ((JSONObject) tag).getString("tag_id");
                uses.put(id, uses.containsKey(id) ? uses.get(id) + 1 : 1);
            }
        }
        List<JSONObject> tags = s.list("tags");
        Collections.sort(tags, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                int byUse = count(uses, b) - count(uses, a);
                return byUse != 0 ? byUse : a.getIntValue("tag_id") - b.getIntValue("tag_id");
            }
        });
        JSONArray out = new JSONArray();
        for (JSONObject tag : tags.subList(0, Math.min(tags.size(), StubServer.number(p.get("limit"), 8)))) {
            out.add(StubServer.object("tag_id", tag.get("tag_id"), "name", tag.get("name")));
        }
        return StubServer.ok(out);
    }

    private static int count(Map<String, Integer> uses, JSONObject tag) {
        Integer n = uses.get(tag.getString("tag_id"));
        return n == null ? 0 : n;
    }

    /** A tag by name (at most 16 bytes, no banned word): the existing one, or a new one. */
    private static Object addTag(StubServer s, Map<String, String> p) {
        String name = p.get("name") == null ? "" : p.get("name").trim();
        JSONObject refused = checkWords(s, name);
        if (!"000".equals(refused.getString("errcode"))) {
            return refused;
        }
        if (name.getBytes(Charset.forName("GB18030")).length > 16) {
            return StubServer.fail("004", "标签最多8个汉字");
        }
        return StubServer.ok(StubServer.object("tag_id", tagFor(s, name).get("tag_id")));
    }

    // ---- posts

    /**
     * A post of the signed-in user (data: {addtype, content, product, image: [url], tag: [{id, name,
     * display, system, ...}], image_tag: {image_name: [labels]}}): its images must be uploads, at
     * most 6 tags shown, no banned word. Shown tags (display 1) go to tag, the others to system_tag.
     * Filed as the app reads it: under the subject a system tag (system 1) names, else with a product
     * under subject 1, without under subject 2.
     */
    private static Object addFeed(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        if (user == null) {
            return StubServer.fail("001", "请先登录");
        }
        JSONObject data;
        try {
            data = JSON.parseObject(p.get("data"));
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null || data.getJSONArray("image") == null || data.getJSONArray("image").isEmpty()) {
            return StubServer.fail("002", "请先上传图片");
        }
        String content = data.getString("content") == null ? "" : data.getString("content");
        if (bannedWord(s, content) != null) {
            return checkWords(s, content);
        }
        JSONObject labels = data.getJSONObject("image_tag") == null ? new JSONObject() : data.getJSONObject("image_tag");
        JSONArray images = new JSONArray();
        for (Object url : data.getJSONArray("image")) {
            JSONObject upload = null;
            for (Object item : uploads(s).values()) {
                if (String.valueOf(url).endsWith(((JSONObject) item).getString("image_url"))) {
                    upload = (JSONObject) item;
                }
            }
            if (upload == null) {
                return StubServer.fail("003", "图片不存在，请重新上传");
            }
            JSONArray imageTag = labels.getJSONArray(upload.getString("image_name"));
            images.add(StubServer.object("image_url", upload.get("image_url"),
                    "image_tag", imageTag == null ? new JSONArray() : imageTag));
        }
        JSONArray shown = new JSONArray();
        JSONArray system = new JSONArray();
        String subject = "";
        JSONArray tags = data.getJSONArray("tag") == null ? new JSONArray() : data.getJSONArray("tag");
        for (Object item : tags) {
            JSONObject sent = (JSONObject) item;
            JSONObject tag = s.find("tags", "tag_id", sent.getString("id"));
            if (tag == null) {
                return StubServer.fail("005", "标签不存在");
            }
            if ("1".equals(sent.getString("display"))) {
                shown.add(StubServer.object("tag_id", tag.get("tag_id"), "name", tag.get("name"),
                        "link_type", tag.get("link_type")));
            } else {
                system.add(StubServer.object("tag_id", tag.get("tag_id")));
            }
            JSONObject ofSubject = s.find("subjects", "tag_id", tag.getString("tag_id"));
            if (ofSubject != null && subject.isEmpty() && "1".equals(sent.getString("system"))) {
                subject = ofSubject.getString("id");
            }
        }
        if (shown.size() > 6) {
            return StubServer.fail("006", "最多添加6个标签");
        }
        long id = 0;
        for (JSONObject feed : s.list("feeds")) {
            id = Math.max(id, feed.getLongValue("feed_id"));
        }
        String product = data.getString("product") == null ? "" : data.getString("product");
        subject = !subject.isEmpty() ? subject : product.isEmpty() ? "2" : "1";
        JSONObject feed = StubServer.object("feed_id", String.valueOf(id + 1), "uid", user.get("uid"),
                "content", content, "content_type", product.isEmpty() ? "0" : "1",
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()),
                "subject_id", subject, "product_id", product, "addtype", data.get("addtype"), "image", images,
                "tag", shown, "system_tag", system, "likes", new JSONArray(), "comments", new JSONArray());
        s.db.getJSONArray("feeds").add(0, feed);
        return StubServer.ok(StubServer.object("feed_id", feed.get("feed_id")));
    }
}
