/*
 * Exercises the old square screen, reached from MainActivity, which holds a choice fragment and a
 * newest fragment, each listing tries. Helpers find a fragment by class, unwrap its list's adapter
 * to the SquareItemAdapter, and build rows or read items by position, so tests act on rows as a
 * user would. The first test covers paging, a signed-out praise that goes through the H5 login
 * page and is replayed afterwards, a praise refused on stale state, taking a praise back, and a
 * comment made in the detail. The second covers share, the product label and the camera-gated try
 * button.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.MainActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.SquareItemAdapter;
import com.norratec.artifact.bean.SquareItemBean;
import com.norratec.artifact.fragment.BaseSquareFragment;
import com.norratec.artifact.fragment.SquareChoiceFragment;
import com.norratec.artifact.fragment.SquareNewestFragment;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** E10 the old square (SquareActivity): choice and newest lists, praise, share, H5 login and replay, links; A20 UrlJump.jumpTry. */
@RunWith(RobolectricTestRunner.class)
public class OldSquareTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        // Each test waits here until UserPrefs returns a non-empty token.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    static SquareActivity openFromHome() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.layout_square).performClick();
        SquareActivity square = launch(shadowOf(home).getNextStartedActivity());
        // Returns only once both fragments have a view whose list has an adapter, so callers can
        // read rows right away.
        waitUntil(() -> adapter(square, SquareChoiceFragment.class) != null && adapter(square, SquareNewestFragment.class) != null);
        return square;
    }

    /**
     * Returns the first fragment in the support fragment manager that is an instance of the type,
     * or null while none is attached.
     */
    static BaseSquareFragment fragment(SquareActivity square, Class<?> type) {
        for (Fragment f : square.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (BaseSquareFragment) f;
            }
        }
        return null;
    }

    /**
     * Null until the fragment has a view and its list has an adapter. The list's adapter is a
     * HeaderViewListAdapter, so the wrapped adapter is taken out and positions count items, not
     * header rows.
     */
    static SquareItemAdapter adapter(SquareActivity square, Class<?> type) {
        BaseSquareFragment f = fragment(square, type);
        if (f == null || f.getView() == null) {
            return null;
        }
        ListView list = (ListView) f.getView().findViewById(R.id.square_xlistview);
        return list.getAdapter() == null ? null : (SquareItemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static View row(SquareActivity square, Class<?> type, int position) {
        // Builds a fresh row for the position with no recycled view and no parent.
        return adapter(square, type).getView(position, null, null);
    }

    static SquareItemBean item(SquareActivity square, Class<?> type, int position) {
        return (SquareItemBean) adapter(square, type).getItem(position);
    }

    /**
     * Finds a try by try_id in the server's tries array, or null when there is none.
     */
    static JSONObject tryOnServer(String id) {
        for (Object o : server.state().getJSONArray("tries")) {
            if (id.equals(((JSONObject) o).getString("try_id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void listsPageByPraiseAndByTimeAndPraiseNeedsTheH5LoginThenReplays() throws Exception {
        SquareActivity square = openFromHome();
        assertEquals("804", item(square, SquareChoiceFragment.class, 0).getTry_id()); // most praised first
        assertEquals("801", item(square, SquareNewestFragment.class, 0).getTry_id()); // newest first
        // The choice list shows 3 tries on its first page; one more page adds a fourth, and a
        // further request only raises the end-of-list toast.
        assertEquals(3, adapter(square, SquareChoiceFragment.class).getCount());
        fragment(square, SquareChoiceFragment.class).onLoadMore();
        waitUntil(() -> adapter(square, SquareChoiceFragment.class).getCount() == 4);
        fragment(square, SquareChoiceFragment.class).onLoadMore();
        waitUntil(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, adapter(square, SquareChoiceFragment.class).getCount());

        // signed out: praise opens the H5 login
        View newest = row(square, SquareNewestFragment.class, 0); // 801
        newest.findViewById(R.id.square_zan_btn).performClick();
        Intent loginPage = shadowOf(square).getNextStartedActivityForResult().intent;
        // The login page URL carries the app's current token, its version and category=pause.
        assertEquals("http://h5.shop.example/login?token=" + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion() + "&category=pause",
                loginPage.getStringExtra("url"));
        WebActivity login = launch(loginPage);
        // The login is posted directly, as the page itself would post it, which signs in the token
        // the app already holds.
        post("userApi/login", "username=13800138000&password=123456"); // what the login page does
        WebView web = (WebView) login.findViewById(R.id.view_web);
        // The page's close message reaches the activity through its WebViewClient; webclose with
        // act success ends the login page with result code 20.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "dawan://{\"actiontype\":\"webclose\",\"act\":\"success\"}");
        assertEquals(20, shadowOf(login).getResultCode());
        // Handing this result to the square screen makes it replay the pending praise of 801, now
        // under the signed-in token.
        shadowOf(square).receiveResult(loginPage, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // the praise is replayed for the signed-in user
        waitUntil(() -> tryOnServer("801").getJSONArray("praises").contains("1001"));
        waitUntil(() -> item(square, SquareNewestFragment.class, 0).isPraised());
        // The replayed praise raises 801's praise sum to "2"; taking it back below brings it back
        // to "1".
        assertEquals("2", item(square, SquareNewestFragment.class, 0).getPraiseSum());

        // the same user praised 803 on another device: this list still shows it unpraised, and its praise is refused
        String otherDevice = tokenFor("13800138000", "123456");
        call("TryApi/Trypraise", otherDevice, "try_id=803&is_good=1");
        SquareItemBean stale = item(square, SquareChoiceFragment.class, 3);
        assertEquals("803", stale.getTry_id());
        row(square, SquareChoiceFragment.class, 3).findViewById(R.id.square_zan_btn).performClick();
        waitUntil(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        // The server still holds one praise for 803, and the list's copy of the item stays
        // unpraised after the refusal.
        assertEquals(1, tryOnServer("803").getJSONArray("praises").size());
        assertFalse(stale.isPraised());

        // signed in: praise again takes it back
        row(square, SquareNewestFragment.class, 0).findViewById(R.id.square_zan_btn).performClick();
        waitUntil(() -> !tryOnServer("801").getJSONArray("praises").contains("1001"));
        waitUntil(() -> !item(square, SquareNewestFragment.class, 0).isPraised());
        assertEquals("1", item(square, SquareNewestFragment.class, 0).getPraiseSum());

        // and the photo opens its detail
        row(square, SquareNewestFragment.class, 0).findViewById(R.id.square_image).performClick();
        Intent detail = shadowOf(square).getNextStartedActivityForResult().intent;
        assertEquals(SquareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("801", ((SquareItemBean) detail.getSerializableExtra("bean")).getTry_id());
        // The detail receives the whole item as the Serializable extra "bean" and type 3.
        assertEquals(3, detail.getIntExtra("type", 0));

        // a comment there shows in the row after Back (the device hands the detail a copy of the row)
        SquareDetailActivity opened = launch(parcelled(detail));
        // Comments must finish loading before a new one is sent.
        waitUntil(() -> !opened.loadingComments);
        opened.commentInput.setText("蓝盘真好看");
        opened.findViewById(R.id.send_button).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        opened.finish(); // Back
        shadowOf(square).receiveResult(detail, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        // The row's comment counter reflects the new comment once the detail's result has been
        // received.
        assertEquals("查看全部2条评论", ((TextView) row(square, SquareNewestFragment.class, 0).findViewById(R.id.all_comment_count)).getText().toString());
    }

    /** The intent as a device hands it over: parcelled, so the screen gets copies of its extras. */
    static Intent parcelled(Intent intent) {
        // Writes the intent into a Parcel, rewinds to position 0 and reads a new Intent from it,
        // so Serializable extras come back as new objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void shareProductAndTryLinks() throws Exception {
        SquareActivity square = openFromHome();
        // Row 1 of the choice list is try 802, which carries a product label used below.
        View row = row(square, SquareChoiceFragment.class, 1); // 802, which has a product label
        row.findViewById(R.id.square_share_btn).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // shareCheck is private in SquareActivity, so it is read by reflection; the test waits
        // until it is set before tapping a share target.
        java.lang.reflect.Field check = SquareActivity.class.getDeclaredField("shareCheck");
        check.setAccessible(true);
        waitUntil(() -> check.get(square) != null);
        sheet.getContentView().findViewById(R.id.sina).performClick();
        Intent weibo = shadowOf(square).getNextStartedActivity();
        assertEquals(WbShareActivity.class.getName(), weibo.getComponent().getClassName());
        // Tapping the sina target starts WbShareActivity and closes the sheet.
        assertFalse(sheet.isShowing());

        row.findViewById(R.id.label_img).performClick();
        Intent product = shadowOf(square).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), product.getComponent().getClassName());
        // The label opens WebActivity with the product URL built from the current token, v=2.0 and
        // flag=app.
        assertEquals("http://h5.shop.example/mall/product/10001?token=" + UserPrefs.getToken() + "&v=2.0&flag=app", product.getStringExtra("url"));

        // try: without the camera permission, then with it
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        row.findViewById(R.id.square_try_btn).performClick();
        // With the camera permission denied, try only toasts and starts nothing; once it is
        // granted, CameraFullActivity starts with product id 10001 as its "bean" extra.
        assertEquals("请检查相机权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(square).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        row.findViewById(R.id.square_try_btn).performClick();
        Intent camera = shadowOf(square).getNextStartedActivity();
        assertEquals(CameraFullActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("10001", camera.getStringExtra("bean"));
    }

    /** Signs in on another device: a token of its own, bound to the user. */
    static String tokenFor(String phone, String password) throws Exception {
        // Requests a fresh userauth with an empty token, then logs that token in, so it is bound
        // to the user yet separate from the token the app holds.
        String token = call("userApi/getUserAuth", "", "osType=android").getJSONObject("result").getString("userauth");
        call("userApi/login", token, "username=" + phone + "&password=" + password);
        return token;
    }
}
