/*
 * Tests the two older navigation menus shown on an old screen. In the drop-down, each of six items
 * must close the popup, start its screen, finish the current screen and add a matching entry to
 * the server's countlog; the home item shown on the home screen only logs. In the context menu,
 * each of six rows starts its screen, except the row for the screen already shown, which starts
 * nothing. OPENS maps each item index to its expected screen for both menus, so the order of both
 * menus must match it. anchor gives a screen a title-bar icon for the menus to drop from.
 */
package com.norratec.artifact.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.MainActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.ChooseWatchActivity;
import com.norratec.artifact.activity.ProfileWebActivity;
import com.norratec.artifact.activity.SayWatchActivity;
import com.norratec.artifact.activity.SquareActivity;
import com.norratec.artifact.activity.TryWatchActivity;
import com.norratec.artifact.lib.ContextMenuDialogFragment;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A17 the old navigation menus (MenuPopupHelper, ContextMenuHelper): what each item opens when shown on an old screen. */
@RunWith(RobolectricTestRunner.class)
public class OldNavMenuTest extends AppTestBase {

    /**
     * Index i is the i-th item of the drop-down and the i-th row of the context menu.
     */
    static final Class<?>[] OPENS = {MainActivity.class, TryWatchActivity.class, ChooseWatchActivity.class,
            SayWatchActivity.class, SquareActivity.class, ProfileWebActivity.class};

    @Before
    public void waitForToken() throws Exception {
        // Runs before every test, so the menus' count-log entries are only checked once a token
        // exists.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    @Test
    public void theDropDownMenuOpensEachScreenLogsItAndClosesTheWorkScreens() throws Exception {
        int[] items = {R.id.tv_dropdown_home, R.id.tv_dropdown_try, R.id.tv_dropdown_xuanbiao,
                R.id.tv_dropdown_dawanshuo, R.id.tv_dropdown_squre, R.id.tv_dropdown_mypage};
        // items, logged and OPENS run in parallel: the i-th entry of each belongs to the same menu
        // item.
        String[] logged = {"t_nav_h", "t_nav_t", "t_nav_l", "t_nav_s", "t_nav_p", "t_nav_sq"};
        for (int i = 0; i < items.length; i++) {
            // A fresh screen for each item, since every click here finishes the screen it was made
            // on.
            SayWatchActivity say = Robolectric.buildActivity(SayWatchActivity.class).setup().get();
            MenuPopupHelper menu = new MenuPopupHelper(say, anchor(say));
            menu.showPopup();
            assertTrue(menu.mPopMenu.isShowing());
            menu.mPopMenu.getContentView().findViewById(items[i]).performClick();
            // The popup must close as soon as an item is clicked.
            assertFalse(menu.mPopMenu.isShowing());
            Intent opened = shadowOf(say).getNextStartedActivity();
            assertEquals(OPENS[i].getName(), opened.getComponent().getClassName());
            assertTrue(say.isFinishing());
            // A final copy of the entry, so the lambda below can capture it.
            final String from = logged[i];
            waitUntil(() -> logged(from));
            // Index 2, the choose-watch screen, is told it came from h_list; index 5, the profile
            // page, gets tag 1.
            if (i == 2) {
                assertEquals("h_list", opened.getStringExtra("from"));
            } else if (i == 5) {
                assertEquals(1, opened.getIntExtra("tag", 0));
            }
        }
        // Home on the home screen only logs
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuPopupHelper menu = new MenuPopupHelper(home, anchor(home));
        menu.showPopup();
        menu.mPopMenu.getContentView().findViewById(R.id.tv_dropdown_home).performClick();
        // On the home screen the home item starts nothing and leaves the screen open, though it
        // still logs.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void theContextMenuOpensEachScreenButTheOneShown() throws Exception {
        SayWatchActivity say = Robolectric.buildActivity(SayWatchActivity.class).setup().get();
        // One screen and one helper serve all six rounds; no round finishes the screen.
        ContextMenuHelper menu = new ContextMenuHelper(say);
        for (int i = 0; i < OPENS.length; i++) {
            menu.show();
            // Lets the dialog fragment's commit run, so the lookup by tag finds it.
            advance(100);
            DialogFragment shown = (DialogFragment) say.getSupportFragmentManager().findFragmentByTag(ContextMenuDialogFragment.TAG);
            LinearLayout rows = (LinearLayout) shown.getView();
            // Six rows in the same order as OPENS, so row i maps to OPENS[i].
            assertEquals(6, rows.getChildCount());
            rows.getChildAt(i).performClick();
            advance(100);
            Intent opened = shadowOf(say).getNextStartedActivity();
            if (OPENS[i] == SayWatchActivity.class) {
                assertEquals(null, opened); // the screen already shown
            } else {
                assertEquals(OPENS[i].getName(), opened.getComponent().getClassName());
            }
        }
    }

    /** The title bar's function icon that the menus drop from. */
    static ImageView anchor(android.app.Activity screen) {
        // The icon gets the title bar's function_imageview id, so the menus find the same view as
        // on a real screen.
        ImageView icon = new ImageView(screen);
        icon.setId(R.id.function_imageview);
        FrameLayout holder = new FrameLayout(screen);
        holder.addView(icon);
        // Wrapped in a 100 by 100 holder added over the screen's content, so the icon is attached
        // and laid out before a popup drops from it.
        screen.addContentView(holder, new ViewGroup.LayoutParams(100, 100));
        return icon;
    }

    static boolean logged(String from) {
        // Scans every countlog entry for one whose from field equals the given value.
        for (Object o : server.state().getJSONArray("countlog")) {
            if (from.equals(((JSONObject) o).getString("from"))) {
                return true;
            }
        }
        return false;
    }
}
