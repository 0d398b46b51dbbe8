/*
 * Tests drive the home tab's fragment: how onActivityResult routes a shop request by the signed-in
 * user, the article feed's paging and opening, and the menu and sale lists plus the search bar.
 * Each test waits for a non-empty token; openHome then sets both guide flags, launches home as the
 * launcher would, and finds the HomeFragment among the attached fragments. Shop results are fed by
 * calling onActivityResult on the fragment directly, with the level18 and level19 request codes
 * from AppConstants. Pager pages are reached through the pager adapter's instantiateItem, and list
 * footers through tapMore.
 */
package com.norratec.artifact.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.R;
import android.webkit.WebView;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.activity.ConfirmPhoneActivity;
import com.norratec.artifact.activity.InformationActivity;
import com.norratec.artifact.activity.LoginActivity;
import com.norratec.artifact.activity.YouZanShopActivity;
import com.norratec.artifact.bean.YouZanBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.activity.SearchActivity;
import com.norratec.artifact.bean.InformationItemBean;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A10 home tab (and its shop result path → F14 YouZanShop), A11 article feed, A12 menu list, A13 sale list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTestBase {
    /**
     * Both are set by openHome; tests that skip it leave them null.
     */
    private HomeActivity home;
    private HomeFragment tab;

    @Before
    public void waitForToken() throws Exception {
        // Runs before every test, so each test starts with a token in UserPrefs, as the article
        // URL check relies on.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    /** The home screen as the launcher opens it, on its home tab. */
    private void openHome() throws Exception {
        PreferencesUtils.putBoolean("guide", true);
        PreferencesUtils.putBoolean("isfirstintoappgudied", true);
        home = launch(openedByLauncher(null));
        // Scans every attached fragment; if more than one is a HomeFragment the last one wins, and
        // tab stays null if none is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                tab = (HomeFragment) f;
            }
        }
    }

    /**
     * Reads the id of the InformationItemBean at an adapter position; the cast fails for any other
     * item at that position.
     */
    private static String id(ListView list, int row) {
        return ((InformationItemBean) list.getAdapter().getItem(row)).getId();
    }

    @Test
    public void shopResultAsksAnUnboundPhoneToConfirmAndOpensTheShopForABoundOne() throws Exception {
        // Signs in as the user marked checktel 0, whom the level18 result below must send to phone
        // confirmation.
        login("13800138000", "123456"); // checktel 0
        openHome();
        waitUntil(() -> MyApplication.loggedIn);
        // The result goes straight into the fragment with result code 0 and an empty intent;
        // between this call and the next, only the signed-in user changes.
        tab.onActivityResult(AppConstants.level18, 0, new Intent());
        Intent confirm = shadowOf(home).getNextStartedActivity();
        assertEquals(ConfirmPhoneActivity.class.getName(), confirm.getComponent().getClassName());

        // Signing in through the login screen swaps the current user, so the same request can be
        // replayed for a user with checktel 1.
        LoginActivity signIn = launch(new Intent(home, LoginActivity.class)); // the user signs in as 1002 (checktel 1)
        ((EditText) signIn.findViewById(R.id.username_edit)).setText("13900139000");
        ((EditText) signIn.findViewById(R.id.password_edit)).setText("watch2016");
        advance(1000);
        signIn.findViewById(R.id.login_button).performClick();
        // Waits for the user to switch before replaying the result, or the call would still see
        // the first user and ask for confirmation again.
        waitUntil(() -> "1002".equals(MyApplication.currentUser.getUid()));
        tab.onActivityResult(AppConstants.level18, 0, new Intent());
        Intent shop = nextStarted(home);
        assertEquals(YouZanShopActivity.class.getName(), shop.getComponent().getClassName());
        // The shop screen is told it came from home, and carries the signed-in user's id inside
        // its bean.
        assertEquals("home", shop.getStringExtra("from"));
        YouZanBean bean = (YouZanBean) shop.getSerializableExtra("youzanbean");
        assertEquals("1002", bean.getUser().getUser_id());
        YouZanShopActivity page = launch(shop);
        // The web view's last loaded URL is compared exactly, so the shop screen must load its
        // home page on creation.
        assertEquals("http://h5.shop.example/youzan/home", shadowOf((WebView) page.findViewById(R.id.webview_youzan)).getLastLoadedUrl());

        // A level19 result with the bean in its intent, the way confirmation hands it back, must
        // start the shop screen directly.
        tab.onActivityResult(AppConstants.level19, 0, new Intent().putExtra("youzanbean", bean)); // back from phone confirmation
        assertEquals(YouZanShopActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list's "查看更多" footer, as the user taps it. */
    private static void tapMore(ListView list) {
        // The footer is the adapter's last position, and the click goes to the first child of its
        // view, so the clickable view must stay first in that layout.
        ListAdapter a = list.getAdapter();
        ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    @Test
    public void articleFeedPagesInTheServersOrderAndOpensAnArticle() throws Exception {
        openHome();
        // Asks the pager's adapter for position 0 to reach the feed fragment itself.
        InformationFragment feed = (InformationFragment) tab.pager.getAdapter().instantiateItem(tab.pager, 0);
        waitUntil(() -> feed.items != null && feed.items.size() == 3);
        assertEquals("1", feed.orderType); // the server's order, kept for the next pages
        // Adapter position 2 is the third article of the first page, id 303.
        assertEquals("303", id(feed.listView, 2));

        tapMore(feed.listView);
        // The first "more" brings exactly one article, so four are shown.
        waitUntil(() -> feed.items.size() == 4);
        assertEquals("304", feed.items.get(3).getId());
        tapMore(feed.listView);
        // A second "more" with nothing left shows the toast and must leave the list at four.
        waitUntil(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, feed.items.size());

        feed.listView.performItemClick(null, 2, 0);
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("303", article.getStringExtra("informationid"));
        // The article URL carries the current token, and must end with the article id and the app
        // flag.
        assertTrue(article.getStringExtra("url").contains("share/article.php?token=" + UserPrefs.getToken()));
        assertTrue(article.getStringExtra("url").endsWith("&id=303&flag=app"));
    }

    @Test
    public void menuAndSaleListsOpenTheirArticlesAndTheSearchBarOpensSearch() throws Exception {
        openHome();
        tab.tabSecond.performClick();
        // tabSecond moves the pager to page 1, the menu list.
        assertEquals(1, tab.pager.getCurrentItem());
        MenuFragment menu = (MenuFragment) tab.pager.getAdapter().instantiateItem(tab.pager, 1);
        waitUntil(() -> menu.items != null && menu.items.size() == 2);
        tapMore(menu.listView);
        // The menu's two items are all there is, so its first "more" already shows the toast.
        waitUntil(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));
        menu.listView.performItemClick(null, 2, 0);
        Intent article = shadowOf(home).getNextStartedActivity();
        // List position 2 here opens article 312.
        assertEquals("312", article.getStringExtra("informationid"));

        advance(1000);
        tab.tabThird.performClick();
        assertEquals(2, tab.pager.getCurrentItem());
        SaleListFragment sale = (SaleListFragment) tab.pager.getAdapter().instantiateItem(tab.pager, 2);
        waitUntil(() -> sale.informationItems != null && sale.informationItems.size() == 2);
        // In the sale list, position 1 opens article 321.
        sale.listView.performItemClick(null, 1, 0);
        article = shadowOf(home).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("321", article.getStringExtra("informationid"));

        advance(1000);
        tab.getView().findViewById(R.id.home_search_bar).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Starting search from the bar must leave the home screen open.
        assertFalse(home.isFinishing());
    }
}
