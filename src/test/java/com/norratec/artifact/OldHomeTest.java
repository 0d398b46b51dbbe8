/*
 * Covers the older entry path. StartActivity shows a seven-page guide on first run and a single
 * start image later, and leads to SelectCityActivity or MainActivity depending on whether a cityId
 * is stored. MainActivity is then tested through its carousel, tiles, side menu and back handling.
 * The cityId each test stores decides which carousel images and menu rows come back from the
 * server. Taps are checked through the intents they start and through the server's countlog array,
 * counted by countLogged. Exiting MainActivity asks for a process exit, so that step runs inside
 * exits().
 */
package com.norratec.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.activity.CenterWebActivity;
import com.norratec.artifact.activity.ChooseWatchActivity;
import com.norratec.artifact.activity.HomeCarouselActivity;
import com.norratec.artifact.activity.SayWatchActivity;
import com.norratec.artifact.activity.SelectCityActivity;
import com.norratec.artifact.activity.SquareActivity;
import com.norratec.artifact.activity.TryWatchActivity;
import com.norratec.artifact.activity.WebActivity;
import com.norratec.artifact.mview.HomeGallery;
import com.norratec.artifact.mview.SlideMenu;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A5 old start and guide, A8 old home (MainActivity), A9 its side menu (CenterFrag), A20 the count log. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    @Test
    public void firstRunShowsTheGuideAndItsLastPageOpensCityChoice() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = (ViewPager) start.findViewById(R.id.start_viewpager);
        // Seven guide pages, so index 6 is the last one.
        assertEquals(7, pager.getAdapter().getCount());
        pager.setCurrentItem(6, false);
        advance(100);
        View last = null;
        // Only a page with a click listener is taken, and the loop keeps the last match. If no
        // child has a listener, last stays null and the click below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        // Tapping the last page stores the guide flag, opens city choice because no cityId is
        // stored yet, and finishes the start screen.
        last.performClick();
        assertTrue(PreferencesUtils.getBoolean("guide", false));
        assertEquals(SelectCityActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void laterStartsShowTheStartImageThenHomeIfACityIsSetElseCityChoice() throws Exception {
        PreferencesUtils.putBoolean("guide", true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = (ViewPager) start.findViewById(R.id.start_viewpager);
        waitUntil(() -> pager.getAdapter() != null);
        // With the guide flag set, the adapter holds just one page. With no cityId stored, the
        // start screen goes to city choice; once a cityId is stored, a new start goes to
        // MainActivity.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(SelectCityActivity.class.getName(), nextStarted(start).getComponent().getClassName());

        PreferencesUtils.putString("cityId", "3");
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void homeCarouselTilesHeaderAndBackTwice() throws Exception {
        PreferencesUtils.putString("cityId", "2");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeGallery gallery = (HomeGallery) home.findViewById(R.id.adgallery);
        waitUntil(() -> gallery.getAdapter() != null);
        // the Shanghai-only image is not shown in Beijing
        assertEquals(4, ((LinearLayout) home.findViewById(R.id.hl_gallery_dots_layout)).getChildCount());
        String[] opens = {TryWatchActivity.class.getName(), SayWatchActivity.class.getName(),
                WebActivity.class.getName(), HomeCarouselActivity.class.getName()};
        for (int i = 0; i < opens.length; i++) {
            // Each tap lands i positions after the current selection, so i = 0 to 3 reach four
            // carousel entries in order. i = 0 opens the try-watch screen with an act_id. i = 2
            // opens a web page whose url carries the token, the version and the cityid stored
            // above. i = 3 opens the carousel page with a url and a from tag.
            gallery.performItemClick(null, gallery.getSelectedItemPosition() + i, 0);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(opens[i], opened.getComponent().getClassName());
            if (i == 0) {
                assertEquals("21", opened.getStringExtra("act_id"));
            } else if (i == 2) {
                assertEquals("http://h5.watchapp.example/activity/summer?token=" + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion() + "&cityid=2",
                        opened.getStringExtra("url"));
            } else if (i == 3) {
                assertEquals("http://h5.watchapp.example/article/301", opened.getStringExtra("url"));
                assertEquals("h_img4", opened.getStringExtra("from"));
            }
        }

        int[] tiles = {R.id.layout_try_online, R.id.layout_choose_watch, R.id.layout_say_watch, R.id.layout_square, R.id.sub_rightButtonLayout};
        Class<?>[] tileOpens = {TryWatchActivity.class, ChooseWatchActivity.class, SayWatchActivity.class, SquareActivity.class, ChooseWatchActivity.class};
        // The fifth id is the header's right button, which opens ChooseWatchActivity just as the
        // choose-watch tile does.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(tileOpens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Tile taps are reported to the server's countlog. The wait covers h_scrent only; h_square
        // is then asserted at once, so it must have arrived by the same point.
        waitUntil(() -> countLogged("h_scrent") == 1);
        assertEquals(1, countLogged("h_square"));

        // Back with the side menu open closes it; then twice to exit
        SlideMenu menu = (SlideMenu) home.findViewById(R.id.slide_menu);
        // backButton opens the side menu, so the main screen stops showing. The first back then
        // closes the menu instead of counting toward the exit.
        home.findViewById(R.id.backButton).performClick();
        assertFalse(menu.isMainScreenShowing());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertTrue(menu.isMainScreenShowing());
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The third back asks for a process exit. exits() turns that request into a caught
        // SecurityException, so the test JVM keeps running, and the activity is still marked as
        // finishing.
        assertTrue(exits(() -> home.dispatchKeyEvent(back)));
        assertTrue(home.isFinishing());
    }

    @Test
    public void sideMenuListsTheCitysItemsAndDialsTheHotline() throws Exception {
        PreferencesUtils.putString("cityId", "3");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout items = (LinearLayout) home.findViewById(R.id.layout_center_item);
        waitUntil(() -> items.getChildCount() == 5); // two headings, three rows (one only in Shanghai)
        assertEquals("上海门店活动", ((TextView) items.getChildAt(4).findViewById(R.id.view_name)).getText().toString());

        // Row 1 opens the try-watch screen with an act_id. Row 2 opens a CenterWebActivity, which
        // is then launched from the recorded intent so its loaded URL can be checked.
        items.getChildAt(1).performClick();
        Intent tryWatch = shadowOf(home).getNextStartedActivity();
        assertEquals(TryWatchActivity.class.getName(), tryWatch.getComponent().getClassName());
        assertEquals("21", tryWatch.getStringExtra("act_id"));
        items.getChildAt(2).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(CenterWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("menu-1-2", web.getStringExtra("from"));
        CenterWebActivity page = launch(web);
        assertEquals("http://h5.watchapp.example/activity/summer", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // The hotline row starts a dial intent instead of placing a call, and it reports
        // custo_serive to the countlog.
        home.findViewById(R.id.layout_phone).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());
        waitUntil(() -> countLogged("custo_serive") == 1);
        JSONObject entry = null;
        // The loop keeps the last entry whose from matches. After the wait there is exactly one,
        // so entry is that entry, and it must carry the cityId stored above and the current token.
        for (Object o : server.state().getJSONArray("countlog")) {
            if ("custo_serive".equals(((JSONObject) o).getString("from"))) {
                entry = (JSONObject) o;
            }
        }
        assertEquals("3", entry.getString("cityid"));
        assertEquals(UserPrefs.getToken(), entry.getString("token"));
    }

    /**
     * Counts the countlog entries whose from field equals the given name. Entries without a from
     * field never match. A null name, or a server state with no countlog array, ends in a
     * NullPointerException.
     */
    static int countLogged(String from) {
        int n = 0;
        JSONArray log = server.state().getJSONArray("countlog");
        for (Object o : log) {
            if (from.equals(((JSONObject) o).getString("from"))) {
                n++;
            }
        }
        return n;
    }

    /** Runs the action and tells whether it asked the process to exit (which is then refused). */
    @SuppressWarnings("removal")
    static boolean exits(Runnable action) {
        // The previous manager is kept so that the finally block can restore it whether or not the
        // action exits.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission lets the action run normally and lets
            // setSecurityManager(before) in the finally block succeed. The default check could
            // refuse that restore.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // System.exit calls checkExit before ending the JVM. Throwing here unwinds through
                // action.run into the catch below, which reports the exit request as true.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }
}
