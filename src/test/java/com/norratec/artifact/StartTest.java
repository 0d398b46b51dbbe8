/*
 * Checks app start-up and the path from splash to home. Start-up must leave a token, channel and
 * alias on record and copy the city database to disk, and a later start must reuse the token. The
 * splash's promo is carried into city choice, or into the home shell where it shows as a popup.
 * The home shell switches tabs, refreshes the user on resume and handles back keys in a fixed
 * order. The retry test points the artifact.server system property at an unreachable address to
 * force the error screen, then restores it. tokenState looks up the server's record for the token
 * the app holds.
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
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.activity.AllSubjectActivity;
import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.activity.SelectCityActivity;
import com.norratec.artifact.fragment.ChooseWatchFragment;
import com.norratec.artifact.fragment.SquareFragment;
import com.norratec.artifact.fragment.UserCenterFragment;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A1 start-up, A4 splash, A6 home shell, A3 retry on an error screen, A14 promo popup. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    private static JSONObject tokenState() {
        // The lookup is keyed by the app's current token, so it gives null when the server holds
        // no record for that token.
        return server.state().getJSONObject("tokens").getJSONObject(UserPrefs.getToken());
    }

    @Test
    public void appStartGetsATokenSetsTheChannelAndCopiesTheCityDatabase() throws Exception {
        waitUntil(() -> "norratec".equals(tokenState().getString("channel")));
        waitUntil(() -> PreferencesUtils.getBoolean("alias", false));
        // The city database must exist on disk with some content after start-up.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("ttime.db").length() > 0);

        // a later start keeps the stored token and asks the server for none
        String token = UserPrefs.getToken();
        int issued = server.state().getJSONObject("tokens").size();
        // Calling onCreate again stands for a later start with the stored token. Both a real sleep
        // and scheduler time pass, so any token request would have reached the server and raised
        // the count of issued tokens.
        RuntimeEnvironment.getApplication().onCreate();
        Thread.sleep(300);
        advance(100);
        assertEquals(token, UserPrefs.getToken());
        assertEquals(issued, server.state().getJSONObject("tokens").size());
    }

    @Test
    public void splashOpensCityChoiceOnFirstRunAndHomeAfterwards() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(1000);
        // The promo bean must be loaded before the splash moves on; city choice then receives it
        // as the alertsale extra.
        waitUntil(() -> splash.alertSale != null);
        advance(1000);
        Intent first = nextStarted(splash);
        assertEquals(SelectCityActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("001", first.getStringExtra("referrer"));
        assertEquals("10004", ((com.norratec.artifact.bean.AlertSaleBean) first.getSerializableExtra("alertsale")).getLocation_id());

        // A second splash in the same test goes to HomeActivity, so the first splash's run changes
        // what a later splash does.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(2000);
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void homeSwitchesTabsRefreshesTheUserAndExitsOnTheSecondBack() throws Exception {
        login("13800138000", "123456");
        PreferencesUtils.putBoolean("guide", true);
        PreferencesUtils.putBoolean("isfirstintoappgudied", true);
        HomeActivity home = launch(openedByLauncher(null));
        waitUntil(() -> MyApplication.loggedIn);
        assertEquals("1001", MyApplication.currentUser.getUid());
        assertEquals("1001", UserPrefs.getUid());

        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        int[] tabs = {R.id.main_tab_category_container, R.id.main_tab_discover_container, R.id.main_tab_mine_container};
        Class<?>[] shown = {ChooseWatchFragment.class, SquareFragment.class, UserCenterFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            advance(1000);
            home.findViewById(tabs[i]).performClick();
            // Here the category tab is page 1, one lower than in HomeActivity2, which has an extra
            // shop tab at 1. Trace: i = 0 expects page 1 and a ChooseWatchFragment.
            assertEquals(i + 1, pager.getCurrentItem());
            assertTrue(shown[i].isInstance(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i + 1)));
        }

        // signed out on the server: the next resume logs the app out
        post("userApi/logout", "");
        // The flag is cleared before onResume so that this resume queries the user again. The
        // server already answers as logged out, which sets loggedIn to false and resets the stored
        // uid to 0.
        home.userInfoRequested = false;
        home.onResume();
        waitUntil(() -> !MyApplication.loggedIn);
        assertEquals("0", UserPrefs.getUid());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Four backs from the mine tab with the promo open: close the popup, return to page 0,
        // show the exit toast, then finish.
        assertTrue(home.alertSalePopup.isShowing());
        home.dispatchKeyEvent(back); // first the splash's promo closes
        advance(1000);
        assertFalse(home.alertSalePopup.isShowing());
        home.dispatchKeyEvent(back); // from another tab: back to the home tab
        assertEquals(0, pager.getCurrentItem());
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void retryOnTheErrorScreenGetsATokenAndReloads() throws Exception {
        String address = System.getProperty("artifact.server");
        // Nothing listens on port 1 of the loopback address, so requests fail. With the token also
        // cleared, the screen ends on its empty layout.
        System.setProperty("artifact.server", "127.0.0.1:1"); // the network is down
        PreferencesUtils.putString("token", "");
        AllSubjectActivity screen = Robolectric.buildActivity(AllSubjectActivity.class).setup().get();
        View empty = screen.findViewById(R.id.emptyLayout);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        // The address is restored before the retry, so the retry can first fetch a new token, then
        // load the list and hide the empty layout.
        System.setProperty("artifact.server", address);
        screen.findViewById(R.id.retry_button).performClick();
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        ListView list = (ListView) screen.findViewById(R.id.subject_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertEquals(View.GONE, empty.getVisibility());

        // with a token, retry only reloads
        String token = UserPrefs.getToken();
        // With a token present, retry only reloads: the reloading layout goes away and the token
        // stays the same.
        advance(1000);
        screen.findViewById(R.id.retry_button).performClick();
        waitUntil(() -> screen.findViewById(R.id.reloadingLayout).getVisibility() == View.GONE);
        assertEquals(token, UserPrefs.getToken());
    }

    @Test
    public void homeShowsTheSplashPromoAndItsTapOpensTheProduct() throws Exception {
        PreferencesUtils.putBoolean("guide", true);
        HomeActivity home = launch(openedByLauncher(null));
        advance(1000);
        assertTrue(home.alertSalePopup.isShowing());

        // The tap is made on the content of the most recent popup window. The product id it opens
        // is the same location_id the splash promo carried.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.alert_sale_container).performClick();
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("10004", product.getStringExtra("id"));
    }
}
