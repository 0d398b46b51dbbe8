// Part of the stand-in for the app's backend (see StubServer.java): the community: subjects, tags, feeds, likes, comments.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SquareApi {
    private SquareApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            case "sns/like/add": return like(s, p, true);
            case "sns/like/delete": return like(s, p, false);
            case "sns/tag/taglinktype": return tagLinkType(s, p);
            case "sns/subject/feed": return subjectFeed(s, p);
            case "sns/feed/get": return tagFeed(s, p);
            case "sns/subjectfollow/add": return follow(s, p, true);
            case "sns/subjectfollow/delete": return follow(s, p, false);
            case "sns/feed/details": return details(s, p);
            case "sns/feed/delete": return delete(s, p);
            case "sns/report/add": return report(s, p);
            case "sns/personal/feed": return personalFeed(s, p);
            default: return null;
        }
    }

    /** The signed-in user's id, or null. */
    private static String uid(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        return user == null ? null : user.getString("uid");
    }

    /** Puts uid first in the list (add) or takes it out; false if it already is (add) or isn't (take out). */
    private static boolean toggle(JSONArray uids, String uid, boolean add) {
        if (add == uids.contains(uid)) {
            return false;
        }
        if (add) {
            uids.add(0, uid);
        } else {
            uids.remove(uid);
        }
        return true;
    }

    /** Adds or takes back the signed-in user's like of feed_id. */
    private static JSONObject like(StubServer s, Map<String, String> p, boolean add) {
        String uid = uid(s, p);
        JSONObject feed = s.find("feeds", "feed_id", p.get("feed_id"));
        if (uid == null) {
            return StubServer.fail("001", "请先登录");
        }
        if (feed == null) {
            return StubServer.fail("002", "动态不存在");
        }
        if (!toggle(feed.getJSONArray("likes"), uid, add)) {
            return StubServer.fail("003", add ? "已经赞过了" : "还没有赞过");
        }
        return StubServer.ok(StubServer.object("is_info", "0"));
    }

    /** Where a tag (by name) leads: link_type 1 a topic tag, 2 a plain tag. */
    private static JSONObject tagLinkType(StubServer s, Map<String, String> p) {
        JSONObject tag = s.find("tags", "name", p.get("tag_name"));
        if (tag == null) {
            return StubServer.fail("002", "没有这个标签");
        }
        return StubServer.ok(StubServer.object("tag_id", tag.get("tag_id"), "link_type", tag.get("link_type")));
    }

    /** A subject's feeds, with the subject as the list's header. */
    private static JSONObject subjectFeed(StubServer s, Map<String, String> p) {
        JSONObject subject = s.find("subjects", "id", p.get("subject_id"));
        if (subject == null) {
            return StubServer.fail("002", "话题不存在");
        }
        List<JSONObject> feeds = s.where("feeds", "subject_id", subject.getString("id"));
        return StubServer.ok(StubServer.object("title", title(s, subject, uid(s, p)), "feed", s.feedPage(feeds, p)));
    }

    /** The feeds carrying tag_id (see carries); the header is the tag's topic (link_type 1) or the tag itself. */
    private static JSONObject tagFeed(StubServer s, Map<String, String> p) {
        String tagId = p.get("tag_id");
        JSONObject tag = s.find("tags", "tag_id", tagId);
        if (tag == null) {
            return StubServer.fail("002", "没有这个标签");
        }
        List<JSONObject> feeds = new ArrayList<JSONObject>();
        for (JSONObject feed : s.list("feeds")) {
            if (carries(feed, tag)) {
                feeds.add(feed);
            }
        }
        JSONObject subject = s.find("subjects", "tag_id", tagId);
        Object title = "1".equals(tag.getString("link_type")) && subject != null ? title(s, subject, uid(s, p))
                : StubServer.object("id", tagId, "name", tag.get("name"), "follow_num", "0", "follow", new JSONArray(),
                        "is_follow", false);
        return StubServer.ok(StubServer.object("title", title, "feed", s.feedPage(feeds, p)));
    }

    /** Whether a feed carries the tag: among its tags, or named by a label on its image (brand or zone). */
    private static boolean carries(JSONObject feed, JSONObject tag) {
        for (Object item : feed.getJSONArray("tag")) {
            if (tag.getString("tag_id").equals(((JSONObject) item).getString("tag_id"))) {
                return true;
            }
        }
        for (Object image : feed.getJSONArray("image")) {
            for (Object label : ((JSONObject) image).getJSONArray("image_tag")) {
                JSONObject named = ((JSONObject) label).getJSONObject("tag");
                if (tag.getString("name").equals(named.getString("brand")) || tag.getString("name").equals(named.getString("zone"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A subject as a list header: followers, whether uid follows it, products of its feeds. */
    private static JSONObject title(StubServer s, JSONObject subject, String uid) {
        JSONArray follow = new JSONArray();
        for (Object follower : subject.getJSONArray("followers")) {
            follow.add(StubServer.object("follow_id", subject.get("id") + "-" + follower, "subject_id", subject.get("id"),
                    "author", StubServer.userOut(s.find("users", "uid", (String) follower))));
        }
        JSONArray products = new JSONArray();
        for (JSONObject feed : s.where("feeds", "subject_id", subject.getString("id"))) {
            JSONObject product = s.find("products", "product_id", feed.getString("product_id"));
            if (product != null) {
                products.add(StubServer.object("product_id", product.get("product_id"), "image", product.get("image")));
            }
        }
        return StubServer.object("id", subject.get("id"), "name", subject.get("name"), "desc", subject.get("desc"),
                "background", subject.get("background"), "logo", subject.get("background"),
                "follow_num", subject.get("follow_all"), "follow", follow,
                "is_follow", subject.getJSONArray("followers").contains(uid), "relative_product", products,
                "relative_subject", new JSONArray(), "style", StubServer.object("code", "", "type", new JSONArray()),
                "system_tag_id", subject.get("tag_id"));
    }

    /** The signed-in user follows or stops following subject_id; follow_all counts the followers. */
    private static JSONObject follow(StubServer s, Map<String, String> p, boolean add) {
        String uid = uid(s, p);
        JSONObject subject = s.find("subjects", "id", p.get("subject_id"));
        if (uid == null) {
            return StubServer.fail("001", "请先登录");
        }
        if (subject == null) {
            return StubServer.fail("002", "话题不存在");
        }
        if (!toggle(subject.getJSONArray("followers"), uid, add)) {
            return StubServer.fail("003", add ? "已经关注了" : "还没有关注");
        }
        subject.put("follow_all", String.valueOf(subject.getIntValue("follow_all") + (add ? 1 : -1)));
        return StubServer.ok("");
    }

    private static JSONObject details(StubServer s, Map<String, String> p) {
        JSONObject feed = s.find("feeds", "feed_id", p.get("feed_id"));
        if (feed == null) {
            return StubServer.fail("002", "动态不存在");
        }
        return StubServer.ok(s.feedOut(feed, uid(s, p)));
    }

    /** Only the author may delete a feed. */
    private static JSONObject delete(StubServer s, Map<String, String> p) {
        String uid = uid(s, p);
        JSONObject feed = s.find("feeds", "feed_id", p.get("feed_id"));
        if (uid == null) {
            return StubServer.fail("001", "请先登录");
        }
        if (feed == null) {
            return StubServer.fail("002", "动态不存在");
        }
        if (!uid.equals(feed.getString("uid"))) {
            return StubServer.fail("003", "只能删除自己的动态");
        }
        s.db.getJSONArray("feeds").remove(feed);
        return StubServer.ok("");
    }

    /** A report of feed try_id by the signed-in user, kept with its text. */
    private static JSONObject report(StubServer s, Map<String, String> p) {
        String uid = uid(s, p);
        String content = p.get("commit_content");
        if (uid == null) {
            return StubServer.fail("001", "请先登录");
        }
        if (s.find("feeds", "feed_id", p.get("try_id")) == null) {
            return StubServer.fail("002", "动态不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return StubServer.fail("003", "举报内容不能为空");
        }
        s.db.getJSONArray("reports").add(StubServer.object("feed_id", p.get("try_id"), "uid", uid, "content", content));
        return StubServer.ok("");
    }

    /** The signed-in user's own feeds, a page after the cursor feed_id. */
    private static JSONObject personalFeed(StubServer s, Map<String, String> p) {
        String uid = uid(s, p);
        if (uid == null) {
            return StubServer.fail("001", "请先登录");
        }
        return StubServer.ok(s.feedPage(s.where("feeds", "uid", uid), p));
    }
}
