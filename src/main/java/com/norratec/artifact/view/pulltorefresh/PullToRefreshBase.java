package com.norratec.artifact.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view T between a start and an end label strip. When the mode allows, pulling
 * past the view's start or end opens the strip; letting go once it is open far enough starts a
 * refresh and tells the listener, and the strip stays open until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END
    }

    private final T refreshableView;
    private final PullLabelLayout startLayout;
    private final PullLabelLayout endLayout;
    private final int refreshHeight;
    private Mode mode = Mode.PULL_FROM_START;
    private PullRefreshListener<T> refreshListener;
    private boolean refreshing = false;
    /** The strip being pulled open, or null. */
    private PullLabelLayout pulledLayout;
    private float lastY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        startLayout = new PullLabelLayout(context);
        endLayout = new PullLabelLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(startLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(endLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its very start, so a pull down opens the start strip. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its very end, so a pull up opens the end strip. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(PullRefreshListener<T> listener) {
        refreshListener = listener;
    }

    /**
     * The start strip when includeStart is set, otherwise the end strip.
     */
    public PullLabelLayout getLabelLayout(boolean includeStart, boolean includeEnd) {
        return includeStart ? startLayout : endLayout;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setStripHeight(startLayout, 0);
        setStripHeight(endLayout, 0);
        startLayout.showPull();
        endLayout.showPull();
    }

    private void setStripHeight(PullLabelLayout strip, int height) {
        LayoutParams params = (LayoutParams) strip.getLayoutParams();
        params.height = Math.max(0, height);
        strip.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            pulledLayout = null;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float deltaY = ev.getY() - lastY;
            if (deltaY > 0 && mode == Mode.PULL_FROM_START && isReadyForPullStart()) {
                pulledLayout = startLayout;
            } else if (deltaY < 0 && mode == Mode.PULL_FROM_END && isReadyForPullEnd()) {
                pulledLayout = endLayout;
            }
        }
        return pulledLayout != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulledLayout == null) {
            return false;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // Damped: the strip opens at half the finger's distance.
            float pulled = (pulledLayout == startLayout ? ev.getY() - lastY : lastY - ev.getY()) / 2;
            setStripHeight(pulledLayout, (int) pulled);
            if (pulled > refreshHeight) {
                pulledLayout.showRelease();
            } else {
                pulledLayout.showPull();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pulledLayout.getLayoutParams().height > refreshHeight) {
                refreshing = true;
                setStripHeight(pulledLayout, refreshHeight);
                pulledLayout.showRefreshing();
                if (refreshListener != null) {
                    if (pulledLayout == startLayout) {
                        refreshListener.onPullDownToRefresh(this);
                    } else {
                        refreshListener.onPullUpToRefresh(this);
                    }
                }
            } else {
                setStripHeight(pulledLayout, 0);
            }
            pulledLayout = null;
            return true;
        default:
            return true;
        }
    }
}
