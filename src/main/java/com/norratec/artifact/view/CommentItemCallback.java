package com.norratec.artifact.view;

/**
 * Implemented by the adapter of a PinnedSectionListView: rows of a view type for which this
 * returns true are section headers and get pinned.
 */
public interface CommentItemCallback {
    boolean isSectionHeader(int viewType);
}
