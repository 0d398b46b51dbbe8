/*
 * Builds a six-item navigation menu as a ContextMenuDialogFragment and turns item clicks into
 * activity launches. The constructor creates the fragment once, fills it from getMenuObjects and
 * registers this helper as its click listener, so show and dismiss reuse that instance.
 * onMenuItemClick maps the clicked position back to a screen by the order in which getMenuObjects
 * adds the entries.
 */
package com.norratec.artifact.helper;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.norratec.artifact.MainActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.ChooseWatchActivity;
import com.norratec.artifact.activity.ProfileWebActivity;
import com.norratec.artifact.activity.SayWatchActivity;
import com.norratec.artifact.activity.SquareActivity;
import com.norratec.artifact.activity.TryWatchActivity;
import com.norratec.artifact.lib.ContextMenuDialogFragment;
import com.norratec.artifact.lib.MenuObject;
import com.norratec.artifact.lib.MenuParams;
import com.norratec.artifact.lib.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuHelper implements OnMenuItemClickListener {

    /**
     * Host activity, used for resources, the fragment manager, the instanceof checks and as the
     * source of every launch.
     */
    private FragmentActivity mContext;
    private ContextMenuDialogFragment mMenuDialogFragment;
    private FragmentManager mFragmentManager;

    /**
     * The menu fragment is built here, so the activity's resources and fragment manager must
     * already be usable when the helper is constructed.
     */
    public ContextMenuHelper(FragmentActivity context) {
        mContext = context;
        mFragmentManager = mContext.getSupportFragmentManager();
        initMenuFragment();
    }

    public void show() {
        // The lookup by tag stops a second tap from adding the same dialog while one is attached;
        // it checks the fragment manager's state rather than a flag of its own.
        if (mFragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
            mMenuDialogFragment.show(mFragmentManager, ContextMenuDialogFragment.TAG);
        }
    }

    public void dismiss() {
        // Only an attached fragment is dismissed, so calling this when the menu was never shown,
        // or has already closed, does nothing.
        if (mMenuDialogFragment != null && mMenuDialogFragment.isAdded()) {
            mMenuDialogFragment.dismiss();
        }
    }

    @Override
    public void onMenuItemClick(View clickedView, int position) {
        // Positions follow the add order in getMenuObjects: 0 home, 1 try-on, 2 choose, 3 say, 4
        // square and 5 profile. Reordering that list without changing this switch opens the wrong
        // screens, and a position outside 0..5 does nothing.
        switch (position) {
            case 0:
                // Every case skips the launch when the host already is the target, so picking the
                // current screen opens no second copy of it.
                if (!(mContext instanceof MainActivity)) {
                    Intent home = new Intent(mContext, MainActivity.class);
                    home.putExtra("animition", false);
                    mContext.startActivity(home);
                }
                break;

            case 1:
                if (!(mContext instanceof TryWatchActivity)) {
                    Intent try_watch = new Intent(mContext, TryWatchActivity.class);
                    try_watch.putExtra("animition", false);
                    mContext.startActivity(try_watch);
                }
                break;

            case 2:
                if (!(mContext instanceof ChooseWatchActivity)) {
                    Intent choose_watch = new Intent(mContext, ChooseWatchActivity.class);
                    choose_watch.putExtra("animition", false);
                    // Only this launch sets "from" to "h_list", telling the target which entry led
                    // to it.
                    choose_watch.putExtra("from", "h_list");
                    mContext.startActivity(choose_watch);
                }
                break;

            case 3:
                if (!(mContext instanceof SayWatchActivity)) {
                    Intent say_watch = new Intent(mContext, SayWatchActivity.class);
                    say_watch.putExtra("animition", false);
                    mContext.startActivity(say_watch);
                }
                break;

            case 4:
                if (!(mContext instanceof SquareActivity)) {
                    Intent squre = new Intent(mContext, SquareActivity.class);
                    squre.putExtra("animition", false);
                    mContext.startActivity(squre);
                }
                break;

            case 5:
                if (!(mContext instanceof ProfileWebActivity)) {
                    Intent person = new Intent(mContext, ProfileWebActivity.class);
                    person.putExtra("animition", false);
                    // The profile screen also receives the integer extra "tag" set to 1.
                    person.putExtra("tag", 1);
                    mContext.startActivity(person);
                }
                break;
        }
    }

    private void initMenuFragment() {
        MenuParams menuParams = new MenuParams();
        // The toolbar height dimension is cast to int, which drops any fractional pixel, and is
        // used as the menu's action-bar size.
        menuParams.setActionBarSize((int) mContext.getResources().getDimension(R.dimen.tool_bar_height));
        menuParams.setMenuObjects(getMenuObjects());
        menuParams.setClosableOutside(true);
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mMenuDialogFragment.setOnMenuItemClickListener(this);
    }

    /**
     * All entries share one background color and differ only in title and icon, and the order of
     * the add calls fixes the positions that onMenuItemClick handles.
     */
    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();
        MenuObject home = new MenuObject("首页");
        home.setBgResource(R.color.menu_fragment_background);
        home.setResource(R.drawable.dropdown_icon_home);

        MenuObject try_watch = new MenuObject("试戴");
        try_watch.setBgResource(R.color.menu_fragment_background);
        try_watch.setResource(R.drawable.dropdown_icon_shidai);

        MenuObject choose_watch = new MenuObject("选表");
        choose_watch.setBgResource(R.color.menu_fragment_background);
        choose_watch.setResource(R.drawable.dropdown_icon_xuanbioa);

        MenuObject sayWatch = new MenuObject("大腕说");
        sayWatch.setBgResource(R.color.menu_fragment_background);
        sayWatch.setResource(R.drawable.dropdown_icon_dawanshuo);

        MenuObject squre = new MenuObject("广场");
        squre.setBgResource(R.color.menu_fragment_background);
        squre.setResource(R.drawable.dropdown_icon_squre);

        MenuObject person = new MenuObject("个人中心");
        person.setBgResource(R.color.menu_fragment_background);
        person.setResource(R.drawable.dropdown_icon_mypage);

        menuObjects.add(home);
        menuObjects.add(try_watch);
        menuObjects.add(choose_watch);
        menuObjects.add(sayWatch);
        menuObjects.add(squre);
        menuObjects.add(person);
        return menuObjects;
    }
}
