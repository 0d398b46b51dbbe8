/*
 * Lays its children side by side in one row and shows the first or the second by scrolling this
 * view horizontally. Measuring gives the first child its own width when that is a fixed size, and
 * every other child the full width. Layout then puts the children left to right and snaps the
 * scroll to match mainScreenShowing. openMenu and closeMenu flip that flag and start a Scroller
 * slide, which computeScroll advances frame by frame.
 */
package com.norratec.artifact.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单: the first child is the menu on the left, the second the main screen. The main screen
 * shows at start; openMenu slides it right to uncover the menu, closeMenu slides it back.
 */
public class SlideMenu extends ViewGroup {
    /**
     * Length of each open or close slide, in milliseconds.
     */
    private static final int DURATION = 300;
    private Scroller mScroller;
    private boolean mainScreenShowing = true;

    public SlideMenu(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /**
     * Valid only after measuring, and only when there is at least one child.
     */
    private int getMenuWidth() {
        return getChildAt(0).getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed width (>= 0) is kept for the first child only; MATCH_PARENT (-1) and
            // WRAP_CONTENT (-2) fall back to this view's width. Example: a 240 px menu in a 1080
            // px view measures 240, and the main screen measures 1080.
            int w = i == 0 && lp.width >= 0 ? lp.width : getMeasuredWidth();
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // This is skipped while a slide runs, so a relayout does not jump to its end. A scroll x
        // equal to the menu width hides the menu; 0 shows it.
        if (mScroller.isFinished()) {
            scrollTo(mainScreenShowing ? getMenuWidth() : 0, 0);
        }
    }

    public boolean isMainScreenShowing() {
        return mainScreenShowing;
    }

    public void openMenu() {
        mainScreenShowing = false;
        smoothScrollTo(0);
    }

    public void closeMenu() {
        mainScreenShowing = true;
        smoothScrollTo(getMenuWidth());
    }

    private void smoothScrollTo(int x) {
        // The slide starts from the current x, so reversing mid-slide works: at x = 100, closing
        // to 240 scrolls by 140.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // This returns false once the slide is done, which ends the invalidate loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
