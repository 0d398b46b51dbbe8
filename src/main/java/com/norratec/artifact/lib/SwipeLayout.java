/*
 * The surface is the last child, moved only through its translationX; the bottom view is laid out
 * again at the chosen edge after each layout. onInterceptTouchEvent records the press and takes
 * the gesture only once a sideways drag passes the touch slop. onTouchEvent then follows the
 * finger within the open range and, on release, animates to open or closed. setOpen reports a
 * state to each listener only when it differs from the stored one. setDrag must run before
 * swiping, since the open distance comes from the bottom view's width.
 */
package com.norratec.artifact.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout whose last child (the surface) can be dragged sideways to uncover the bottom view set with
 * setDrag, which sits at that edge. Released past half the bottom view's width it opens, otherwise
 * it closes; listeners hear each change between open and closed.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    /**
     * Length in milliseconds of the settle animation after release or a smooth close.
     */
    private static final int DURATION = 200;

    private List<SwipeListener> mListeners = new ArrayList<SwipeListener>();
    private DragEdge mDragEdge = DragEdge.Left;
    private View mBottomView;
    private boolean mSwipeEnabled = true;
    /**
     * Changes only when a move finishes, through setOpen, not while the finger is dragging.
     */
    private boolean mOpen = false;
    private int mTouchSlop;
    /**
     * The translation at the press is kept so a drag on an already open surface continues from its
     * current offset.
     */
    private float mDownX, mDownY, mStartTranslation;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public DragEdge getDragEdge() {
        return mDragEdge;
    }

    public void setDrag(DragEdge dragEdge, View bottomView) {
        mDragEdge = dragEdge;
        mBottomView = bottomView;
        requestLayout();
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * Dragging from the left edge opens with a positive offset; from the right edge, with a
     * negative one, e.g. a 300 px bottom view gives -300.
     */
    private int getOpenTranslation() {
        int width = mBottomView.getWidth();
        return mDragEdge == DragEdge.Left ? width : -width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBottomView != null) {
            int w = mBottomView.getMeasuredWidth();
            // Only the horizontal position changes: with a layout 1080 wide and a 300 px bottom
            // view on the right, it spans 780 to 1080, keeping its top and bottom.
            int l = mDragEdge == DragEdge.Left ? 0 : right - left - w;
            mBottomView.layout(l, mBottomView.getTop(), l + w, mBottomView.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // On press this returns false (mDragging is reset), so children still get taps until a
            // drag is detected.
            down(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            // Closed, only a drag towards the open side is taken; open, either way.
            boolean towardsOpen = mDragEdge == DragEdge.Left ? dx > 0 : dx < 0;
            // The drag must pass the slop and be more horizontal than vertical; e.g. dx 40 and dy
            // 10 with slop 16 qualifies, dx 40 and dy 50 does not.
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && (mOpen || towardsOpen)) {
                mDragging = true;
                // Stops parents such as a scrolling list from taking the gesture back once the
                // swipe has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            down(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            int open = getOpenTranslation();
            float t = mStartTranslation + ev.getX() - mDownX;
            // Clamps between 0 and the open offset: with open -300, start 0 and a finger move of
            // -400, the surface stops at -300.
            getSurfaceView().setTranslationX(Math.max(Math.min(t, Math.max(open, 0)), Math.min(open, 0)));
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mDragging = false;
            // Half the open distance decides: with a 300 px bottom view, a release at 160 opens
            // and at 140 closes.
            if (Math.abs(getSurfaceView().getTranslationX()) > Math.abs(getOpenTranslation()) / 2f) {
                moveTo(getOpenTranslation(), true, true);
            } else {
                close(true);
            }
            break;
        }
        // Returning true keeps the rest of the gesture coming here, even when no child handled the
        // press.
        return true;
    }

    private void down(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mStartTranslation = getSurfaceView().getTranslationX();
        mDragging = false;
    }

    public void close(boolean smooth) {
        moveTo(0, false, smooth);
    }

    private void moveTo(int translation, final boolean open, boolean smooth) {
        View surface = getSurfaceView();
        // Cancelling the running animation lets the new target win; a cancelled animation skips
        // its end action, so no stale state is reported.
        surface.animate().cancel();
        if (smooth) {
            surface.animate().translationX(translation).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Listeners hear of the new state only once the animation has finished.
                    setOpen(open);
                }
            });
        } else {
            surface.setTranslationX(translation);
            setOpen(open);
        }
    }

    private void setOpen(boolean open) {
        // Repeated moves to the same state notify no one, so each listener hears one call for each
        // real change.
        if (mOpen == open) {
            return;
        }
        mOpen = open;
        for (SwipeListener listener : mListeners) {
            if (open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }
}
