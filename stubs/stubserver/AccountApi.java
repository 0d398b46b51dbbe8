// Part of the stand-in for the app's backend (see StubServer.java): accounts, the Mine tab and settings.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.md5;
import static stubserver.StubServer.number;
import static stubserver.StubServer.object;
import static stubserver.StubServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountApi {
    private AccountApi() {
    }

    private static final Random RANDOM = new Random();

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            case "message/sendmessages": return sendCode(s, p);
            case "userapi/checkvcode": return checkCode(s, p);
            case "userapi/register": return register(s, p);
            case "userapi/retrievepassword": return retrievePassword(s, p);
            case "v3/oauth/login": return oauthLogin(s, p);
            case "v3/kdt/bindaccount": return bindAccount(s, p);
            case "userapi/updateusername": return updateName(s, p);
            case "userapi/uploadportrait": return uploadPortrait(s, p);
            case "v3/infoapi/personal": return followedArticles(s, p);
            case "setnotice/getnoticestatus": return noticeStatus(s, p);
            case "setnotice/savenotice": return saveNotice(s, p);
            case "initapi/aboutus": return ok(object("content", s.db.getJSONObject("pages").get("aboutus")));
            case "initapi/terms": return ok(object("content", s.db.getJSONObject("pages").get("terms")));
            case "feedbackapi/savefeed": return saveFeed(s, p);
            default: return null;
        }
    }

    // ---- SMS codes: each sent code is kept in "sms" (phone, type, code, token); the last one a
    // device asked for is the one its next check must match.

    private static JSONObject sendCode(StubServer s, Map<String, String> p) {
        String phone = p.get("telphone");
        String type = p.get("type");
        if (s.session(p) == null) {
            return fail("009", "token无效");
        }
        if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) {
            return fail("002", "手机号格式不正确");
        }
        if ("forget".equals(type) && userByPhone(s, phone) == null) {
            return fail("003", "该手机号尚未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.db.getJSONArray("sms").add(object("phone", phone, "type", type, "code", code, "token", p.get("token")));
        return ok("");
    }

    /** The last code sent to this device, or null. */
    private static JSONObject lastCode(StubServer s, Map<String, String> p) {
        JSONObject last = null;
        for (Object item : s.db.getJSONArray("sms")) {
            JSONObject sms = (JSONObject) item;
            if (sms.getString("token").equals(p.get("token"))) {
                last = sms;
            }
        }
        return last;
    }

    /** The device's last code if it was sent to phone (any phone when null) and equals code. */
    private static boolean codeMatches(StubServer s, Map<String, String> p, String phone, String code) {
        JSONObject last = lastCode(s, p);
        return last != null && last.getString("code").equals(code)
                && (phone == null || last.getString("phone").equals(phone));
    }

    private static JSONObject checkCode(StubServer s, Map<String, String> p) {
        return codeMatches(s, p, null, p.get("code")) ? ok("") : fail("004", "验证码错误");
    }

    /** A new user (phone = username, password kept as MD5), signed in on this device. */
    private static JSONObject register(StubServer s, Map<String, String> p) {
        JSONObject session = s.session(p);
        String phone = p.get("username");
        if (session == null) {
            return fail("009", "token无效");
        }
        if (!codeMatches(s, p, phone, p.get("messageauth"))) {
            return fail("004", "验证码错误");
        }
        if (userByPhone(s, phone) != null) {
            return fail("005", "该手机号已注册");
        }
        String password = p.get("password");
        if (password == null || password.length() < 6) {
            return fail("006", "密码至少六位");
        }
        JSONObject user = newUser(s, p.get("nickname"), "/img/avatar_default.png");
        user.put("phone", phone);
        user.put("password", md5(password));
        session.put("uid", user.getString("uid"));
        return ok(StubServer.userOut(user));
    }

    /** type 1 checks the code sent for the phone; type 2 also sets the new password (stored as MD5). */
    private static JSONObject retrievePassword(StubServer s, Map<String, String> p) {
        String phone = p.get("telphone");
        JSONObject user = userByPhone(s, phone);
        if (user == null) {
            return fail("003", "该手机号尚未注册");
        }
        if (!codeMatches(s, p, phone, p.get("code"))) {
            return fail("004", "验证码错误");
        }
        if ("2".equals(p.get("type"))) {
            String password = p.get("password");
            if (password == null || password.isEmpty()) {
                return fail("006", "新密码不能为空");
            }
            user.put("password", md5(password));
        } else if (!"1".equals(p.get("type"))) {
            return fail("002", "type只能是1或2");
        }
        return ok("");
    }

    /** Third-party sign-in: the user of this platform's openid, made on its first sign-in. */
    private static JSONObject oauthLogin(StubServer s, Map<String, String> p) {
        JSONObject session = s.session(p);
        String openid = p.get("openid");
        if (session == null) {
            return fail("009", "token无效");
        }
        if (openid == null || openid.isEmpty() || p.get("type") == null) {
            return fail("002", "授权信息不完整");
        }
        String key = p.get("type") + ":" + openid;
        JSONObject user = null;
        for (JSONObject item : s.list("users")) {
            if (key.equals(item.getString("oauth"))) {
                user = item;
            }
        }
        if (user == null) {
            String avatar = p.get("avatar");
            user = newUser(s, p.get("name"), avatar == null || avatar.isEmpty() ? "/img/avatar_default.png" : avatar);
            user.put("is_default_avatar", avatar == null || avatar.isEmpty());
            user.put("oauth", key);
            user.put("sex", p.get("sex"));
        }
        session.put("uid", user.getString("uid"));
        return ok(object("uid", user.get("uid")));
    }

    /**
     * Binds a phone (checked by its code) and a shop password (kept as MD5, apart from the login
     * password) to the signed-in user for the shop: checktel becomes 1.
     */
    private static JSONObject bindAccount(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        String phone = p.get("telephone");
        if (user == null || !user.getString("uid").equals(p.get("uid"))) {
            return fail("001", "请先登录");
        }
        if (!codeMatches(s, p, phone, p.get("code"))) {
            return fail("004", "验证码错误");
        }
        JSONObject owner = userByPhone(s, phone);
        if (owner != null && owner != user) {
            return fail("005", "该手机号已绑定其他账号");
        }
        user.put("phone", phone);
        user.put("shop_password", md5(p.get("password")));
        user.put("checktel", "1");
        return s.shopUser(p);
    }

    private static JSONObject updateName(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        String name = p.get("nickname") == null ? "" : p.get("nickname").trim();
        if (user == null) {
            return fail("001", "请先登录");
        }
        if (name.isEmpty()) {
            return fail("002", "昵称不能为空");
        }
        for (JSONObject other : s.list("users")) {
            if (other != user && name.equals(other.getString("username"))) {
                return fail("003", "该昵称已被使用");
            }
        }
        user.put("username", name);
        return object("errcode", "000", "errmsg", "修改成功", "result", object("name", name));
    }

    /** Keeps the uploaded picture (base64) as the user's new avatar, served at a new image path. */
    private static JSONObject uploadPortrait(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        if (user == null) {
            return fail("001", "请先登录");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(p.get("portrait") == null ? "" : p.get("portrait"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return fail("002", "头像图片为空");
        }
        int count = user.getIntValue("portraits") + 1;
        String path = "/img/portrait_" + user.getString("uid") + "_" + count + ".png";
        user.put("portraits", count);
        PublishApi.keep(s, "portrait_" + user.getString("uid") + "_" + count, path, p.get("token"), image);
        user.put("avatar", path);
        user.put("is_default_avatar", false);
        return ok(object("portrait", path));
    }

    /** The articles the signed-in user follows (v3/InfoApi/Concern), a page at a time. */
    private static JSONObject followedArticles(StubServer s, Map<String, String> p) {
        JSONObject user = s.currentUser(p);
        if (user == null) {
            return fail("001", "请先登录");
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject article : s.list("articles")) {
            if (s.find("article_follows", "uid", user.getString("uid"), "activity", article.getString("id")) != null) {
                found.add(article);
            }
        }
        int page = number(p.get("page"), 1);
        int size = s.db.getIntValue("page_size");
        int from = Math.min(found.size(), (page - 1) * size);
        return ok(object("page", page, "records", found.subList(from, Math.min(found.size(), from + size))));
    }

    // ---- notices: kept for the device (its token); notice "0"/"1", bell "1" on / "2" off

    private static JSONObject noticeStatus(StubServer s, Map<String, String> p) {
        JSONObject session = s.session(p);
        if (session == null) {
            return fail("009", "token无效");
        }
        String notice = session.containsKey("turn_notice") ? session.getString("turn_notice") : "1";
        String bell = session.containsKey("turn_bell") ? session.getString("turn_bell") : "1";
        JSONObject user = s.currentUser(p);
        return ok(object("notice_id", p.get("token"), "token", p.get("token"),
                "uid", user == null ? "0" : user.get("uid"), "notice_status", "0".equals(notice) ? "0" : bell));
    }

    private static JSONObject saveNotice(StubServer s, Map<String, String> p) {
        JSONObject session = s.session(p);
        String field = p.get("fieldName");
        String status = p.get("status");
        if (session == null) {
            return fail("009", "token无效");
        }
        boolean valid = "turn_notice".equals(field) ? "0".equals(status) || "1".equals(status)
                : "turn_bell".equals(field) && ("1".equals(status) || "2".equals(status));
        if (!valid) {
            return fail("002", "不支持的设置: " + field + "=" + status);
        }
        session.put(field, status);
        return ok("");
    }

    private static JSONObject saveFeed(StubServer s, Map<String, String> p) {
        String content = p.get("content");
        if (s.session(p) == null) {
            return fail("009", "token无效");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail("002", "反馈内容不能为空");
        }
        JSONObject user = s.currentUser(p);
        s.db.getJSONArray("feedback").add(object("uid", user == null ? "0" : user.get("uid"), "content", content));
        return ok("");
    }

    // ---- helpers

    private static JSONObject userByPhone(StubServer s, String phone) {
        for (JSONObject user : s.list("users")) {
            if (phone != null && !phone.isEmpty() && phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    /** Adds a user with the next uid, no phone or password yet, and a phone not yet checked. */
    private static JSONObject newUser(StubServer s, String name, String avatar) {
        int uid = 0;
        for (JSONObject user : s.list("users")) {
            uid = Math.max(uid, Integer.parseInt(user.getString("uid")));
        }
        JSONObject user = object("uid", String.valueOf(uid + 1), "username", name, "phone", "", "password", "",
                "avatar", avatar, "checktel", "0", "is_default_avatar", true);
        s.db.getJSONArray("users").add(user);
        return user;
    }
}
