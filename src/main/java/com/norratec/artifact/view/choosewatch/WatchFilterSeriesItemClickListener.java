/*
 * Applies the tapped series as the filter on WatchFilterActivity. It highlights the series in
 * seriesAdapter, sets the condition id and name, enables filtering, applies the selection and
 * fades out the overlay.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.WatchFilterActivity;
import com.norratec.artifact.bean.SeriesBean;

/**
 * 系列，选择筛选条件，点击效果
 *
 */
class WatchFilterSeriesItemClickListener implements AdapterView.OnItemClickListener {

    final FilterConditionView2 view;

    WatchFilterSeriesItemClickListener(FilterConditionView2 view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
        // The item is read from optionList's adapter and cast to SeriesBean, so the series adapter
        // must be the one shown; a null item is ignored.
        SeriesBean seriesBean = (SeriesBean)view.optionList.getAdapter().getItem(position);
        if(seriesBean != null) {
            view.seriesAdapter.setSelectedId(seriesBean.getSeries_id());
            view.seriesAdapter.notifyDataSetChanged();

            ((WatchFilterActivity)view.getContext()).setConditionSelection(seriesBean.getSeries_id(),seriesBean.getSeries_name());
            ((WatchFilterActivity)view.getContext()).setFilterEnabled(true);
            ((WatchFilterActivity)view.getContext()).applyConditionSelection();
            ((WatchFilterActivity)view.getContext()).fadeOutOverlay(600L);
        }
    }
}
