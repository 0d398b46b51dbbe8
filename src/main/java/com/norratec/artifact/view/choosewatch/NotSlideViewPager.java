/*
 * Both touch hooks return false, so the pager neither takes touches from its pages nor consumes
 * any itself; an unhandled gesture goes back to the parent, and taps inside the pages still work.
 */
package com.norratec.artifact.view.choosewatch;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes; pages change only through setCurrentItem.
 */
public class NotSlideViewPager extends ViewPager {

    public NotSlideViewPager(Context context) {
        super(context);
    }

    public NotSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
