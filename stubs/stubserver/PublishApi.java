// Part of the stand-in for the app's backend (see StubServer.java): stickers, labels, tags and publishing a post.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PublishApi {
    private PublishApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            case "trywatermark/watermark": return watermarks(s, p);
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
}
