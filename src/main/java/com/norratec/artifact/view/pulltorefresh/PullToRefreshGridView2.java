/*
 * Wraps a HeaderGridView built from the same layout attributes and reports to the base class when
 * that grid sits at its very top or very bottom, so a pull can start at either end. setAdapter and
 * setOnScrollListener pass straight through to the inner grid.
 */
package com.norratec.artifact.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.norratec.artifact.view.HeaderGridView;

/**
 * Pull-to-refresh around a HeaderGridView. The grid takes the layout's grid attributes
 * (columns, spacing) but not its id.
 */
public class PullToRefreshGridView2 extends PullToRefreshBase<HeaderGridView> {

    public PullToRefreshGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        HeaderGridView gridView = new HeaderGridView(context, attrs);
        // The inner grid was built from the wrapper's attributes, so it would carry the same id;
        // clearing it leaves that id to this wrapper alone.
        gridView.setId(View.NO_ID);
        return gridView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        HeaderGridView grid = getRefreshableView();
        // The grid is at the top when position 0 is the first visible item and that first child
        // has not scrolled above the top padding. With no children, the grid also counts as at the
        // top.
        return grid.getFirstVisiblePosition() == 0
                && (grid.getChildCount() == 0 || grid.getChildAt(0).getTop() >= grid.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        HeaderGridView grid = getRefreshableView();
        int count = grid.getCount();
        // An empty adapter counts as being at the end. Otherwise, the last item must be visible
        // and the last child's bottom must lie within the bottom padding.
        return count == 0 || (grid.getLastVisiblePosition() == count - 1
                && grid.getChildAt(grid.getChildCount() - 1).getBottom() <= grid.getHeight() - grid.getPaddingBottom());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
