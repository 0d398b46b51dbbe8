package com.norratec.artifact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose adapter is a CommentItemCallback: once a header row (see there) scrolls past the
 * top it stays pinned there until the next header pushes it up.
 */
public class PinnedSectionListView extends ListView {

    private View pinnedView;
    private int pinnedViewType = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isHeader(ListAdapter adapter, CommentItemCallback callback, int position) {
        return callback.isSectionHeader(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        ListAdapter wrapped = adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        drawPinnedHeader(canvas, adapter, wrapped);
    }

    /**
     * Finds the header to pin and draws it; adapter is the list's own adapter, wrapped the one set
     * on the list.
     */
    void drawPinnedHeader(Canvas canvas, ListAdapter adapter, ListAdapter wrapped) {
        if (!(wrapped instanceof CommentItemCallback) || getChildCount() == 0) {
            return;
        }
        CommentItemCallback callback = (CommentItemCallback) wrapped;
        // Positions and view types are read through the list's own adapter, so added list headers
        // count as rows that are never pinned.
        int first = getFirstVisiblePosition();
        int headerPosition = first;
        while (headerPosition >= 0 && !isHeader(adapter, callback, headerPosition)) {
            headerPosition--;
        }
        // Nothing to pin while no header has reached the top, or the header sits right there.
        if (headerPosition < 0 || (headerPosition == first && getChildAt(0).getTop() >= 0)) {
            return;
        }
        int viewType = adapter.getItemViewType(headerPosition);
        View header = adapter.getView(headerPosition, reusablePinnedView(viewType), this);
        int pushingChild = -1;
        for (int i = 1; i < getChildCount(); i++) {
            if (isHeader(adapter, callback, first + i)) {
                pushingChild = i;
                break;
            }
        }
        drawPinned(canvas, header, viewType, pushingChild);
    }

    /**
     * The view pinned last, if it has viewType, for the adapter to reuse.
     */
    View reusablePinnedView(int viewType) {
        return viewType == pinnedViewType ? pinnedView : null;
    }

    /**
     * Draws header at the top of the list; the child at index pushingChild (none if -1), once it
     * reaches the header, pushes it up.
     */
    void drawPinned(Canvas canvas, View header, int viewType, int pushingChild) {
        pinnedView = header;
        pinnedViewType = viewType;
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, getWidth(), header.getMeasuredHeight());
        int offset = 0;
        if (pushingChild >= 0) {
            offset = Math.min(0, getChildAt(pushingChild).getTop() - header.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        drawChild(canvas, header, getDrawingTime());
        canvas.restore();
    }
}
