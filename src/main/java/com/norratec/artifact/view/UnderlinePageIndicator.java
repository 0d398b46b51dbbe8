/*
 * Draws a bar one page slot wide and moves it along with the ViewPager it is set on. The pager's
 * callbacks update the page and offset and redraw. Each callback is also passed on to
 * pageChangeListener. While fades is on, scrolling cancels the pending fade and restores full
 * alpha. setFades schedules fadeRunnable, and a pager coming to rest schedules ScrollTaskRunnable.
 */
package com.norratec.artifact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a line under the current page's slot (width / page count) and follows the pager while it
 * scrolls. With fades on, the line fades out a while after the pager comes to rest.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Delay in milliseconds before fade work is posted.
     */
    private static final int FADE_DELAY = 300;
    /**
     * Fade length in milliseconds; it is used only to size fadeStep.
     */
    private static final int FADE_LENGTH = 400;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean fades = true;
    /** Alpha taken off every 30 ms frame of the fade. */
    final int fadeStep = 0xFF / (FADE_LENGTH / 30);
    /**
     * One instance is kept so removeCallbacks can cancel it. fadeStep above works out as 255 /
     * (400 / 30) = 255 / 13 = 19 by integer division.
     */
    final Runnable fadeRunnable = new FadeOutRunnable(this);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentPage;
    private float positionOffset;
    /**
     * Last pager scroll state; onPageSelected checks it to spot selections made without scrolling.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public UnderlinePageIndicator(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#FFE94F3E"));
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFE94F3E"));
    }

    public void setFades(boolean fades) {
        this.fades = fades;
        // Any pending fade is cancelled first, so toggling never leaves two scheduled.
        removeCallbacks(fadeRunnable);
        if (fades) {
            postDelayed(fadeRunnable, FADE_DELAY);
        } else {
            // With fading off, the bar is shown at full alpha at once.
            paint.setAlpha(0xFF);
            invalidate();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager holds a single listener set this way, so the indicator takes that slot; other
        // code must listen through the indicator.
        viewPager.setOnPageChangeListener(this);
        // Starts on the pager's current page.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    /**
     * The indicator listens to the pager itself and passes every event on to this listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing to draw without a pager, an adapter or pages; the page-count check also keeps
        // the division below away from zero.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) viewPager.getAdapter().getCount();
        // Example: 300 px inside the padding and 3 pages give 100 px slots; page 1 at offset 0.5
        // puts the bar at 150..250.
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        if (fades) {
            // Movement cancels a pending fade and shows the bar fully again.
            removeCallbacks(fadeRunnable);
            paint.setAlpha(0xFF);
        }
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // A new runnable is posted each time the pager comes to rest, after FADE_DELAY.
            postDelayed(new ScrollTaskRunnable(this), FADE_DELAY);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selections made while dragging or settling are already tracked by onPageScrolled.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // A jump without scrolling.
            currentPage = position;
            positionOffset = 0;
            invalidate();
            // Posted at once, without FADE_DELAY.
            post(new ScrollTaskRunnable(this));
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }
}
