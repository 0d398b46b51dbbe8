package com.norratec.artifact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionedItemSource adapter: the header of the section at the top stays pinned
 * there, and the next section's header pushes it up.
 */
public class PinnedHeaderListView extends ListView {

    private View pinnedView;
    private int pinnedViewType = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (!(adapter instanceof SectionedItemSource) || first < 0 || first >= adapter.getCount()) {
            return;
        }
        SectionedItemSource source = (SectionedItemSource) adapter;
        int section = source.getSectionForPosition(first);
        int viewType = source.getSectionViewType(section);
        pinnedView = source.getSectionView(section, viewType == pinnedViewType ? pinnedView : null, this);
        pinnedViewType = viewType;
        pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, getWidth(), pinnedView.getMeasuredHeight());
        // The next header, once it reaches the pinned one, pushes it up.
        int offset = 0;
        if (getChildCount() > 1 && first + 1 < adapter.getCount() && source.isSectionHeader(first + 1)) {
            offset = Math.min(0, getChildAt(1).getTop() - pinnedView.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        drawChild(canvas, pinnedView, getDrawingTime());
        canvas.restore();
    }
}
