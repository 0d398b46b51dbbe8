/*
 * Adds a footer hint to a ListView and routes three triggers into startLoadMore: a pull-up
 * released while the last row shows, a tap on the hint, and, with auto load on, a scroll that
 * reaches the end. The loading flag makes startLoadMore call onLoadMore once until stopLoadMore
 * clears it. pullLoadEnable gates every trigger and also shows or hides the hint. The view
 * registers itself as its own scroll listener and passes scroll callbacks on to the caller's
 * listener.
 */
package com.norratec.artifact.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a load-more footer. Pulling up at the end, tapping the footer or, with auto load
 * on, scrolling to the end calls onLoadMore once until stopLoadMore.
 */
public class XListView2 extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    private TextView footerHint;
    private XListViewListener2 loadListener;
    /**
     * The caller's listener. The list's real scroll listener is this view.
     */
    private OnScrollListener scrollListener;
    /**
     * Off by default, so the footer stays hidden and nothing loads until setPullLoadEnable(true)
     * is called.
     */
    private boolean pullLoadEnable = false;
    private boolean autoLoadEnable = false;
    private boolean loading = false;
    /**
     * Armed by an upward move at the end, and consumed by the next event that is neither down nor
     * move.
     */
    private boolean readyToLoad = false;
    private float lastY = -1;

    public XListView2(Context context) {
        super(context);
        initFooter(context);
    }

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    private void initFooter(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footerHint = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerHint.setPadding(0, padding, 0, padding);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setTextColor(Color.GRAY);
        footerHint.setText("查看更多");
        footerHint.setVisibility(View.GONE);
        footerHint.setOnClickListener(this);
        footer.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        // Registered through super because the override below only stores the caller's listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener2 listener) {
        loadListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // GONE means the footer takes no space while load-more is off.
        footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void stopLoadMore() {
        loading = false;
        // Only ends the current load; pullLoadEnable is left unchanged.
        footerHint.setText("查看更多");
    }

    /**
     * Starts paging over: load-more is on again and no load is in progress.
     */
    public void resetLoadMore() {
        stopLoadMore();
        // loading is cleared first, so the next trigger can call onLoadMore again.
        setPullLoadEnable(true);
    }

    public void startLoadMore() {
        // Guards all three triggers: with load-more off or a load running, repeated taps, pulls or
        // scrolls do nothing.
        if (!pullLoadEnable || loading) {
            return;
        }
        // loading is set before the callback, so a trigger fired while onLoadMore runs is ignored.
        loading = true;
        footerHint.setText("正在加载...");
        if (loadListener != null) {
            loadListener.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // Pulling up while the last row is shown arms the load.
            if (pullLoadEnable && !loading && deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
                // getCount includes the footer row, so the test above holds only when the footer
                // itself is on screen.
                readyToLoad = true;
                footerHint.setText("松开载入更多");
            }
            break;
        // Any action other than down or move, such as UP or CANCEL, fires an armed load once.
        default:
            if (readyToLoad) {
                readyToLoad = false;
                startLoadMore();
            }
            break;
        }
        // Every event is still passed on, so normal scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Not passed to super, so scroll events keep coming to this view, which forwards them.
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only rows from the adapter count, so an empty list does not load by itself.
        if (autoLoadEnable && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // For example, with 1 header, 1 footer and 20 rows, totalItemCount is 22. Loading
            // starts once first + visible reaches 22, and the loading flag stops repeats while
            // scrolling continues.
            startLoadMore();
        }
        if (scrollListener != null) {
            // The caller's listener is told after any auto load has started.
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
