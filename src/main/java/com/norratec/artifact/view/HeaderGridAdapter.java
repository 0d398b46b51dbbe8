/*
 * Wraps a grid's item adapter so every header takes one full row of slots ahead of the items.
 * Positions below headerSlots map to a header in the first column and invisible fillers in the
 * rest. Higher positions are shifted down by that count and passed to the wrapped adapter.
 * Observers registered here are also registered on the wrapped adapter.
 */
package com.norratec.artifact.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Puts a HeaderGridView's headers before the wrapped adapter's items. A header row is the header
 * in its first column and invisible fillers of the same height in the others.
 */
class HeaderGridAdapter extends BaseAdapter {

    private final HeaderGridView gridView;
    private final ListAdapter adapter;

    HeaderGridAdapter(HeaderGridView gridView, ListAdapter adapter) {
        this.gridView = gridView;
        this.adapter = adapter;
    }

    private int headerSlots() {
        // Header count times columns, where a column count below 1 counts as 1. Example: 2 headers
        // and 3 columns give 6 slots, so position 7 is the wrapped adapter's item 1.
        return gridView.headers.size() * Math.max(1, gridView.getNumColumns());
    }

    @Override
    public int getCount() {
        return headerSlots() + (adapter == null ? 0 : adapter.getCount());
    }

    @Override
    public Object getItem(int position) {
        return position < headerSlots() ? null : adapter.getItem(position - headerSlots());
    }

    @Override
    public long getItemId(int position) {
        return position < headerSlots() ? -1 : adapter.getItemId(position - headerSlots());
    }

    @Override
    public boolean isEnabled(int position) {
        // Header and filler slots are never enabled, so they cannot be clicked.
        return position >= headerSlots() && adapter.isEnabled(position - headerSlots());
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because the header slots are disabled.
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // One type more than the wrapped adapter has, or 2 when there is no adapter.
        return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerSlots()) {
            // Headers and fillers are built here, never recycled.
            return IGNORE_ITEM_VIEW_TYPE;
        }
        return adapter.getItemViewType(position - headerSlots());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView passes straight through, so the wrapped adapter can recycle its own rows.
        if (position >= headerSlots()) {
            return adapter.getView(position - headerSlots(), convertView, parent);
        }
        int columns = Math.max(1, gridView.getNumColumns());
        // The header row is position / columns. Example: with 3 columns, position 4 is the second
        // slot of header 1, so it gets a filler.
        HeaderFrameLayout header = gridView.headers.get(position / columns);
        if (position % columns == 0) {
            return header;
        }
        // Each filler is a new invisible view with the header's current height, so the row's other
        // cells match it.
        View filler = new View(parent.getContext());
        filler.setVisibility(View.INVISIBLE);
        filler.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, header.getHeight()));
        return filler;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Registering on both lets changes in the wrapped adapter notify the grid directly.
        super.registerDataSetObserver(observer);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
