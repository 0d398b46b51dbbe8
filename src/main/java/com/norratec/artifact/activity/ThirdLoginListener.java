/*
 * Receives third-party sign-in outcomes from ShareSDK and posts them as Messages to
 * LoginActivity's handler: what 1 carries the login parameters, what 2 signals an error and what 3
 * a cancel. On completion, the platform's user map is read with keys that differ per platform. The
 * values are reduced to one common set of fields plus a type string. Cancel and error first remove
 * the stored account from the platform.
 */
package com.norratec.artifact.activity;

import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

class ThirdLoginListener implements PlatformActionListener {
    final LoginActivity activity;

    ThirdLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (platform != null) {
            platform.removeAccount();
        }

        Message msg = Message.obtain();
        msg.what = 3;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo) {
        // All fields start empty. If the platform matches none of the three names, info stays
        // empty and no message is sent.
        String nickname = "";
        String openid = "";
        String gender = "";
        String type = "";
        String avatar = "";
        String info = "";
        if (SinaWeibo.NAME.equals(platform.getName())) {
            info = userInfo.get("idstr") + "====" + userInfo.get("name") + "===" + userInfo.get("profile_image_url") + "===" + platform.getDb().getUserId();
            nickname = (String) userInfo.get("name");
            avatar = (String) userInfo.get("profile_image_url");
            openid = (String) userInfo.get("idstr");
            String tempGender = (String) userInfo.get("gender");
            // Gender becomes "0" or "1": "m" gives "0", and anything else, including a missing
            // value, gives "1".
            gender = "m".equals(tempGender) ? "0" : "1";
            type = "sina";
        } else if (Wechat.NAME.equals(platform.getName())) {
            info = userInfo.get("openid") + "====" + userInfo.get("unionid") + "====" + userInfo.get("nickname") + "====" + userInfo.get("headimgurl") + "====" + platform.getDb().getUserId();
            nickname = (String) userInfo.get("nickname");
            avatar = (String) userInfo.get("headimgurl");
            openid = (String) userInfo.get("openid");
            // This platform's map holds sex as an Integer rather than a String; 0 maps to "0" and
            // any other number to "1".
            int tempGender = (Integer) userInfo.get("sex");
            gender = tempGender == 0 ? "0" : "1";
            type = "weixin";
        } else if (QQ.NAME.equals(platform.getName())) {
            info = platform.getDb().getUserId() + "====" + userInfo.get("nickname") + "====" + userInfo.get("figureurl_qq_1") + "====" + platform.getDb().getToken();
            nickname = (String) userInfo.get("nickname");
            avatar = (String) userInfo.get("figureurl_qq_1");
            // openid comes from the platform's stored user id rather than from the returned map,
            // and info here includes the stored token.
            openid = platform.getDb().getUserId();
            String tempGender = (String) userInfo.get("gender");
            // Compared against a fixed one-character string; a match gives "0", anything else "1".
            gender = "\u7537".equals(tempGender) ? "0" : "1";
            type = "tencent";
        }

        // info doubles as the flag that one of the three platforms matched.
        if (!TextUtils.isEmpty(info)) {
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            params.put("name", nickname);
            // imageUrl is always sent empty; the picture goes under avatar instead.
            params.put("imageUrl", "");
            params.put("openid", openid);
            params.put("sex", gender);
            params.put("info", info);
            params.put("avatar", avatar);

            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = params;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (platform != null) {
            platform.removeAccount();
        }

        Message msg = Message.obtain();
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
