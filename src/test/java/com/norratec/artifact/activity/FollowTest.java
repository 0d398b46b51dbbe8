/*
 * Robolectric checks of the My follows screen reached from the Mine tab, and of the separate
 * wish-list screen, run against the app's test server. myFollows sets up the shared start: user
 * 1001 signed in through the server, four articles followed, and the screen showing its first page
 * of three. The tests then call the article fragment's XListViewListener methods directly, in
 * place of a scroll or pull gesture, and wait on row counts from rows. Each tap is followed by a
 * check of the intent it started, read from the activity's shadow.
 */
package com.norratec.artifact.activity;

import static com.norratec.artifact.activity.LoginTest.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.xlistview.XListViewListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B8 my follows from the Mine tab: followed articles (B9) and wishes (B10); B11 the wish-list screen. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        // Waits until the stored token is no longer empty, because the sign-in posts and server
        // lookups that follow use it.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    @Test
    public void myFollowsListsFollowedArticlesPageByPageThenWishes() throws Exception {
        // User 1001 is signed in from here on, so the two wishes below are recorded for that user.
        MyFollowActivity follows = myFollows();
        // 10001 is posted first and 10003 second, so 10003 is the latest wish.
        post("v3/productApi/collectionProduct", "product_id=10001&isFav=0"); // wishes made on product pages
        post("v3/productApi/collectionProduct", "product_id=10003&isFav=0");
        // This is the followed-articles list held by the first fragment, which is the page the
        // screen opens on.
        ListView articles = (ListView) follows.findViewById(R.id.listview);
        ((XListViewListener) follows.fragments.get(0)).onLoadMore();
        // Four rows means the second page added the one article left over from the three shown
        // first (301, 302, 303, then 311).
        waitUntil(() -> rows(articles) == 4);
        ((XListViewListener) follows.fragments.get(0)).onLoadMore();
        // A further load brings no rows and leaves the count at 4, so the wait is on this toast
        // and not on the count.
        waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        advance(1000);
        // Position 1 is the first data row, past the list's header view, and it opens article 301.
        articles.performItemClick(null, 1, 0);
        Intent article = shadowOf(follows).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("301", article.getStringExtra("informationid"));

        advance(1000);
        // The wish list view exists only once the second tab has been built, so the wait checks
        // for the view before it counts rows.
        follows.findViewById(R.id.second_tab).performClick();
        waitUntil(() -> follows.findViewById(R.id.wish_center_listview) != null
                && rows((ListView) follows.findViewById(R.id.wish_center_listview)) == 2);
        // The wish list also has a header view, so position 1 is its first wish.
        advance(1000);
        ((ListView) follows.findViewById(R.id.wish_center_listview)).performItemClick(null, 1, 0);
        assertEquals("10003", shadowOf(follows).getNextStartedActivity().getStringExtra("id")); // latest wish first
    }

    @Test
    public void wishListScreenOpensTheProduct() throws Exception {
        // Signs in user 1002, whose wish list holds one product, 10006.
        post("userApi/login", "username=13900139000&password=watch2016");
        WishListActivity wishes = launch(new Intent(RuntimeEnvironment.getApplication(), WishListActivity.class));
        ListView list = (ListView) wishes.findViewById(R.id.list_wishlist);
        waitUntil(() -> rows(list) == 1);
        list.performItemClick(null, 1, 0);
        Intent product = shadowOf(wishes).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("10006", product.getStringExtra("id"));
    }

    @Test
    public void aRefreshWhileTheNextPageLoadsKeepsTheFollowedArticles() throws Exception {
        MyFollowActivity follows = myFollows();
        ListView articles = (ListView) follows.findViewById(R.id.listview);
        ((XListViewListener) follows.fragments.get(0)).onLoadMore();
        ((XListViewListener) follows.fragments.get(0)).onRefresh(); // pulled down before the next page came
        // Waits for the first change away from the three rows of page one.
        waitUntil(() -> rows(articles) != 3);
        // A count of 4 means the list ends with all four follows: the refresh did not drop page
        // two's article, and page one's rows were not added a second time.
        assertEquals(4, rows(articles));
    }

    @Test
    public void pullingTheWishListDownOpensNoWatch() throws Exception {
        post("userApi/login", "username=13900139000&password=watch2016");
        WishListActivity wishes = launch(new Intent(RuntimeEnvironment.getApplication(), WishListActivity.class));
        ListView list = (ListView) wishes.findViewById(R.id.list_wishlist);
        waitUntil(() -> rows(list) == 1);
        advance(100);
        // Converts adapter position 1 (header at 0) to a child index by subtracting the first
        // visible position.
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Every event in the gesture shares one down time, t, and each later event adds its own
        // offset to it.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, 10 ms apart and 15 px further down each time, take the finger 75 px below
        // the row's centre.
        for (int i = 1; i <= 5; i++) { // opens the refresh header a little
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + 15 * i, 0));
        }
        // The finger lifts at t + 60 at the last move's height, so the row gets no tap at the
        // point where the gesture began.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + 75, 0));
        advance(1000);
        // Nothing started means the pull was not taken as a click on the wish row.
        assertNull(shadowOf(wishes).getNextStartedActivity());
    }

    /** Signs in, follows four articles on their pages, opens My follows from the Mine tab: its first page of 3. */
    private MyFollowActivity myFollows() throws Exception {
        // Signs in user 1001 on the server directly, without going through the login screen.
        post("userApi/login", "username=13800138000&password=123456");
        for (String id : new String[] {"301", "302", "303", "311"}) { // follows made on article pages
            post("v3/InfoApi/Concern", "activity=" + id);
        }
        HomeActivity home = mineTab();
        // Waits for the app to see the login, because until then the follows row sends the tap to
        // the login screen.
        waitUntil(() -> MyApplication.loggedIn);
        advance(1000);
        home.findViewById(R.id.org_section_follow).performClick();
        // The row starts My follows with a plain start, and that intent is launched here as the
        // screen under test.
        MyFollowActivity follows = launch(shadowOf(home).getNextStartedActivity());
        // Page one shows three of the four followed articles.
        waitUntil(() -> rows((ListView) follows.findViewById(R.id.listview)) == 3);
        return follows;
    }

    private static int rows(ListView list) {
        // Returns 0 until the list has an adapter. Otherwise it returns the wrapped adapter's
        // count, which leaves out the header and footer views; this works only when the list has
        // wrapped its adapter in a HeaderViewListAdapter.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
