package com.norratec.artifact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * ListView for a SectionedItemSource adapter: the header of the section at the top stays pinned
 * there, and the next section's header pushes it up.
 */
public class PinnedHeaderListView extends PinnedSectionListView {

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void drawPinnedHeader(Canvas canvas, ListAdapter adapter, ListAdapter wrapped) {
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (!(wrapped instanceof SectionedItemSource) || first < 0 || first >= wrapped.getCount()) {
            return;
        }
        SectionedItemSource source = (SectionedItemSource) wrapped;
        int section = source.getSectionForPosition(first);
        int viewType = source.getSectionViewType(section);
        View header = source.getSectionView(section, reusablePinnedView(viewType), this);
        // The next header, once it reaches the pinned one, pushes it up.
        boolean nextIsHeader = getChildCount() > 1 && first + 1 < wrapped.getCount()
                && source.isSectionHeader(first + 1);
        drawPinned(canvas, header, viewType, nextIsHeader ? 1 : -1);
    }
}
