// Part of the stand-in for the app's backend (see StubServer.java): the older generation's start, home, menus, web pages and square.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.number;
import static stubserver.StubServer.object;
import static stubserver.StubServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class OldHomeApi {
    private OldHomeApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            case "v2/menuapi/focusimageslist": return ok(forCity(s, "focus_images", p.get("cityid")));
            case "v2/menuapi/menulist": return ok(forCity(s, "side_menu", p.get("cityid")));
            case "cousinsaidapi/activitylist": return sayWatch(s, p);
            case "tryapi/trylist": return tryList(s, p);
            case "tryapi/trypraise": return praise(s, p);
            case "tryapi/getcommit": return comments(s, p);
            case "tryapi/trycommit": return commit(s, p);
            case "tryapi/trydelete": return delete(s, p);
            default: return null;
        }
    }

    /** The items of a list shown in a city: those without "cities", and those whose cities hold cityid. */
    private static JSONArray forCity(StubServer s, String key, String cityId) {
        JSONArray out = new JSONArray();
        for (JSONObject item : s.list(key)) {
            JSONArray cities = item.getJSONArray("cities");
            if (cities == null || cities.contains(cityId)) {
                JSONObject copy = (JSONObject) item.clone();
                copy.remove("cities");
                out.add(copy);
            }
        }
        return out;
    }

    /** 大腕说 activities, newest first, a page (page_size) at a time; a page past the end has no records. */
    private static JSONObject sayWatch(StubServer s, Map<String, String> p) {
        List<JSONObject> all = s.list("say_watch");
        int page = number(p.get("page"), 1);
        int size = s.db.getIntValue("page_size");
        int from = Math.min(all.size(), (page - 1) * size);
        return ok(object("page", page, "records", all.subList(from, Math.min(all.size(), from + size))));
    }

    // ---- old square: try-on photos (tries)

    /** Try-on photos by praise count (orderBy=coum) or newest first (time), a page at a time; 008 past the end. */
    private static JSONObject tryList(StubServer s, Map<String, String> p) {
        List<JSONObject> tries = s.list("tries");
        final boolean byCount = "coum".equals(p.get("orderBy"));
        Collections.sort(tries, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return byCount ? b.getJSONArray("praises").size() - a.getJSONArray("praises").size()
                        : b.getString("try_time").compareTo(a.getString("try_time"));
            }
        });
        JSONObject user = s.currentUser(p);
        JSONObject userInfo = user == null ? object("uid", "0", "username", "", "avatar", "", "is_login", false)
                : object("uid", user.get("uid"), "username", user.get("username"), "avatar", user.get("avatar"), "is_login", true);
        int page = number(p.get("page"), 1);
        int size = s.db.getIntValue("page_size");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(tries.size(), page * size); i++) {
            list.add(tryOut(s, tries.get(i), user));
        }
        JSONObject result = object("square_list", list, "user_info", userInfo);
        if (list.isEmpty()) {
            JSONObject end = fail("008", "没有更多了");
            end.put("result", result);
            return end;
        }
        return ok(result);
    }

    /** A try-on photo as SquareItemBean reads it, praised or not by the user. */
    private static JSONObject tryOut(StubServer s, JSONObject item, JSONObject user) {
        JSONObject member = s.find("users", "uid", item.getString("uid"));
        JSONObject out = object("try_id", item.get("try_id"), "member_id", member.get("uid"),
                "member_name", member.get("username"), "member_img", member.get("avatar"),
                "try_title", item.get("try_title"), "try_content", item.get("try_content"), "try_img", item.get("try_img"),
                "try_time", item.get("try_time"), "product_id", item.get("product_id"),
                "can_wear_try", item.get("can_wear_try"), "label_name", item.get("label_name"),
                "tryImgtext", item.containsKey("label") ? item.getJSONObject("label").toJSONString() : "");
        JSONArray praiseInfo = new JSONArray();
        for (Object uid : item.getJSONArray("praises")) {
            JSONObject praiser = s.find("users", "uid", (String) uid);
            praiseInfo.add(object("member_id", uid, "member_name", praiser.get("username"), "member_img", praiser.get("avatar")));
        }
        out.put("praiseInfo", praiseInfo);
        out.put("praiseSum", String.valueOf(praiseInfo.size()));
        out.put("is_prasie", user != null && item.getJSONArray("praises").contains(user.getString("uid")) ? "1" : "0");
        List<JSONObject> commits = commitsOf(s, item);
        out.put("commit", commits);
        out.put("commitcount", String.valueOf(commits.size()));
        return out;
    }

    private static List<JSONObject> commitsOf(StubServer s, JSONObject item) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object c : item.getJSONArray("commits")) {
            JSONObject commit = (JSONObject) c;
            JSONObject member = s.find("users", "uid", commit.getString("uid"));
            out.add(object("commit_id", commit.get("commit_id"), "try_id", item.get("try_id"), "commit_member_id", member.get("uid"),
                    "commit_member_name", member.get("username"), "commit_member_img", member.get("avatar"),
                    "commit_content", commit.get("content"), "commit_time", commit.get("time"), "type", "commit"));
        }
        return out;
    }

    /** is_good 1 praises (is_info 1), 2 takes the praise back (is_info 2); the signed-in user only, once each. */
    private static JSONObject praise(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        JSONObject item = s.find("tries", "try_id", p.get("try_id"));
        if (user == null) {
            return fail("001", "请先登录");
        }
        if (item == null) {
            return fail("002", "试戴不存在");
        }
        JSONArray praises = item.getJSONArray("praises");
        boolean praised = praises.contains(user.getString("uid"));
        if ("1".equals(p.get("is_good"))) {
            if (praised) {
                return fail("003", "已经赞过了");
            }
            praises.add(user.getString("uid"));
            return ok(object("is_info", "1"));
        }
        if (!praised) {
            return fail("003", "还没有赞过");
        }
        praises.remove(user.getString("uid"));
        return ok(object("is_info", "2"));
    }

    /** The comments of a try-on photo, oldest first, a page at a time. */
    private static JSONObject comments(StubServer s, Map<String, String> p) {
        JSONObject item = s.find("tries", "try_id", p.get("try_id"));
        if (item == null) {
            return fail("002", "试戴不存在");
        }
        List<JSONObject> all = commitsOf(s, item);
        int page = number(p.get("page"), 1);
        int size = s.db.getIntValue("page_size");
        int from = Math.min(all.size(), (page - 1) * size);
        return ok(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** type commit adds a comment, type report files a report; the signed-in user only, not empty. */
    private static JSONObject commit(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        JSONObject item = s.find("tries", "try_id", p.get("try_id"));
        String content = p.get("commit_content");
        if (user == null) {
            return fail("001", "请先登录");
        }
        if (item == null) {
            return fail("002", "试戴不存在");
        }
        if (content == null || content.isEmpty()) {
            return fail("004", "内容不能为空");
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000); // seconds, as the app writes its own
        if ("report".equals(p.get("type"))) {
            item.getJSONArray("reports").add(object("uid", user.get("uid"), "content", content, "time", time));
        } else {
            JSONArray commits = item.getJSONArray("commits");
            commits.add(object("commit_id", item.get("try_id") + "-" + (commits.size() + 1), "uid", user.get("uid"),
                    "content", content, "time", time));
        }
        return ok(object("is_info", "true"));
    }

    /** Deletes a try-on photo of the signed-in user; another's photo stays. */
    private static JSONObject delete(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        JSONObject item = s.find("tries", "try_id", p.get("try_id"));
        if (user == null) {
            return fail("001", "请先登录");
        }
        if (item == null) {
            return fail("002", "试戴不存在");
        }
        if (!user.getString("uid").equals(item.getString("uid"))) {
            return fail("003", "只能删除自己的试戴");
        }
        s.db.getJSONArray("tries").remove(item);
        return ok("");
    }
}
