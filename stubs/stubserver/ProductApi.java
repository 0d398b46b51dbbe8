// Part of the stand-in for the app's backend (see StubServer.java): brands, search, product detail, stores and wishes.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ProductApi {
    /** The app turns off "load more" when a page of searchApi/list brings fewer than 20 watches. */
    static final int LIST_PAGE = 20;

    private ProductApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            case "searchapi/list": return searchList(s, p);
            default: return null;
        }
    }

    // ---- search

    /**
     * Watches matching keyword (scontent), brand, series and p1, p2, ... sorted by orderBy ("mktprice",
     * "last_modify" or "tryinnum", then "asc" or "desc"), 20 a page; a page past the end is empty.
     */
    static JSONObject searchList(StubServer s, Map<String, String> p) {
        List<JSONObject> found = search(s, p);
        int page = StubServer.number(p.get("page"), 1);
        int from = Math.min(found.size(), (page - 1) * LIST_PAGE);
        JSONArray goods = new JSONArray();
        for (JSONObject product : found.subList(from, Math.min(found.size(), from + LIST_PAGE))) {
            goods.add(item(s, product));
        }
        return StubServer.ok(StubServer.object("page", page, "sum", String.valueOf(found.size()), "goodsDate", goods));
    }

    static List<JSONObject> search(StubServer s, Map<String, String> p) {
        String keyword = p.get("scontent") == null ? "" : p.get("scontent").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject product : s.list("products")) {
            if (StubServer.matches(product, p) && (keyword.isEmpty() || text(s, product).contains(keyword))) {
                found.add(product);
            }
        }
        String[] order = (p.get("orderBy") == null ? "" : p.get("orderBy").trim()).split("\\s+");
        final String key = order[0];
        final int direction = order.length > 1 && "desc".equalsIgnoreCase(order[1]) ? -1 : 1;
        if (!key.isEmpty()) {
            Collections.sort(found, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return direction * ("last_modify".equals(key) ? a.getString(key).compareTo(b.getString(key))
                            : Long.compare(sortNumber(a, key), sortNumber(b, key)));
                }
            });
        }
        return found;
    }

    /** What a keyword is looked up in: the name, the brand's names and the series' name. */
    private static String text(StubServer s, JSONObject product) {
        JSONObject brand = s.find("brands", "brand_id", product.getString("brand_id"));
        JSONObject series = s.find("series", "series_id", product.getString("series_id"));
        return (product.getString("name") + " " + brand.getString("brand_name") + " " + brand.getString("brand_keywords")
                + " " + series.getString("series_name")).toLowerCase(Locale.ROOT);
    }

    private static long sortNumber(JSONObject product, String key) {
        return "mktprice".equals(key) ? StubServer.number(price(product).replaceAll("\\D", ""), 0)
                : product.getLongValue(key);
    }

    /** The price at home (the first of mkt_prices). */
    static String price(JSONObject product) {
        return product.getJSONArray("mkt_prices").getJSONObject(0).getString("price");
    }

    /** A watch as the search, brand and try-on lists read it. */
    static JSONObject item(StubServer s, JSONObject product) {
        JSONObject brand = s.find("brands", "brand_id", product.getString("brand_id"));
        JSONObject series = s.find("series", "series_id", product.getString("series_id"));
        String id = product.getString("product_id");
        return StubServer.object("product_id", id, "id", id, "goods_id", id, "name", product.get("name"),
                "image", product.getJSONArray("image").get(0), "price", price(product), "mktprice", price(product),
                "allprice", product.get("mkt_prices"), "brand", brand.get("brand_name"), "brand_id", brand.get("brand_id"),
                "series", series.get("series_name"), "brand_series", series.get("series_id"),
                "canTry", product.get("canTry"), "tryinnum", product.get("tryinnum"), "last_modify", product.get("last_modify"),
                "p_31", StubServer.object("name", product.get("model")), "p_8", StubServer.object("name", product.get("material")),
                "p_9", StubServer.object("name", propName(s, product, "3")), "p_22", StubServer.object("name", product.get("diameter")));
    }

    /** The name of the product's value of one property (goods_p). */
    static String propName(StubServer s, JSONObject product, String goodsP) {
        String value = product.getJSONObject("props").getString(goodsP);
        for (Object prop : s.db.getJSONArray("props")) {
            for (Object option : ((JSONObject) prop).getJSONArray("option")) {
                if (((JSONObject) option).getString("props_value_id").equals(value)) {
                    return ((JSONObject) option).getString("name");
                }
            }
        }
        return "";
    }
}
