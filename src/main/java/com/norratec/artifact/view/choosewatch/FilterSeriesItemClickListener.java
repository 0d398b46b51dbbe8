/*
 * Applies the tapped series as the watch-list filter. It highlights the series in seriesAdapter
 * and passes its id and name to the HomeActivity popup. It then enables filtering, refreshes the
 * list and hides the panel.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.fragment.ChooseWatchFragment;

/**
 * 系列，应用筛选条件
 *
 */
class FilterSeriesItemClickListener implements AdapterView.OnItemClickListener {

    final FilterConditionView view;

    FilterSeriesItemClickListener(FilterConditionView view) {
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

            ((HomeActivity)view.getContext()).initPopup().applyFilter(seriesBean.getSeries_id(),seriesBean.getSeries_name());
            ((HomeActivity)view.getContext()).initPopup().setFilterEnabled(true);
            ((HomeActivity)view.getContext()).initPopup().refreshWatchList();
            ChooseWatchFragment.hideFilter(600L);
        }
    }
}
