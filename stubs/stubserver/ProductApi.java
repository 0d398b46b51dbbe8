// Part of the stand-in for the app's backend (see StubServer.java): brands, search, product detail, stores and wishes.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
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
            case "searchapi/branddetail": return brandDetail(s, p);
            case "searchapi/brandcollect": return brandCollect(s, p);
            case "v3/productapi/productdetails": return productDetails(s, p);
            case "v3/storeapi/getstorelist": return StubServer.ok(stores(s, p.get("product_id"), p.get("city_id")));
            case "v3/productapi/collectionproduct": return collect(s, p);
            case "collectapi/productlist": return wishes(s, p);
            case "anticapi/addantic": return tryRequest(s, p);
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
        int page = Math.max(1, StubServer.number(p.get("page"), 1));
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

    /** The watches of one series (screenPchile type=model), as the brand grid reads them. */
    static JSONArray models(StubServer s, String seriesId) {
        JSONArray models = new JSONArray();
        for (JSONObject product : s.where("products", "series_id", seriesId)) {
            models.add(item(s, product));
        }
        return models;
    }

    // ---- brands

    /** A brand's page: its texts, series with their counts, the first page of its watches, followed or not. */
    static JSONObject brandDetail(StubServer s, Map<String, String> p) {
        JSONObject brand = s.find("brands", "brand_id", p.get("brand_id"));
        if (brand == null) {
            return StubServer.fail("002", "品牌不存在");
        }
        JSONObject out = (JSONObject) brand.clone();
        JSONArray series = new JSONArray();
        for (JSONObject item : s.where("series", "brand_id", brand.getString("brand_id"))) {
            JSONObject copy = (JSONObject) item.clone();
            copy.put("sum", String.valueOf(s.where("products", "series_id", item.getString("series_id")).size()));
            series.add(copy);
        }
        out.put("seriesList", series);
        out.put("brand_sum", String.valueOf(s.where("products", "brand_id", brand.getString("brand_id")).size()));
        Map<String, String> query = new HashMap<String, String>();
        query.put("brand", brand.getString("brand_id"));
        query.put("orderBy", "mktprice");
        out.put("productList", searchList(s, query).getJSONObject("result").get("goodsDate"));
        JSONObject user = s.currentUser(p);
        out.put("brand_guanzhu", user != null && s.find("brand_follows", "uid", user.getString("uid"), "brand_id", brand.getString("brand_id")) != null ? "1" : "0");
        return StubServer.ok(out);
    }

    /** Follows (datetype=add) or stops following (del) a brand for the signed-in user. */
    static JSONObject brandCollect(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        if (user == null) {
            return StubServer.fail("008", "请先登录");
        }
        if (s.find("brands", "brand_id", p.get("brand_id")) == null) {
            return StubServer.fail("002", "品牌不存在");
        }
        JSONObject follow = s.find("brand_follows", "uid", user.getString("uid"), "brand_id", p.get("brand_id"));
        if ("add".equals(p.get("datetype")) && follow == null) {
            s.db.getJSONArray("brand_follows").add(StubServer.object("uid", user.get("uid"), "brand_id", p.get("brand_id")));
        } else if ("del".equals(p.get("datetype"))) {
            s.db.getJSONArray("brand_follows").remove(follow);
        }
        return StubServer.ok(Boolean.TRUE);
    }

    // ---- product detail, stores, wishes

    static JSONObject productDetails(StubServer s, Map<String, String> p) {
        JSONObject product = s.find("products", "product_id", p.get("product_id"));
        if (product == null) {
            return StubServer.fail("010", "表款不存在");
        }
        JSONObject brand = s.find("brands", "brand_id", product.getString("brand_id"));
        JSONObject series = s.find("series", "series_id", product.getString("series_id"));
        JSONObject user = s.currentUser(p);
        JSONArray parameter = new JSONArray();
        parameter.add(group("基本信息", "品牌", brand.getString("brand_name"), "系列", series.getString("series_name"),
                "型号", product.getString("model"), "适用人群", propName(s, product, "3")));
        parameter.add(group("机芯", "机芯类型", propName(s, product, "2")));
        parameter.add(group("外观", "表壳材质", product.getString("material"), "表盘直径", product.getString("diameter")));
        return StubServer.ok(StubServer.object("id", product.get("product_id"), "name", product.get("name"),
                "product_serces", brand.getString("brand_name") + " " + series.getString("series_name"),
                "gallary", product.get("image"), "mkt_prices", product.get("mkt_prices"), "canTry", product.get("canTry"),
                "isFavourite", user != null && s.find("wishes", "uid", user.getString("uid"), "product_id", product.getString("product_id")) != null ? "0" : "1",
                "is_phone_show", "0", "parameter", parameter, "product", new JSONArray(),
                "stores", stores(s, product.getString("product_id"), p.get("cityid")), "topMenu", new JSONArray(),
                "tryClientRoute", ""));
    }

    private static JSONObject group(String type, String... keysAndValues) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            list.add(StubServer.object("key", keysAndValues[i], "value", keysAndValues[i + 1]));
        }
        return StubServer.object("type", type, "list", list);
    }

    /** The stores of a city that sell the product's brand: {city, list}. */
    static JSONObject stores(StubServer s, String productId, String cityId) {
        JSONObject product = s.find("products", "product_id", productId);
        JSONArray list = new JSONArray();
        for (JSONObject store : s.where("stores", "city_id", String.valueOf(cityId))) {
            if (product != null && store.getJSONArray("brands").contains(product.getString("brand_id"))) {
                list.add(StubServer.object("id", store.get("id"), "name", store.get("name"), "is_intact", store.get("is_intact")));
            }
        }
        String city = s.db.getJSONObject("regions").getString(String.valueOf(cityId));
        return StubServer.object("city", city == null ? "北京市" : city, "list", list);
    }

    /** isFav=0 adds the product to the signed-in user's wishes, isFav=1 (it is one now) takes it out. */
    static JSONObject collect(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        if (user == null) {
            return StubServer.fail("008", "请先登录");
        }
        String productId = p.get("product_id");
        if (s.find("products", "product_id", productId) == null) {
            return StubServer.fail("010", "表款不存在");
        }
        JSONObject wish = s.find("wishes", "uid", user.getString("uid"), "product_id", productId);
        if ("1".equals(p.get("isFav"))) {
            s.db.getJSONArray("wishes").remove(wish);
        } else if (wish == null) {
            s.db.getJSONArray("wishes").add(0, StubServer.object("uid", user.get("uid"), "product_id", productId));
        }
        return StubServer.ok("");
    }

    /** The signed-in user's wishes, latest first, a page (page_size) at a time. */
    static JSONObject wishes(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        if (user == null) {
            return StubServer.fail("008", "请先登录");
        }
        List<JSONObject> wishes = s.where("wishes", "uid", user.getString("uid"));
        int page = Math.max(1, StubServer.number(p.get("page"), 1));
        int size = s.db.getIntValue("page_size");
        int from = Math.min(wishes.size(), (page - 1) * size);
        JSONArray records = new JSONArray();
        for (JSONObject wish : wishes.subList(from, Math.min(wishes.size(), from + size))) {
            JSONObject product = s.find("products", "product_id", wish.getString("product_id"));
            JSONArray prices = new JSONArray();
            for (Object price : product.getJSONArray("mkt_prices")) {
                prices.add(StubServer.object("key", ((JSONObject) price).get("name"), "value", ((JSONObject) price).get("price")));
            }
            records.add(StubServer.object("id", product.get("product_id"), "name", product.get("name"),
                    "gallary", product.get("image"), "mkt_prices", prices));
        }
        return StubServer.ok(StubServer.object("isInPageAjax", from + size < wishes.size(), "records", records));
    }

    /** A request that a watch without a try-on image gets one: kept once per device or user and watch. */
    static JSONObject tryRequest(StubServer s, Map<String, String> p) {
        if (s.session(p) == null) {
            return StubServer.fail("009", "token无效");
        }
        if (s.find("products", "product_id", p.get("product_id")) == null) {
            return StubServer.fail("010", "表款不存在");
        }
        JSONObject user = s.currentUser(p);
        JSONObject request = StubServer.object("product_id", p.get("product_id"),
                "by", user == null ? p.get("token") : user.getString("uid"));
        if (!s.db.getJSONArray("try_requests").contains(request)) {
            s.db.getJSONArray("try_requests").add(request);
        }
        return StubServer.ok("");
    }
}
