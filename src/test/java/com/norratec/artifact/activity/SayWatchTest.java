/*
 * Opens SayWatchActivity by clicking its entry on a freshly built MainActivity and launching the
 * Intent that click started. The first test pages through the activity list: the first page's read
 * button opens WebActivity with a token-bearing URL. Reaching the last loaded page fetches one
 * more, and going past the end yields a "no more" toast. The second test checks that the guide
 * bubble shows on the first visit, writes guide_say, closes on tap, and does not show again.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.MainActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** C21 大腕说 (SayWatchActivity) from the old home, with A16 its first-use guide bubble. */
@RunWith(RobolectricTestRunner.class)
public class SayWatchTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    private static SayWatchActivity openFromHome() throws Exception {
        // setup() takes the home screen through its whole lifecycle, so its views can be clicked.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.layout_say_watch).performClick();
        return launch(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pagesThroughTheActivitiesAndReadOpensThePage() throws Exception {
        SayWatchActivity say = openFromHome();
        ViewPager pager = (ViewPager) say.findViewById(R.id.say_watch_viewpager);
        // Pages come from the server, so the test polls until the adapter holds 3.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The page is found by its title among the pager's child views, because the child order
        // need not match adapter positions.
        View first = pageShowing(pager, "大腕说：收藏家眼中的百达翡丽");
        first.findViewById(R.id.say_watch_read).performClick();
        Intent web = shadowOf(say).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web page URL carries the current user token as a query parameter.
        assertEquals("https://h5.watchapp.example/cousin/401?token=" + UserPrefs.getToken(), web.getStringExtra("url"));

        // the last loaded page asks for the next one; past the end the server has nothing more
        pager.setCurrentItem(2, false);
        waitUntil(() -> pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3, false);
        // At index 3 the next fetch returns nothing and a toast appears, so the count stays at 4.
        waitUntil(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void theGuideBubbleShowsOnlyTheFirstTime() throws Exception {
        SayWatchActivity say = openFromHome();
        // The guide appears after a short delay, so the clock is moved 100 ms first.
        advance(100);
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        // guide_say is written once the bubble has shown, and it keeps the bubble from showing on
        // later visits.
        assertTrue(PreferencesUtils.contains("guide_say"));
        guide.getContentView().findViewById(R.id.layout_camera_parent).performClick();
        assertFalse(guide.isShowing());

        openFromHome();
        advance(100);
        // After the second open, the latest popup window is not showing.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    static View pageShowing(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = (TextView) pager.getChildAt(i).findViewById(R.id.say_watch_title);
            // Children without a title view are skipped.
            if (name != null && title.equals(name.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        // The test fails if no child view shows the title.
        throw new AssertionError("no page " + title);
    }
}
