/*
 * Clears the selection in one option adapter and resets the condition on WatchFilterActivity to an
 * empty id labelled "全部". It then enables filtering, applies the selection and fades out the
 * overlay.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;

import com.norratec.artifact.activity.WatchFilterActivity;

/**
 * 重置，清空选择，并设定筛选条件为默认值
 *
 */
class WatchFilterResetClickListener implements View.OnClickListener{

    final FilterConditionView2 view;
    final String action;

    WatchFilterResetClickListener(FilterConditionView2 view, String action) {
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
        ((WatchFilterActivity)view.getContext()).setConditionSelection("","全部");
        ((WatchFilterActivity)view.getContext()).setFilterEnabled(true);
        ((WatchFilterActivity)view.getContext()).applyConditionSelection();
        ((WatchFilterActivity)view.getContext()).fadeOutOverlay(600L);
    }
}
