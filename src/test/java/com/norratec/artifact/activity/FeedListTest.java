/*
 * Tests the subject list, the subject or topic-tag feed (FeedListActivity) and the tag feed
 * (FeedListActivity2) against the fake server's state. Each test waits for a token, then launches
 * its screen with the extra "animition" set to false. It checks the header and rows, then taps
 * follow, like, share and the links, and waits for the server's JSON to change. Actions that need
 * a user open LoginActivity first. signIn completes that login and passes its result back to the
 * host, which then carries out the waiting action. The HeldPulse rule and FeedDetailTest.laterTap
 * keep label animators and the click throttle from blocking or swallowing taps.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** E3 all subjects, E4 a subject's (or topic tag's) feed with follow, E5 a tag's feed. */
@RunWith(RobolectricTestRunner.class)
public class FeedListTest extends AppTestBase {

    /**
     * Every screen in this class is launched through this intent, so "animition" is false for all
     * of them.
     */
    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("animition", false);
    }

    /** The login screen a gate opened: signs in and hands its result back to the host. */
    static void signIn(Activity host, Intent gate) throws Exception {
        // Fails here if the tap opened some screen other than the login gate.
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        LoginActivity login = launch(gate);
        ((EditText) login.findViewById(R.id.username_edit)).setText("13800138000");
        ((EditText) login.findViewById(R.id.password_edit)).setText("123456");
        // Resets the click throttle, so the login tap is not dropped for coming too soon after the
        // tap that opened the gate.
        FeedDetailTest.laterTap();
        login.findViewById(R.id.login_button).performClick();
        waitUntil(login::isFinishing);
        // receiveResult delivers the login's result code and intent to the host as the result for
        // the gate intent; that callback lets the host go on with the action that needed login.
        shadowOf(host).receiveResult(gate, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /**
     * Returns the live JSONObject from the server state, not a copy taken at call time, so later
     * reads see follows made afterwards. Returns null when no subject has the id.
     */
    static JSONObject subject(String id) {
        for (Object subject : server.state().getJSONArray("subjects")) {
            if (id.equals(((JSONObject) subject).getString("id"))) {
                return (JSONObject) subject;
            }
        }
        return null;
    }

    /**
     * Sets the animator frame delay to a minute before each test and puts it back to 10 after, so
     * image-label pulses never keep the looper busy.
     */
    @Rule
    public final FeedDetailTest.HeldPulse pulse = new FeedDetailTest.HeldPulse();

    @Test
    public void allSubjectsListsEverySubjectAndOpensOne() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        AllSubjectActivity all = launch(intent(AllSubjectActivity.class));
        ListView list = (ListView) all.findViewById(R.id.subject_list);
        // hotSubjects stays null until the subject list has loaded.
        waitUntil(() -> all.hotSubjects != null);
        assertEquals(5, all.hotSubjects.size());
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(all).getNextStartedActivity();
        assertEquals(FeedListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("tagid")); // the most followed first
    }

    @Test
    public void allSubjectsSpacerBelowTheListOpensNothing() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        AllSubjectActivity all = launch(intent(AllSubjectActivity.class));
        ListView list = (ListView) all.findViewById(R.id.subject_list);
        waitUntil(() -> all.hotSubjects != null);
        // The last list position is the footer spacer; tapping it must start no activity.
        list.performItemClick(null, list.getCount() - 1, 0); // the footer spacer
        assertEquals(null, shadowOf(all).getNextStartedActivity());
    }

    @Test
    public void subjectFeedShowsItsHeaderFollowsAfterLoginAndOpensStyleProductAndDetail() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        FeedListActivity screen = launch(intent(FeedListActivity.class).putExtra("tagid", "2"));
        // squareTitle is set once the subject header has loaded, and the header views are filled
        // from it.
        waitUntil(() -> screen.squareTitle != null);
        assertEquals("随手晒表", ((TextView) screen.findViewById(R.id.subject_name_text)).getText().toString());
        assertEquals("860人", screen.followNumText.getText().toString());
        assertEquals("关注", screen.followText.getText().toString());
        assertEquals(1, screen.followAvatarContainer.getChildCount());
        assertEquals(1, screen.feedItems.size());

        // follow needs login; after it the follow goes through
        screen.findViewById(R.id.right_follow_button_layout).performClick();
        // The follow tap while signed out opens only the login gate. Once signIn has returned its
        // result, the follow is sent: 860 followers become 861, and user 1001 joins the subject's
        // followers.
        signIn(screen, shadowOf(screen).getNextStartedActivity());
        waitUntil(() -> "已关注".equals(screen.followText.getText().toString()));
        assertEquals("861人", screen.followNumText.getText().toString());
        assertTrue(subject("2").getJSONArray("followers").contains("1001"));
        // A second tap unfollows; the server's follow_all goes back to "860".
        screen.findViewById(R.id.right_follow_button_layout).performClick();
        waitUntil(() -> "关注".equals(screen.followText.getText().toString()));
        assertFalse(subject("2").getJSONArray("followers").contains("1001"));
        assertEquals("860", subject("2").getString("follow_all"));

        // "style" opens the free camera for this subject; a related product its page
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // A camera was just registered with ShadowCamera, and the throttle is reset so the style
        // tap counts; it opens CameraFullActivity2 with this subject's id.
        FeedDetailTest.laterTap();
        screen.findViewById(R.id.style_layout).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraFullActivity2.class.getName(), camera.getComponent().getClassName());
        assertEquals("2", ((SendSquareIntentBean) camera.getSerializableExtra("sendsquare")).getDataId());
        RecyclerView products = (RecyclerView) screen.findViewById(R.id.relativeProductRecycler);
        // The RecyclerView's rows are not relied on here; a holder for view type 0 is created and
        // bound to position 0 by hand so that its click can be tested.
        RecyclerView.ViewHolder first = products.getAdapter().createViewHolder(products, 0);
        products.getAdapter().onBindViewHolder(first, 0);
        first.itemView.performClick();
        assertEquals("10004", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));

        // a feed opens its detail; a like there comes back to the row
        FeedDetailTest.laterTap();
        // The screen holds a single feed, and it sits at list position 1; tapping it opens the
        // detail for feed 5004 from "feed_list".
        screen.listView.performItemClick(null, 1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("5004", detail.getStringExtra("feedid"));
        assertEquals("feed_list", detail.getStringExtra("from"));
        SquareFeedItemBean changed = screen.feedItems.get(0);
        changed.setLike_num("1");
        changed.setIs_like(false);
        // Result code 32 with delete false copies the returned bean into the row, so like_num
        // becomes "1". The same result with delete true removes the row, leaving no feeds.
        shadowOf(screen).receiveResult(detail, 32, new Intent().putExtra("bean", changed).putExtra("delete", false));
        assertEquals("1", screen.feedItems.get(0).getLike_num());
        shadowOf(screen).receiveResult(detail, 32, new Intent().putExtra("bean", changed).putExtra("delete", true));
        assertEquals(0, screen.feedItems.size());

        // the last page
        screen.onRefresh();
        // A refresh reloads the one feed; isFeedRequesting must also be false, because onLoadMore
        // only then asks for the next page, which is empty and shows "没有更多了".
        waitUntil(() -> screen.feedItems.size() == 1 && !screen.isFeedRequesting);
        screen.onLoadMore();
        waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRelatedProductWithoutPhotosShowsAndOpens() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        FeedListActivity screen = launch(intent(FeedListActivity.class).putExtra("tagid", "2"));
        waitUntil(() -> screen.squareTitle != null);
        // Gives the first related product an empty image list, so the binding below has to cope
        // with a product that has no photos.
        screen.squareTitle.getRelative_product().get(0).setImage(new java.util.ArrayList<String>());
        RecyclerView products = (RecyclerView) screen.findViewById(R.id.relativeProductRecycler);
        RecyclerView.ViewHolder first = products.getAdapter().createViewHolder(products, 0);
        products.getAdapter().onBindViewHolder(first, 0);
        first.itemView.performClick();
        assertEquals("10004", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void tagFeedIsTitledByItsTagLikesSharesAndOpensItsFeedAfterLogin() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        FeedListActivity2 screen = launch(intent(FeedListActivity2.class).putExtra("tagid", "12").putExtra("tagname", "潜水表"));
        // isFirst turns false once the first page has loaded.
        waitUntil(() -> !screen.isFirst);
        assertEquals("潜水表", ((TextView) screen.findViewById(R.id.titleView)).getText().toString());
        assertEquals(1, screen.items.size());
        assertEquals("5004", screen.items.get(0).getFeed_id());

        // a feed while signed out: login, then its detail opens
        screen.listView.performItemClick(null, 1, 0);
        // Because the tap happened while signed out, it opened only the login gate; the detail for
        // 5004 is started after the login result comes back.
        signIn(screen, shadowOf(screen).getNextStartedActivity());
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5004", detail.getStringExtra("feedid"));

        // pulled to refresh, the row shows this user's like; a tap takes it back; share
        screen.onRefresh();
        // After sign-in, the refresh brings back this user's like on the row.
        waitUntil(() -> !screen.isLoading && screen.items.get(0).is_like());
        // The row is built from the adapter's getView, so its click listeners act on items.get(0).
        View row = screen.listView.getAdapter().getView(1, null, screen.listView);
        row.findViewById(R.id.feed_comments).performClick();
        // The like tap on a liked row unlikes it; waiting for isPraising to turn false ensures the
        // request has finished.
        waitUntil(() -> !FeedDetailTest.feed("5004").getJSONArray("likes").contains("1001") && !screen.items.get(0).isPraising());
        assertFalse(screen.items.get(0).is_like());
        FeedDetailTest.laterTap();
        row.findViewById(R.id.feed_comment_layout2).performClick();
        assertTrue(screen.popupWindow.isShowing());
        // The share sheet opens at once, but its ShareCheck arrives from the server later, so it
        // is polled for.
        waitUntil(() -> shareData(screen.popupWindow) != null);
        assertEquals("周末去海边，海马终于下水了", shareData(screen.popupWindow).getTitle());

        // a brand on an image label is a tag too: its feed lists the labelled posts
        FeedListActivity2 brand = launch(intent(FeedListActivity2.class).putExtra("tagid", "22").putExtra("tagname", "欧米茄"));
        waitUntil(() -> !brand.isFirst);
        assertEquals("欧米茄", ((TextView) brand.findViewById(R.id.titleView)).getText().toString());
        assertEquals("5004", brand.items.get(0).getFeed_id());
    }

    @Test
    public void topicTagFeedRowsLikeAfterLoginShareAndLinkOut() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        FeedListActivity screen = launch(intent(FeedListActivity.class).putExtra("tagid", "11").putExtra("tag", true));
        waitUntil(() -> screen.squareTitle != null);
        assertEquals("试戴晒单", ((TextView) screen.findViewById(R.id.subject_name_text)).getText().toString());
        assertEquals("5003", screen.feedItems.get(0).getFeed_id());

        // like while signed out: login, then the like goes through
        View row = screen.listView.getAdapter().getView(1, null, screen.listView);
        // A like tap while signed out opens the login gate; after signIn the like is sent, and the
        // row's like_num rises to "2".
        row.findViewById(R.id.view_magic_square_list_item_like_layout_rl).performClick();
        signIn(screen, shadowOf(screen).getNextStartedActivity());
        waitUntil(() -> FeedDetailTest.feed("5003").getJSONArray("likes").contains("1001") && !screen.feedItems.get(0).isPraising());
        assertEquals("2", screen.feedItems.get(0).getLike_num());

        // share, tag, product, try-on
        FeedDetailTest.laterTap();
        // The body tap opens the share sheet, and its title is this feed's text.
        row.findViewById(R.id.view_magic_square_list_item_body_rl).performClick();
        assertTrue(screen.popupWindow.isShowing());
        waitUntil(() -> shareData(screen.popupWindow) != null);
        assertEquals("毕业礼物，第一块机械表", shareData(screen.popupWindow).getTitle());
        screen.popupWindow.dismiss();
        ((ViewGroup) row.findViewById(R.id.view_magic_square_list_item_body_tags)).getChildAt(0).performClick();
        // The row's first tag opens FeedListActivity again, for tag 11.
        Intent tag = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("11", tag.getStringExtra("tagid"));
        row.findViewById(R.id.view_magic_square_list_item_goods_info).performClick();
        assertEquals("10001", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        FeedDetailTest.laterTap();
        // With a camera registered and the throttle reset, the buy button opens CameraFullActivity
        // with the product id in "bean".
        row.findViewById(R.id.view_magic_square_list_item_buy_btn).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraFullActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("10001", camera.getStringExtra("bean"));
    }

    /**
     * Reads the sheet's private shareData field by reflection; it stays null until the share info
     * arrives, which is why callers poll it.
     */
    static ShareCheck shareData(SharePopupWindow sheet) throws Exception {
        Field field = SharePopupWindow.class.getDeclaredField("shareData");
        field.setAccessible(true);
        return (ShareCheck) field.get(sheet);
    }
}
