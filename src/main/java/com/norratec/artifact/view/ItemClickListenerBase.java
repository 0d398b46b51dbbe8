package com.norratec.artifact.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

/**
 * Item click listener for a list showing a SectionedAdapter: a header row is reported with its
 * section, any other row with its section and its index in that section.
 */
public abstract class ItemClickListenerBase implements AdapterView.OnItemClickListener {

    public abstract void onChildItemClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id);

    public abstract void onGroupItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SectionedAdapter adapter;
        if (parent.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (SectionedAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
            position -= ((ListView) parent).getHeaderViewsCount();
            if (position < 0) {
                return;
            }
        } else {
            adapter = (SectionedAdapter) parent.getAdapter();
        }
        int section = adapter.getSectionForPosition(position);
        if (adapter.isSectionHeader(position)) {
            onGroupItemClick(parent, view, section, id);
        } else {
            onChildItemClick(parent, view, section, adapter.getPositionInSection(position), id);
        }
    }
}
