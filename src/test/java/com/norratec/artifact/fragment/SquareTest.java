/*
 * Tests of the Square tab on the home screen: the carousel, the hot subjects and the login gate
 * before a feed's detail; then each row's actions: liking behind the gate, sharing, tag, product,
 * try-on and label links; and the price text of a product whose only price is unknown. openSquare
 * launches home and returns the fragment once its feeds, carousel and hot subjects are loaded.
 * signIn finishes a login that a gate started and hands its result back to the host by hand, since
 * Robolectric doesn't deliver it. row builds a feed's row through the list adapter; likes and
 * shareData read state from the test server and, by reflection, from the share sheet. Each test
 * runs under FeedDetailTest's HeldPulse rule.
 */
package com.norratec.artifact.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.AllSubjectActivity;
import com.norratec.artifact.activity.FeedDetailActivity;
import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.activity.LoginActivity;
import com.norratec.artifact.view.AutoScrollGallery;

import android.hardware.Camera;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.activity.CameraFullActivity;
import com.norratec.artifact.activity.FeedDetailTest;
import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E1 the Square tab, E2 its feed rows' actions. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest extends AppTestBase {

    /** Launcher → home → the Square tab, its first page of feeds shown. */
    static SquareFragment openSquare() throws Exception {
        // Both flags are stored before home is launched, as in the other tab tests.
        PreferencesUtils.putBoolean("guide", true);
        PreferencesUtils.putBoolean("isfirstintoappgudied", true);
        HomeActivity home = launch(openedByLauncher(null));
        advance(1000);
        home.findViewById(R.id.main_tab_discover_container).performClick();
        // selectTab(2) returns the Square fragment after its tab is clicked.
        SquareFragment square = (SquareFragment) home.selectTab(2);
        // All three must be ready: feeds non-empty, the carousel list set and the hot-subject
        // adapter made.
        waitUntil(() -> square.feeds.size() > 0 && square.galleries != null && square.hotSubjectAdapter != null);
        return square;
    }

    /** The app's login screen, opened by the intent a gate started: signs in and hands its result back to the host. */
    static void signIn(Activity host, Intent loginIntent, String phone, String password) throws Exception {
        // Fails early if the gate started anything but the login screen.
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity login = launch(loginIntent);
        ((EditText) login.findViewById(R.id.username_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        FeedDetailTest.laterTap();
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishes itself once the sign-in succeeds, so waiting for that means
        // its result is set.
        waitUntil(login::isFinishing);
        // Robolectric does not pass a finished screen's result to its caller, so the code and
        // intent are handed to the host here; without this the gate's follow-up, such as opening
        // the detail, would never run.
        shadowOf(host).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /**
     * Names the started screen's class, for comparing against the expected activity.
     */
    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * FeedDetailTest's HeldPulse rule runs around every test in this class.
     */
    @Rule
    public final FeedDetailTest.HeldPulse pulse = new FeedDetailTest.HeldPulse();

    @Test
    public void squareOpensCarouselSubjectsAndTheFeedBehindTheLoginGate() throws Exception {
        SquareFragment square = openSquare();
        Activity home = square.getActivity();
        // Four subjects, per the limit in the trailing note, with the first-ranked one first.
        assertEquals(4, square.hotSubjects.size()); // limit=4, most followed first
        assertEquals("运动表实测", square.hotSubjects.get(0).getName());
        assertEquals(4, square.feeds.size());

        // the carousel: ad_type 1 opens the subject feed, ad_type 2 the tag feed
        AutoScrollGallery gallery = (AutoScrollGallery) square.getView().findViewById(R.id.gallery);
        // Clicking at the selected position and the one after it reaches two neighboring carousel
        // entries, whatever the gallery's start offset.
        int at = gallery.getSelectedItemPosition();
        gallery.performItemClick(gallery.getSelectedView(), at, 0);
        Intent subject = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedListActivity.class.getName(), className(subject));
        assertEquals("1", subject.getStringExtra("tagid"));
        gallery.performItemClick(gallery.getSelectedView(), at + 1, 0);
        Intent tag = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedListActivity2.class.getName(), className(tag));
        assertEquals("12", tag.getStringExtra("tagid"));

        // a hot subject, then "all"
        GridView grid = (GridView) square.getView().findViewById(R.id.hot_subject_grid);
        // The cell comes from the adapter and not from the grid, so its image's own click listener
        // is tested; cell 1 opens subject 1.
        View cell = grid.getAdapter().getView(1, null, grid);
        ((View) cell.findViewById(R.id.image)).performClick();
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("tagid"));
        square.getView().findViewById(R.id.all_subject_entry).performClick();
        assertEquals(AllSubjectActivity.class.getName(), className(shadowOf(home).getNextStartedActivity()));

        // a feed while signed out: login first, then the detail opens by itself
        View row = square.listView.getAdapter().getView(2, null, square.listView);
        // Adapter position 2 is feed index 0 (see row); signed out, the click starts the login
        // gate instead of the detail.
        square.listView.performItemClick(row, 2, 0);
        Intent gate = shadowOf(home).getNextStartedActivity();
        // The gate marks its origin as square, and the login result carries this back.
        assertEquals("square", gate.getStringExtra("from"));
        signIn(home, gate, "13800138000", "123456");
        // After the login result, the detail starts by itself with no second tap.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), className(detail));
        assertEquals("5004", detail.getStringExtra("feedid"));

        // the detail's result: an unlike there updates the row
        FeedDetailActivity opened = launch(detail);
        ListView comments = (ListView) opened.findViewById(R.id.lv_comments_list);
        waitUntil(() -> comments.getAdapter() != null);
        // Tapping row 1's comment layout on the detail screen removes user 1001's like.
        FeedDetailTest.row(comments, 1).findViewById(R.id.detail_comment_layout).performClick();
        waitUntil(() -> !likes("5004").contains("1001")
                && "1".equals(((TextView) FeedDetailTest.row(comments, 1).findViewById(R.id.comment_tv)).getText().toString()));
        opened.finish();
        // Handing the detail's result to home must update feed 0's like count to 1.
        shadowOf(home).receiveResult(detail, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        assertEquals("1", square.feeds.get(0).getLike_num());

        // the last page
        square.onLoadMore();
        waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, square.feeds.size());
    }

    @Test
    public void feedRowsLikeBehindTheGateShareAndLinkOut() throws Exception {
        SquareFragment square = openSquare();
        HomeActivity home = (HomeActivity) square.getActivity();

        // like while signed out: login first, then the like goes through
        row(square, 2).findViewById(R.id.txt_comment).performClick(); // feed 5002
        signIn(home, shadowOf(home).getNextStartedActivity(), "13800138000", "123456");
        // Waits until the server lists user 1001 among feed 5002's likes and the feed's isPraising
        // flag is clear again.
        waitUntil(() -> likes("5002").contains("1001") && !square.feeds.get(2).isPraising());
        assertEquals("1", square.feeds.get(2).getLike_num());
        assertTrue(square.feeds.get(2).is_like());
        // a second tap takes it back, a third likes again: the row's count and heart follow, the photo stays
        View shown = row(square, 2);
        shown.findViewById(R.id.txt_comment).performClick();
        waitUntil(() -> !likes("5002").contains("1001") && !square.feeds.get(2).isPraising());
        assertEquals("0", square.feeds.get(2).getLike_num());
        // With no likes the label text is "喜欢" rather than "0", and the heart drawn is
        // icon_like_square.
        assertEquals("喜欢", ((TextView) shown.findViewById(R.id.txt_content)).getText().toString());
        assertEquals(R.mipmap.icon_like_square, drawn(shown, R.id.icon_like));
        shown.findViewById(R.id.txt_comment).performClick();
        waitUntil(() -> likes("5002").contains("1001") && !square.feeds.get(2).isPraising());
        assertEquals("1", ((TextView) shown.findViewById(R.id.txt_content)).getText().toString());
        assertEquals(R.mipmap.icon_favorite, drawn(shown, R.id.icon_like));
        // The photo must keep its own image and never take either heart icon.
        assertTrue(drawn(shown, R.id.production) != R.mipmap.icon_favorite && drawn(shown, R.id.production) != R.mipmap.icon_like_square);

        // share: the sheet gets the feed's share text
        FeedDetailTest.laterTap();
        row(square, 0).findViewById(R.id.footer_container).performClick();
        // Tapping row 0's footer shows the home screen's share popup at once; its data may arrive
        // later.
        assertTrue(home.popupWindow.isShowing());
        // shareData is filled after the popup shows, so the title is read only once it is set.
        waitUntil(() -> shareData(home.popupWindow) != null);
        assertEquals("周末去海边，海马终于下水了", shareData(home.popupWindow).getTitle());
        home.popupWindow.dismiss();

        // tags by link_type, product, try-on, image label
        View first = row(square, 0);
        ((ViewGroup) first.findViewById(R.id.tpm3_tag)).getChildAt(0).performClick();
        Intent tag = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedListActivity2.class.getName(), className(tag));
        assertEquals("12", tag.getStringExtra("tagid"));
        ((ViewGroup) row(square, 1).findViewById(R.id.tpm3_tag)).getChildAt(0).performClick();
        Intent topic = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedListActivity.class.getName(), className(topic));
        assertTrue(topic.getBooleanExtra("tag", false));
        assertEquals("11", topic.getStringExtra("tagid"));
        first.findViewById(R.id.comment_layout).performClick();
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), className(product));
        // Row 0's product block opens product 10004.
        assertEquals("10004", product.getStringExtra("id"));
        // The try-on screen needs at least one camera, so one is registered before the tap.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        FeedDetailTest.laterTap();
        first.findViewById(R.id.wear).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraFullActivity.class.getName(), className(camera));
        // The try-on camera receives the product id 10004 in its bean extra.
        assertEquals("10004", camera.getStringExtra("bean"));
        LabelView label = ((LabelFrameLayout2) first.findViewById(R.id.tpm3_tag_layout)).getLableViews().get(0);
        FeedDetailTest.laterTap();
        // The label's text listener is reached through FeedDetailTest and called directly, here
        // opening tag feed 22.
        FeedDetailTest.textListener(label).onTextClick(0, 0, label, 1);
        Intent brand = nextStarted(home);
        assertEquals(FeedListActivity2.class.getName(), className(brand));
        assertEquals("22", brand.getStringExtra("tagid"));
    }

    @Test
    public void aFeedProductWithOnlyAnUnknownPriceShowsNoPrice() throws Exception {
        SquareFragment square = openSquare();
        // Replaces feed 0's product with one whose only market price is "暂无".
        square.feeds.get(0).setProduct(JSONObject.parseObject(
                "{\"name\": \"欧米茄\", \"mkt_prices\": [{\"name\": \"国内\", \"price\": \"暂无\"}]}"));
        // With only that price, the row shows the reference label followed by "暂无".
        assertEquals("参考价：暂无", ((TextView) row(square, 0).findViewById(R.id.comment)).getText().toString());
    }

    /** The row of the feed at an index, as the list's adapter makes it. */
    static View row(SquareFragment square, int index) {
        // The adapter has two rows before the feeds, so feed index n is adapter position n + 2:
        // index 0 is position 2.
        return square.listView.getAdapter().getView(index + 2, null, square.listView);
    }

    /** The resource an image view in a row was last drawn from. */
    static int drawn(View row, int id) {
        // Reads the resource id that Robolectric recorded when the image view's drawable was made.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Linear search of the server's feeds by feed_id; returns null when no feed matches, and the
     * callers' contains check would then throw.
     */
    static JSONArray likes(String feedId) {
        for (Object feed : server.state().getJSONArray("feeds")) {
            if (feedId.equals(((JSONObject) feed).getString("feed_id"))) {
                return ((JSONObject) feed).getJSONArray("likes");
            }
        }
        return null;
    }

    static ShareCheck shareData(SharePopupWindow sheet) throws Exception {
        // shareData is a private field of SharePopupWindow, read by reflection; renaming it makes
        // this throw NoSuchFieldException.
        Field field = SharePopupWindow.class.getDeclaredField("shareData");
        field.setAccessible(true);
        return (ShareCheck) field.get(sheet);
    }
}
