/*
 * Drives HomeActivity2 under Robolectric and reads the results from started intents and from the
 * pager. A tab click must move the ViewPager to the matching page and fragment, and an article row
 * must start InformationActivity with that article's id. The guide page must open search and the
 * camera screen. Back keys step from another tab to the first tab, then to an exit toast, then to
 * finishing. Before any activity is built, the @Before waits for a stored token and stores
 * isfirstintoappgudied as true.
 */
package com.norratec.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.activity.CameraIdentifyActivity;
import com.norratec.artifact.activity.SearchActivity;
import com.norratec.artifact.bean.InformationItemBean;
import com.norratec.artifact.fragment.ChooseWatchFragment;
import com.norratec.artifact.fragment.HomeFragment2;
import com.norratec.artifact.fragment.InformationFragment2;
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

/** A7 home shell v2 with A15 the shopping-guide home and the article tab (InformationFragment2). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivity2Test extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        PreferencesUtils.putBoolean("isfirstintoappgudied", true);
    }

    /**
     * Reads a page through the pager's adapter rather than the view tree. The cast requires the
     * adapter to be a FragmentStatePagerAdapter. Callers that call getView() on the result rely on
     * getItem returning the fragment already attached to the pager.
     */
    static Fragment page(HomeActivity2 home, int index) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    @Test
    public void tabsShowTheGuideArticlesWatchesSquareAndMineThenBackExits() throws Exception {
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        // Page 0 is the guide home. The tab pages checked below are shop 1, category 2, discover 3
        // and mine 4.
        assertTrue(page(home, 0) instanceof HomeFragment2);

        home.findViewById(R.id.main_tab_shop_container).performClick();
        assertEquals(1, pager.getCurrentItem());
        InformationFragment2 articles = (InformationFragment2) page(home, 1);
        ListView list = (ListView) articles.getView().findViewById(R.id.squarFeedListView);
        // More than two rows are awaited so that position 1, which is read and clicked next,
        // exists once the feed has loaded.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        InformationItemBean first = (InformationItemBean) list.getAdapter().getItem(1);
        // The click uses position 1, the same row whose bean was read above, so the started intent
        // must carry that bean's id as informationid.
        list.performItemClick(null, 1, 1);
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals("com.norratec.artifact.activity.InformationActivity", article.getComponent().getClassName());
        assertEquals(first.getId(), article.getStringExtra("informationid"));

        int[] tabs = {R.id.main_tab_category_container, R.id.main_tab_discover_container, R.id.main_tab_mine_container};
        int[] index = {2, 3, 4};
        Class<?>[] shown = {ChooseWatchFragment.class, SquareFragment.class, UserCenterFragment.class};
        // Trace: i = 0 clicks the category tab and expects page 2 with a ChooseWatchFragment; i =
        // 2 ends on page 4, the mine tab, which is where the back sequence starts.
        for (int i = 0; i < tabs.length; i++) {
            advance(1000);
            home.findViewById(tabs[i]).performClick();
            assertEquals(index[i], pager.getCurrentItem());
            assertTrue(shown[i].isInstance(page(home, index[i])));
        }

        // From page 4, the first back returns to page 0. The second back only shows the exit toast
        // and leaves the activity running. Only the third back finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals(0, pager.getCurrentItem());
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void guideHomeOpensSearchAndThePhotoSearchCamera() throws Exception {
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        HomeFragment2 guide = (HomeFragment2) page(home, 0);
        guide.getView().findViewById(R.id.searchLayout).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The camera permission is granted before the camera icon is tapped, so the tap is
        // expected to start CameraIdentifyActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        advance(1000);
        guide.getView().findViewById(R.id.ivCamera).performClick();
        assertEquals(CameraIdentifyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
