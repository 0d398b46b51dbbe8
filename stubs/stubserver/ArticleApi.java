// Part of the stand-in for the app's backend (see StubServer.java): the home tab's articles, article pages, contributions and web pages.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class ArticleApi {
    private ArticleApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            case "v3/cousinsaidapi/ttimeactivity": return detail(s, p);
            case "v3/infoapi/concern": return concern(s, p);
            case "contribute/urlsave": return contribute(s, p);
            default: return null;
        }
    }

    /** One article: its list fields, its related products (product_ids) and concern for a follower. */
    private static JSONObject detail(StubServer s, Map<String, String> p) {
        JSONObject article = s.find("articles", "id", p.get("id"));
        if (article == null) {
            return StubServer.fail("002", "资讯不存在");
        }
        JSONObject out = (JSONObject) article.clone();
        out.remove("product_ids");
        out.remove("images");
        JSONArray products = new JSONArray();
        JSONArray ids = article.getJSONArray("product_ids");
        for (Object id : ids == null ? new JSONArray() : ids) {
            JSONObject product = s.find("products", "product_id", (String) id);
            products.add(StubServer.object("id", product.get("product_id"), "name", product.get("name"),
                    "product_serces", s.find("series", "series_id", product.getString("series_id")).get("series_name"),
                    "mkt_prices", product.get("mkt_prices"), "gallary", product.get("image"), "canTry", "1"));
        }
        out.put("product", products);
        JSONObject user = s.currentUser(p);
        if (user != null && s.find("article_follows", "uid", user.getString("uid"), "activity", article.getString("id")) != null) {
            out.put("concern", "1");
        }
        return StubServer.ok(out);
    }

    /** Follows the article (activity) for the signed-in user, or unfollows it with type=del. */
    private static JSONObject concern(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        String id = p.get("activity");
        if (user == null) {
            return StubServer.fail("001", "请先登录");
        }
        if (s.find("articles", "id", id) == null) {
            return StubServer.fail("003", "资讯不存在");
        }
        String uid = user.getString("uid");
        JSONObject follow = s.find("article_follows", "uid", uid, "activity", id);
        if ("del".equals(p.get("type"))) {
            s.db.getJSONArray("article_follows").remove(follow);
            return StubServer.ok("");
        }
        if (follow != null) {
            return StubServer.fail("002", "您已关注过该资讯");
        }
        s.db.getJSONArray("article_follows").add(StubServer.object("uid", uid, "activity", id));
        return StubServer.ok("");
    }

    /** Keeps a web address a signed-in user sends in; only http(s) addresses are taken. */
    private static JSONObject contribute(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        String url = p.get("url") == null ? "" : p.get("url").trim();
        if (user == null) {
            return StubServer.fail("001", "请先登录");
        }
        if (!url.matches("(?i)https?://\\S+")) {
            return StubServer.fail("002", "请输入正确的网址");
        }
        s.db.getJSONArray("contributions").add(StubServer.object("uid", user.get("uid"), "url", url));
        return StubServer.ok("");
    }
}
