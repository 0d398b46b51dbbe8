/*
 * Logs every tap on a series group and starts loading that group's models when it has none yet.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;
import android.widget.ExpandableListView;

import com.norratec.artifact.util.LogReporter;

/**
 * 选择系列，点击一级分组事件监听
 *
 */
class ChooseSeriesGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ChooseSeriesExpandableView view;

    ChooseSeriesGroupClickListener(ChooseSeriesExpandableView view) {
        this.view = view;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LogReporter.sendEventLog(null,2,"008",null,"0108006");
        // A null or empty model list triggers loadModels. A group that is already filled makes no
        // new request.
        if(view.seriesList.get(groupPosition).getModleList() == null
                || view.seriesList.get(groupPosition).getModleList().size() == 0) {
            view.loadModels(view.seriesList.get(groupPosition).getSeries_id(), groupPosition);
        }
        // false lets ExpandableListView expand or collapse the group as usual.
        return false;
    }
}
