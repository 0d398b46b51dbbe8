/*
 * Wraps ScrollView so that each scroll-position change is passed on to one
 * OnScrollViewChangedListener after ScrollView's own handling has run. It also intercepts every
 * touch event, so the ScrollView handles each gesture itself and child views do not get the touch
 * stream past the down event.
 */
package com.norratec.artifact.view.parallaxheaderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Wrapper class for a ScrollView that will notify the scroll position.
 * All touch events are intercepted by this view.
 */
public class NotifyingScrollView extends ScrollView {

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only one listener is held: a later setter call replaces it, and null stops notification.
     */
    private OnScrollViewChangedListener scrollListener;

    public void setOnScrollChangedListener(OnScrollViewChangedListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the rest of each gesture to ScrollView's own onTouchEvent instead
        // of to its children.
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so ScrollView's own scroll handling is done before the listener sees
        // the new and old offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
