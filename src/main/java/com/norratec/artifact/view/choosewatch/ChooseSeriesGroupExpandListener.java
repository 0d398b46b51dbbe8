/*
 * Keeps at most one series group open: when a group expands, every other group is collapsed and
 * the list is moved to the expanded one.
 */
package com.norratec.artifact.view.choosewatch;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 选择系列，展开一个其它全部收起处理
 *
 */
class ChooseSeriesGroupExpandListener implements ExpandableListView.OnGroupExpandListener{

    final ChooseSeriesExpandableView view;

    ChooseSeriesGroupExpandListener(ChooseSeriesExpandableView view) {
        this.view = view;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        ExpandableListAdapter listAdapter =  view.expandableListView.getExpandableListAdapter();
        int groupCount = listAdapter.getGroupCount();
        // E.g. with 4 groups and group 2 expanding, groups 0, 1 and 3 are collapsed.
        for(int i=0; i < groupCount; i++) {
            if(groupPosition != i) {
                view.expandableListView.collapseGroup(i);
            }
        }
        view.expandableListView.setSelection(groupPosition);
    }
}
