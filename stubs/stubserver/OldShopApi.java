// Part of the stand-in for the app's backend (see StubServer.java): the older generation's choose-watch chain, try-on campaigns and poster.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class OldShopApi {
    private OldShopApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            case "productactivityapi/activitylist": return activities(s);
            case "v2/productactivityapi/getproductactivitydetails": return activityDetails(s, p);
            case "weartry/save": return saveTryPhoto(s, p);
            case "share/input": return shareInput(s, p);
            case "v2/tryactivityapi": return sale(s, p);
            default: return null;
        }
    }

    /** The try-on campaigns in their order (order_num), without their products. */
    private static JSONObject activities(StubServer s) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject activity : s.list("try_activities")) {
            JSONObject out = (JSONObject) activity.clone();
            out.remove("items");
            list.add(out);
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return a.getIntValue("order_num") - b.getIntValue("order_num");
            }
        });
        return StubServer.ok(list);
    }

    /** The products of one campaign: product_id, name, the campaign's description and the product's images. */
    private static JSONObject activityDetails(StubServer s, Map<String, String> p) {
        JSONObject activity = s.find("try_activities", "activity_id", p.get("activity_id"));
        if (activity == null) {
            return StubServer.fail("002", "活动不存在");
        }
        JSONArray products = new JSONArray();
        for (Object item : activity.getJSONArray("items")) {
            JSONObject entry = (JSONObject) item;
            JSONObject product = s.find("products", "product_id", entry.getString("product_id"));
            products.add(StubServer.object("product_id", product.get("product_id"), "name", product.get("name"),
                    "description", entry.get("description"), "gallary", product.get("image")));
        }
        return StubServer.ok(StubServer.object("products", products, "countnum", products.size()));
    }

    /** Keeps a try-on photo (base64 image, served at its image path) of a product for the user; answers its id. */
    private static JSONObject saveTryPhoto(StubServer s, Map<String, String> p) {
        if (s.session(p) == null) {
            return StubServer.fail("009", "token无效");
        }
        String image = p.get("image");
        if (image == null || image.trim().isEmpty()) {
            return StubServer.fail("002", "没有图片");
        }
        if (s.find("products", "product_id", p.get("id")) == null) {
            return StubServer.fail("003", "没有这款表");
        }
        JSONArray photos = s.db.getJSONArray("try_photos");
        String id = String.valueOf(7001 + photos.size());
        String path = "/img/try_photo_" + id + ".png";
        photos.add(StubServer.object("id", id, "uid", p.get("uid"), "product_id", p.get("id"),
                "device", p.get("device"), "product_pin", p.get("product_pin"), "image", path,
                "title", "", "desc", ""));
        PublishApi.keep(s, "try_photo_" + id, path, p.get("token"), Base64.getMimeDecoder().decode(image));
        return StubServer.ok(StubServer.object("id", id));
    }

    /** The title and description a user gives a try-on photo before sharing it. */
    private static JSONObject shareInput(StubServer s, Map<String, String> p) {
        JSONObject photo = s.find("try_photos", "id", p.get("id"));
        if (photo == null) {
            return StubServer.fail("002", "试戴照不存在");
        }
        String title = p.get("title");
        String desc = p.get("desc");
        if (title == null || title.isEmpty() || desc == null || desc.isEmpty()) {
            return StubServer.fail("003", "标题和内容不能为空");
        }
        photo.put("title", title);
        photo.put("desc", desc);
        return StubServer.ok("");
    }

    /** The sale that runs for a product (name, link and colour), if any. */
    private static JSONObject sale(StubServer s, Map<String, String> p) {
        JSONObject sale = s.find("try_sales", "product_id", p.get("productid"));
        if (sale == null) {
            return StubServer.fail("008", "暂无活动");
        }
        return StubServer.ok(StubServer.object("name", sale.get("name"), "href", sale.get("href"), "color", sale.get("color")));
    }
}
