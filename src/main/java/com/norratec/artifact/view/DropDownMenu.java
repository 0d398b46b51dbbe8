/*
 * A vertical layout whose tab bar sits above a frame holding, from bottom to top, the content, a
 * dimming mask and the menu container. setDropDownMenu fills the tab bar and the menu container in
 * one loop, so tab i and menu view i share index i. onMenuItemClick opens a menu and close hides
 * it. currentTab is the one piece of state they share, and it is -1 when no menu is open.
 */
package com.norratec.artifact.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs over a content view. Tapping a tab drops its menu view down over the content,
 * with a dimmed mask below it; tapping the tab again or the mask closes it.
 */
public class DropDownMenu extends LinearLayout {

    private static final int TAB_NORMAL_COLOR = Color.parseColor("#FF333333");
    private static final int TAB_SELECTED_COLOR = Color.parseColor("#FFE94F3E");

    private final LinearLayout tabBar;
    private final FrameLayout menuContainer;
    private final View maskView;
    private final FrameLayout contentFrame;
    /**
     * This is an index into both the tab bar and the menu container; -1 means that nothing is
     * open.
     */
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        // Gives the tab bar a height of 44 dp, converted to pixels with the screen density.
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(context);
        maskView.setBackgroundColor(Color.parseColor("#88000000"));
        // The mask and the menu container start hidden. They are placed in the frame only by
        // setDropDownMenu, so the menu does nothing until that call.
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new MenuClickListener(this));
        menuContainer = new FrameLayout(context);
        menuContainer.setVisibility(GONE);
    }

    /**
     * One tab per title; menuViews.get(i) drops down under tab i.
     */
    public void setDropDownMenu(List<String> tabTitles, List<View> menuViews, RelativeLayout contentView) {
        // Must run before the children are removed, because close looks up the tab and menu view
        // at currentTab.
        close();
        tabBar.removeAllViews();
        contentFrame.removeAllViews();
        menuContainer.removeAllViews();
        // menuViews needs at least as many entries as tabTitles, or get(i) throws.
        for (int i = 0; i < tabTitles.size(); i++) {
            RelativeLayout tab = new RelativeLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(tabTitles.get(i));
            title.setTextColor(TAB_NORMAL_COLOR);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            tab.setOnClickListener(new MenuLayoutClickListener(this, tab));
            // A weight of 1 with a width of 0 gives every tab an equal share of the bar.
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            menuViews.get(i).setVisibility(GONE);
            menuContainer.addView(menuViews.get(i), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // A view can have only one parent; adding contentView while it is still attached elsewhere
        // would throw IllegalStateException.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The order of addition sets the drawing order: the menu container draws over the mask,
        // which draws over the content.
        contentFrame.addView(contentView);
        contentFrame.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        contentFrame.addView(menuContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        currentTab = -1;
    }

    /**
     * Opens the tab's menu, or closes it when it is already open.
     */
    void onMenuItemClick(RelativeLayout tab) {
        // Tabs and menu views were added in the same loop, so this index also picks the matching
        // menu view.
        int index = tabBar.indexOfChild(tab);
        if (index == currentTab) {
            close();
            return;
        }
        // Closes any other open menu first, so that only one menu and one highlighted tab show at
        // a time.
        close();
        currentTab = index;
        ((TextView) tab.getChildAt(0)).setTextColor(TAB_SELECTED_COLOR);
        menuContainer.getChildAt(index).setVisibility(VISIBLE);
        menuContainer.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    /**
     * The mask shows only under an open menu, so a tap on it closes that menu.
     */
    void toggleMenu() {
        close();
    }

    /**
     * This does nothing when no menu is open, so it is safe to call at any time, including from
     * setDropDownMenu.
     */
    public void close() {
        if (currentTab < 0) {
            return;
        }
        ((TextView) ((RelativeLayout) tabBar.getChildAt(currentTab)).getChildAt(0)).setTextColor(TAB_NORMAL_COLOR);
        menuContainer.getChildAt(currentTab).setVisibility(GONE);
        menuContainer.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTab = -1;
    }
}
