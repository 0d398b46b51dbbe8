/*
 * Tests the two versions of the try-on share screen, together with the server rules for saving a
 * try-on and fetching share data. savedPhoto() posts a try-on save and returns the new photo's id.
 * fromPoster() opens a share screen for that id the way the poster editor does. The first two
 * tests walk a share through the empty-title check, a failed share and the after-share offers.
 * They end a share by calling the screen's listener directly. The last two cover a photo with no
 * share info and the server's error codes.
 */
package com.norratec.artifact.activity;

import static com.norratec.artifact.activity.OldChooseWatchTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.utils.UserUtils;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** D7 old try-on share, D8 its second version; the try-on save's rule on the server. */
@RunWith(RobolectricTestRunner.class)
public class CameraShareTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        // Waits on UserUtils' token, not the UserPrefs one the other tests use.
        waitUntil(() -> !"".equals(UserUtils.getToken()));
    }

    /** A try-on photo of product 10004 as the poster editor saves it; its id. */
    static String savedPhoto() throws Exception {
        // Posts a try-on for product 10004 and returns the "id" inside the response's "result"
        // object.
        return post("wearTry/save", "image=iVBORw0KGgo&uid=0&id=10004&poster=0&device=2&image_type=jpg&product_pin=")
                .getJSONObject("result").getString("id");
    }

    /** The share screen as the poster editor opens it after a save. */
    static Intent fromPoster(Class<?> screen, String id) {
        // Carries the photo id, the product id as "proBean" and type 6, as the poster editor does.
        return new Intent(app(), screen).putExtra("animition", false).putExtra("id", id).putExtra("proBean", "10004").putExtra("type", 6);
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void sharingSavesTitleAndTextThenOffersTheSaleBuyAndTryMore() throws Exception {
        String id = savedPhoto();
        // An ActivityController is kept, not just the activity, so the test can pause and resume
        // the screen later.
        ActivityController<CameraShareActivity> controller = Robolectric.buildActivity(CameraShareActivity.class,
                fromPoster(CameraShareActivity.class, id)).setup();
        CameraShareActivity share = controller.get();
        // The title starts out filled with the watch's brand and model from the server.
        waitUntil(() -> "欧米茄 210.30.42.20.01.001".equals(text(share, R.id.et_title)));

        ((EditText) share.findViewById(R.id.et_title)).setText("");
        share.findViewById(R.id.qq).performClick();
        // An empty title stops the share before anything is posted.
        assertEquals("标题和内容不能为空咯~", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.wechat).performClick();
        // With no WeChat client installed, the WeChat button only shows a toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        ((EditText) share.findViewById(R.id.et_title)).setText("周末试戴海马");
        ((EditText) share.findViewById(R.id.et_desc)).setText("蓝色表盘很衬肤色");
        share.findViewById(R.id.qq).performClick();
        // The share first saves the title and text on the server; isPosted turns true once that is
        // done.
        waitUntil(() -> share.isPosted);
        // The photo's place in try_photos is taken from its id by a fixed offset, so this lookup
        // holds only while ids follow that numbering.
        JSONObject photo = server.state().getJSONArray("try_photos").getJSONObject(Integer.parseInt(id) - 7001);
        assertEquals("周末试戴海马", photo.getString("title"));
        assertEquals("蓝色表盘很衬肤色", photo.getString("desc"));

        // no QQ client here: back from a share that failed, nothing is shown as shared
        waitUntil(() -> "分享出错，请重新分享".equals(ShadowToast.getTextOfLatestToast()));
        // Coming back to the screen after a failed share must not show the after-share panel.
        controller.pause().resume();
        advance(100);
        assertEquals(View.GONE, share.findViewById(R.id.ll_aftershare).getVisibility());

        // a platform's answer, shared: the sale of the watch, buy and try more
        share.listener.onComplete(null, 9, new HashMap<String, Object>());
        // A completed share shows the panel with the watch's sale, buy and try-more links.
        waitUntil(() -> share.findViewById(R.id.ll_aftershare).getVisibility() == View.VISIBLE);
        assertEquals("海马系列限时优惠", text(share, R.id.tv_share_sale));
        share.findViewById(R.id.tv_share_sale).performClick();
        Intent sale = nextStarted(share);
        assertEquals(SaleWebActivity.class.getName(), sale.getComponent().getClassName());
        assertTrue(sale.getStringExtra("url").startsWith("http://h5.sale.example/sale/seamaster?token="));
        // The sale link carries the login token, the try-on id and the platform used.
        assertTrue(sale.getStringExtra("url").endsWith("&tryid=" + id + "&way=qq"));
        share.findViewById(R.id.buy_now).performClick();
        Intent buy = nextStarted(share);
        assertEquals(ChooseProductWebActivity.class.getName(), buy.getComponent().getClassName());
        // Buying opens the product page for the product id passed in as proBean.
        assertEquals("10004", buy.getStringExtra("id"));
        share.findViewById(R.id.try_more).performClick();
        assertEquals(TryWatchActivity.class.getName(), nextStarted(share).getComponent().getClassName());
    }

    @Test
    public void secondVersionSharesThroughThePlatformsAnswer() throws Exception {
        CameraShareActivity2 share = launch(fromPoster(CameraShareActivity2.class, savedPhoto()));
        waitUntil(() -> "欧米茄 210.30.42.20.01.001".equals(text(share, R.id.et_title)));
        assertEquals("立即购买", text(share, R.id.buy_now)); // the watch has a sale

        share.findViewById(R.id.qq).performClick(); // no QQ client here: the share ends in an error
        waitUntil(() -> "分享出错，请重新分享".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed share the after-share panel stays hidden.
        assertEquals(View.GONE, share.findViewById(R.id.ll_aftershare).getVisibility());

        share.listener.onComplete(null, 9, new HashMap<String, Object>()); // a platform's answer: shared
        // This version confirms a completed share with a toast and shows the panel.
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, share.findViewById(R.id.ll_aftershare).getVisibility());
        share.findViewById(R.id.buy_now).performClick();
        assertEquals("10004", nextStarted(share).getStringExtra("id"));
        share.findViewById(R.id.try_more).performClick();
        assertEquals(TryWatchActivity.class.getName(), nextStarted(share).getComponent().getClassName());
    }

    @Test
    public void secondVersionWithoutShareInfoRefusesTheMomentsShare() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package with that name is registered so the client check passes and the share reaches
        // its content check.
        shadowOf(app().getPackageManager()).installPackage(wechat);
        CameraShareActivity2 share = launch(fromPoster(CameraShareActivity2.class, "1")); // no such photo
        waitUntil(() -> "查询分享信息失败".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) share.findViewById(R.id.et_title)).setText("周末试戴海马");
        ((EditText) share.findViewById(R.id.et_desc)).setText("蓝色表盘很衬肤色");
        share.findViewById(R.id.wechat_circle).performClick();
        // With no share info loaded, the Moments share is refused even though a title and text
        // were typed.
        assertEquals("分享内容不合法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tryOnSaveNeedsAnImageAndAKnownWatchAndShareInputAKnownPhoto() throws Exception {
        int before = server.state().getJSONArray("try_photos").size();
        assertEquals("002", post("wearTry/save", "image=&uid=0&id=10004&device=2").getString("errcode"));
        assertEquals("003", post("wearTry/save", "image=iVBORw0KGgo&uid=0&id=99999&device=2").getString("errcode"));
        // Neither rejected save adds a photo on the server.
        assertEquals(before, server.state().getJSONArray("try_photos").size());
        assertEquals("002", post("share/input", "title=a&desc=b&id=1").getString("errcode"));
        // An unknown photo id is refused by both share endpoints with the same code.
        assertEquals("002", post("share/info", "type=6&id=1").getString("errcode"));
    }
}
