/*
 * Callback for list scrolling that gives the visible item range, the total item count and a y
 * value.
 */
package com.norratec.artifact.view.parallaxheaderview;

import android.widget.AbsListView;

public interface OnAbsListScrollChangedListener {
    void onScrollChanged (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int y);
}
