package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;
import com.norratec.artifact.view.texttag.TagView;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** E6 the feed detail. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest extends AppTestBase {

    /** Signs in on the app's login screen. */
    static void signIn(String phone, String password) throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.username_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitUntil(login::isFinishing);
        advance(1000);
    }

    /** The detail as a list screen opens it (FeedItemClickListener and the like). */
    static FeedDetailActivity openDetail(String from, String feedId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("feedid", feedId);
        intent.putExtra("labelisinvisible", false);
        intent.putExtra("type", 4);
        intent.putExtra("animition", false);
        FeedDetailActivity detail = launch(intent);
        waitUntil(() -> detail.feedItem != null);
        return detail;
    }

    static JSONObject feed(String id) {
        for (Object feed : server.state().getJSONArray("feeds")) {
            if (id.equals(((JSONObject) feed).getString("feed_id"))) {
                return (JSONObject) feed;
            }
        }
        return null;
    }

    /** The row at a position of the list, as its adapter makes it. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void detailShowsTheFeedLikesSharesCopiesAndFollowsItsLinks() throws Exception {
        signIn("13800138000", "123456");
        FeedDetailActivity detail = openDetail("square", "5004");
        assertEquals("阿杰爱腕表", ((TextView) detail.findViewById(R.id.tv_author_name)).getText().toString());
        assertEquals("周末去海边，海马终于下水了", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("欧米茄 210.30.42.20.01.001 海马系列", ((TextView) detail.findViewById(R.id.product_name)).getText().toString());
        assertEquals("参考价：￥41000", ((TextView) detail.findViewById(R.id.product_price)).getText().toString());
        ListView list = detail.listView;
        View likes = row(list, 1);
        assertEquals("2", ((TextView) likes.findViewById(R.id.comment_tv)).getText().toString());
        TextView comment = (TextView) row(list, 2).findViewById(R.id.tv_huifu);
        assertEquals("表盘的蓝色太好看了", comment.getText().toString());

        // unlike, then like again: the server holds each
        likes.findViewById(R.id.detail_comment_layout).performClick();
        waitUntil(() -> !feed("5004").getJSONArray("likes").contains("1001") && !detail.feedItem.isPraising());
        assertFalse(detail.feedItem.is_like());
        likes.findViewById(R.id.detail_comment_layout).performClick();
        waitUntil(() -> feed("5004").getJSONArray("likes").contains("1001") && !detail.feedItem.isPraising());

        // long-press copies a comment
        comment.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("表盘的蓝色太好看了", clipboard.getText().toString());
        assertEquals("拷贝成功", ShadowToast.getTextOfLatestToast());

        // share: the feed's share text comes from share/info?type=7
        likes.findViewById(R.id.detail_share_layout).performClick();
        waitUntil(() -> detail.shareCheck != null);
        assertTrue(detail.sharePopup.isShowing());
        assertEquals("周末去海边，海马终于下水了", detail.shareCheck.getTitle());
        detail.sharePopup.dismiss();

        // links: tag, image label, product, try-on
        TagView tags = (TagView) detail.findViewById(R.id.tv_square_tagview);
        tags.getChildAt(0).performClick();
        Intent tag = next(detail);
        assertEquals(FeedListActivity2.class.getName(), tag.getComponent().getClassName());
        assertEquals("12", tag.getStringExtra("tagid"));
        LabelView label = ((LabelFrameLayout2) detail.findViewById(R.id.layout_labels_container)).getLableViews().get(0);
        laterTap();
        textListener(label).onTextClick(0, 0, label, 1);
        Intent brand = nextStarted(detail);
        assertEquals(FeedListActivity2.class.getName(), brand.getComponent().getClassName());
        assertEquals("22", brand.getStringExtra("tagid"));
        detail.findViewById(R.id.product_layout).performClick();
        Intent product = next(detail);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("10004", product.getStringExtra("id"));
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        laterTap();
        detail.findViewById(R.id.product_icon).performClick();
        Intent camera = next(detail);
        assertEquals(CameraFullActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("10004", camera.getStringExtra("bean"));

        // back: the list gets the bean and no delete
        detail.finish();
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(4, shadowOf(detail).getResultCode());
        assertFalse(result.getBooleanExtra("delete", true));
        assertTrue(((SquareFeedItemBean) result.getSerializableExtra("bean")).is_like());
    }

    @Test
    public void onlyTheAuthorDeletesOthersReportWithText() throws Exception {
        signIn("13800138000", "123456");
        FeedDetailActivity other = openDetail("feed_list", "5001");
        other.findViewById(R.id.sub_rightButtonLayout).performClick();
        assertEquals("举报", other.actionText.getText().toString());
        other.actionText.performClick();
        assertEquals(View.VISIBLE, other.bottomLayout.getVisibility());
        other.findViewById(R.id.bt_send).performClick(); // no text: nothing is sent
        assertEquals("提交内容不能为空！", ShadowToast.getTextOfLatestToast());
        other.inputEdit.setText("图片与表无关");
        other.findViewById(R.id.bt_send).performClick();
        waitUntil(() -> server.state().getJSONArray("reports").size() == 1);
        assertEquals("图片与表无关", server.state().getJSONArray("reports").getJSONObject(0).getString("content"));
        waitUntil(() -> other.bottomLayout.getVisibility() == View.GONE);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // one's own post: the same button deletes it, and the list is told so
        FeedDetailActivity own = openDetail("feed_list", "5003");
        own.findViewById(R.id.sub_rightButtonLayout).performClick();
        assertEquals("删除", own.actionText.getText().toString());
        own.actionText.performClick();
        waitUntil(own::isFinishing);
        assertEquals(null, feed("5003"));
        assertEquals(32, shadowOf(own).getResultCode());
        assertTrue(shadowOf(own).getResultIntent().getBooleanExtra("delete", false));
    }

    @Test
    public void aProductWhosePricesAreUnknownShowsNoPrice() throws Exception {
        signIn("13800138000", "123456");
        FeedDetailActivity detail = openDetail("square", "5004");
        JSONObject product = JSONObject.parseObject(detail.feedItem.getProduct().toString());
        product.put("mkt_prices", com.alibaba.fastjson.JSON.parseArray("[{\"price\":\"暂无\"}]"));
        detail.feedItem.setProduct(product); // the server lists only the home price, not known yet
        detail.bindFeedData();
        assertEquals("参考价：暂无", ((TextView) detail.findViewById(R.id.product_price)).getText().toString());
    }

    /**
     * An image label's dot pulses forever (a nineoldandroids animator). Its next frame is due at
     * the frame delay minus the real time a frame took, which here is often 0: the paused looper
     * then never idles. While a test runs, the animators get one frame a minute (the test clock
     * never gets there); after it, the usual delay.
     */
    public static final class HeldPulse extends ExternalResource {
        @Override
        protected void before() {
            com.nineoldandroids.animation.ValueAnimator.setFrameDelay(60000);
        }

        @Override
        protected void after() {
            com.nineoldandroids.animation.ValueAnimator.setFrameDelay(10);
        }
    }

    @Rule
    public final HeldPulse pulse = new HeldPulse();

    /**
     * A tap a second later, as far as the click throttle knows. The clock itself must not move: once
     * an image label has shown, its dot pulses forever and the looper then never idles.
     */
    public static void laterTap() throws Exception {
        Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The label's text-tap listener, as the label view hands it its taps. */
    public static OnTextClickListener textListener(LabelView label) throws Exception {
        Class<?> type = label.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField("textClickListener");
                field.setAccessible(true);
                return (OnTextClickListener) field.get(label);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }
}
