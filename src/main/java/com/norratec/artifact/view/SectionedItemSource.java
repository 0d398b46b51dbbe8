package com.norratec.artifact.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose rows fall into sections, each starting with a header row. PinnedHeaderListView
 * reads it to pin the current section's header.
 */
public interface SectionedItemSource {

    boolean isSectionHeader(int position);

    int getSectionForPosition(int position);

    View getSectionView(int section, View convertView, ViewGroup parent);

    int getSectionViewType(int section);
}
