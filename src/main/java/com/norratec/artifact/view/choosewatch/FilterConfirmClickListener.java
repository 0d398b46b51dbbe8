/*
 * Confirms the current filter without changing it. It enables filtering on the HomeActivity popup
 * and hides the filter panel, with no refreshWatchList call. The view's context must be a
 * HomeActivity.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;

import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.fragment.ChooseWatchFragment;

/**
 * 确定按钮点击事件
 *
 */
class FilterConfirmClickListener implements View.OnClickListener {

    final FilterConditionView view;

    FilterConfirmClickListener(FilterConditionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity)view.getContext()).initPopup().setFilterEnabled(true);
        ChooseWatchFragment.hideFilter(600L);
    }
}
