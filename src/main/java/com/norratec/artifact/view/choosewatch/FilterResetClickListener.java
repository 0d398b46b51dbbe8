/*
 * Clears the selection in one of the three option adapters and resets the popup filter to an empty
 * id labelled "全部". It then enables filtering, refreshes the watch list and hides the panel.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;

import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.fragment.ChooseWatchFragment;

/**
 * 重置,清空选项，并恢复默认筛选条件
 *
 */
class FilterResetClickListener implements View.OnClickListener{

    final FilterConditionView view;
    final String action;

    FilterResetClickListener(FilterConditionView view, String action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // action "brand" clears brands, "series" clears series, and any other value clears
        // property values; action must not be null.
        if(action.equals("brand")) {
            view.brandAdapter.setSelectedBrandId("");
            view.brandAdapter.notifyDataSetChanged();
        }else if (action.equals("series")){
            view.seriesAdapter.setSelectedId("");
            view.seriesAdapter.notifyDataSetChanged();
        }else {
            view.propAdapter.setSelectedId("");
            view.propAdapter.notifyDataSetChanged();
        }
        ((HomeActivity)view.getContext()).initPopup().applyFilter("","全部");
        ((HomeActivity)view.getContext()).initPopup().setFilterEnabled(true);
        ((HomeActivity)view.getContext()).initPopup().refreshWatchList();
        ChooseWatchFragment.hideFilter(600L);
    }
}
