/*
 * Adds a header above XListView2's list, and the height of the header's content follows the
 * finger. onTouchEvent grows or shrinks it on moves at the top. On release, it either snaps to
 * headerHeight and calls onRefresh, or closes. The refreshing flag blocks further pulls until
 * stopRefresh resets the text and height. The header's height is stored only in headerContent's
 * layout params, which getVisibleHeight reads and setVisibleHeight writes.
 */
package com.norratec.artifact.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * XListView2 plus a pull-to-refresh header: pulling down at the top past the header height and
 * releasing calls onRefresh; the header stays open until stopRefresh.
 */
public class XListView extends XListView2 {

    private LinearLayout headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private XListViewListener refreshListener;
    private int headerHeight;
    private boolean pullRefreshEnable = true;
    private boolean refreshing = false;
    /**
     * Raw Y of the last touch event, used to turn each move into a delta. It is kept apart from
     * XListView2's own private lastY.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        initHeader(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    private void initHeader(Context context) {
        // Serves as both the release threshold and the height kept while refreshing: 60 dp, or 180
        // px at density 3.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setTextColor(Color.GRAY);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerTime.setTextColor(Color.GRAY);
        headerTime.setTextSize(12);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        LinearLayout header = new LinearLayout(context);
        // Starts at height 0, so the header stays hidden until it is pulled.
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so the header is not treated as a clickable list item.
        addHeaderView(header, null, false);
    }

    private int getVisibleHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // Negative heights are clamped, so pushing up past closed leaves the header at 0.
        params.height = Math.max(height, 0);
        headerContent.setLayoutParams(params);
    }

    public void setXListViewListener(XListViewListener listener) {
        refreshListener = listener;
        // The same listener is also given to the superclass, so it receives onLoadMore as well.
        super.setXListViewListener(listener);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setVisibleHeight(0);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最近更新: " + time);
    }

    public void stopRefresh() {
        refreshing = false;
        headerHint.setText("下拉刷新");
        setVisibleHeight(0);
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
            // Acts only at the top, and only when the header is already open or the finger moves
            // down. This way an upward move can shrink an open header, but cannot open a closed
            // one.
            if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                    && (getVisibleHeight() > 0 || deltaY > 0)) {
                // The header opens at a damped rate while the finger pulls down.
                setVisibleHeight(getVisibleHeight() + (int) (deltaY / 1.8f));
                // The text switches once the height passes headerHeight. For example, a 90 px
                // downward move adds 50 px, so it takes more than 324 px of finger travel to pass
                // a 180 px threshold.
                headerHint.setText(getVisibleHeight() > headerHeight ? "松开刷新数据" : "下拉刷新");
                // Keeps the list pinned to its first row while the header grows.
                setSelection(0);
                // The list is told the gesture is cancelled so it starts no click or long press.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                // The move is consumed here and never reaches the list as an ordinary scroll.
                return true;
            }
            break;
        // UP, CANCEL and any other action end a pull.
        default:
            if (!refreshing && getVisibleHeight() > 0) {
                if (getVisibleHeight() > headerHeight) {
                    // Past the threshold, refreshing is set before the callback runs, so touches
                    // during the refresh cannot start another one.
                    refreshing = true;
                    headerHint.setText("正在刷新...");
                    setVisibleHeight(headerHeight);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    // A pull that is too short closes the header without refreshing.
                    setVisibleHeight(0);
                }
            }
            break;
        }
        // Every event except the moves consumed above still goes on to the list.
        return super.onTouchEvent(ev);
    }
}
