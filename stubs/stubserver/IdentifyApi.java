// Part of the stand-in for the app's backend (see StubServer.java): photo search and the try-on cameras.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Photo search compares the mean colour of the photo's centre with each watch's dial colour
 * ("watch_looks" in the data); the watches close enough are the similar ones, nearest first. Each
 * search is kept under an id ("identify_searches"), which the brand and try-on filters narrow.
 */
final class IdentifyApi {
    /** The largest RGB distance at which a dial still counts as similar. */
    private static final double SIMILAR = 60;

    private IdentifyApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            case "searchapi/imglist": return imageSearch(s, p);
            case "searchapi/imgprolist": return filterSearch(s, p);
            case "trywatchimg/pngimg": return tryImage(s, p);
            default: return null;
        }
    }

    /** image (base64 JPEG or PNG) → the similar watches and their brands; 413 if it is no picture, 412 if nothing matches. */
    private static JSONObject imageSearch(StubServer s, Map<String, String> p) {
        if (s.session(p) == null) {
            return StubServer.fail("009", "token无效");
        }
        int[] colour = meanColour(p.get("image"));
        if (colour == null) {
            return StubServer.fail("413", "请拍手表");
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        final Map<JSONObject, Double> distance = new HashMap<JSONObject, Double>();
        for (JSONObject look : s.list("watch_looks")) {
            int rgb = Integer.parseInt(look.getString("dial_color").substring(1), 16);
            double d = Math.sqrt(sq(colour[0] - (rgb >> 16 & 255)) + sq(colour[1] - (rgb >> 8 & 255))
                    + sq(colour[2] - (rgb & 255)));
            if (d <= SIMILAR) {
                found.add(look);
                distance.put(look, d);
            }
        }
        if (found.isEmpty()) {
            return StubServer.fail("412", "没有找到相似款");
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance.get(a), distance.get(b));
            }
        });
        JSONArray ids = new JSONArray();
        for (JSONObject look : found) {
            ids.add(look.getString("product_id"));
        }
        JSONObject searches = searches(s);
        String id = String.valueOf(searches.size() + 1);
        searches.put(id, StubServer.object("token", p.get("token"), "color", String.format("#%02X%02X%02X",
                colour[0], colour[1], colour[2]), "products", ids));
        return StubServer.ok(searchOut(s, id, ids, null, false));
    }

    /** id (a search) narrowed to brand (a brand id, empty: all) and, with is_png 1, to the watches one can try on. */
    private static JSONObject filterSearch(StubServer s, Map<String, String> p) {
        JSONObject search = searches(s).getJSONObject(p.get("id"));
        if (search == null || !search.getString("token").equals(p.get("token"))) {
            return StubServer.fail("002", "搜索已过期，请重新拍照");
        }
        String brand = p.get("brand");
        return StubServer.ok(searchOut(s, p.get("id"), search.getJSONArray("products"),
                brand == null || brand.isEmpty() ? null : brand, "1".equals(p.get("is_png"))));
    }

    /** The try-on picture of product_id: [{img_url}]; none for an unknown product, 002 for one without. */
    private static JSONObject tryImage(StubServer s, Map<String, String> p) {
        if (s.find("products", "product_id", p.get("product_id")) == null) {
            return StubServer.ok(new JSONArray());
        }
        JSONObject look = s.find("watch_looks", "product_id", p.get("product_id"));
        if (look == null || !look.containsKey("try_png")) {
            return StubServer.fail("002", "暂无试戴照片");
        }
        JSONArray images = new JSONArray();
        images.add(StubServer.object("img_url", look.get("try_png")));
        return StubServer.ok(images);
    }

    private static JSONObject searchOut(StubServer s, String id, List<Object> productIds, String brand, boolean tryOnly) {
        JSONArray products = new JSONArray();
        JSONArray brands = new JSONArray();
        List<String> brandIds = new ArrayList<String>();
        for (Object productId : productIds) {
            JSONObject product = s.find("products", "product_id", (String) productId);
            JSONObject look = s.find("watch_looks", "product_id", (String) productId);
            boolean canTry = look.containsKey("try_png");
            if ((brand != null && !brand.equals(product.getString("brand_id"))) || (tryOnly && !canTry)) {
                continue;
            }
            JSONObject b = s.find("brands", "brand_id", product.getString("brand_id"));
            JSONObject series = s.find("series", "series_id", product.getString("series_id"));
            JSONArray prices = product.getJSONArray("mkt_prices");
            products.add(StubServer.object("product_id", productId, "goods_id", productId,
                    "brand_id", b.get("brand_id"), "brand", b.get("brand_name"),
                    "brand_series", series.get("series_id"), "series", series.get("series_name"),
                    "name", product.get("name"), "p_31", StubServer.object("name", product.get("name")),
                    "image", product.getJSONArray("image").get(0), "allprice", prices,
                    "price", prices.getJSONObject(0).get("price"), "canTry", canTry ? "1" : "0",
                    "is_pngshow", canTry ? "1" : "0", "trypng_id", canTry ? productId : ""));
            if (!brandIds.contains(b.getString("brand_id"))) {
                brandIds.add(b.getString("brand_id"));
                brands.add(b);
            }
        }
        return StubServer.object("id", id, "brand", brands, "product", products);
    }

    /** The mean colour of the middle half of the picture, or null if the text is no picture. */
    private static int[] meanColour(String base64) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64 == null ? "" : base64)));
        } catch (Exception e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        long[] sum = new long[3];
        int w = image.getWidth();
        int h = image.getHeight();
        int n = 0;
        for (int y = h / 4; y < h - h / 4; y++) {
            for (int x = w / 4; x < w - w / 4; x++) {
                int rgb = image.getRGB(x, y);
                sum[0] += rgb >> 16 & 255;
                sum[1] += rgb >> 8 & 255;
                sum[2] += rgb & 255;
                n++;
            }
        }
        n = Math.max(n, 1);
        return new int[] {(int) (sum[0] / n), (int) (sum[1] / n), (int) (sum[2] / n)};
    }

    private static JSONObject searches(StubServer s) {
        if (!s.db.containsKey("identify_searches")) {
            s.db.put("identify_searches", new JSONObject(true));
        }
        return s.db.getJSONObject("identify_searches");
    }

    private static double sq(double v) {
        return v * v;
    }
}
