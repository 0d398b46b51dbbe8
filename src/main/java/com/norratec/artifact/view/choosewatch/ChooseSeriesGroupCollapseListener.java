/*
 * Attached to collapse events of the series groups; onGroupCollapse has an empty body, so a
 * collapse triggers no extra work.
 */
package com.norratec.artifact.view.choosewatch;

import android.widget.ExpandableListView;

/**
 * 选择系列，收起一级分组事件
 *
 */
class ChooseSeriesGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final ChooseSeriesExpandableView view;

    ChooseSeriesGroupCollapseListener(ChooseSeriesExpandableView view) {
        this.view = view;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }
}
