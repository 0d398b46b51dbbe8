/*
 * Logs a tap on a model inside an expanded series group, then opens ProductDetailActivity for that
 * model. The model id is read as seriesList[groupPosition].modleList[childPosition], so that
 * group's models must already be loaded.
 */
package com.norratec.artifact.view.choosewatch;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.util.LogReporter;

/**
 * 选择系列，点击二级分组事件监听
 *
 */
class ChooseSeriesChildClickListener implements ExpandableListView.OnChildClickListener{

    final ChooseSeriesExpandableView view;

    ChooseSeriesChildClickListener(ChooseSeriesExpandableView view) {
        this.view = view;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LogReporter.sendEventLog(null, 2, "008", view.seriesList.get(groupPosition).getModleList().get(childPosition).getId(), "0108007");
        Intent intent = new Intent(view.getContext(), ProductDetailActivity.class);
        intent.putExtra("referrer", "008");
        intent.putExtra("animition", false);
        intent.putExtra("id",view.seriesList.get(groupPosition).getModleList().get(childPosition).getId());
        view.getContext().startActivity(intent);
        // Returning false reports the click as not handled to ExpandableListView.
        return false;
    }
}
