/*
 * Applies the tapped brand as the watch-list filter. It marks the brand in brandAdapter and passes
 * its id and name to the popup returned by HomeActivity.initPopup(). It then enables filtering,
 * refreshes the watch list and hides the filter panel.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.fragment.ChooseWatchFragment;
import com.norratec.artifact.util.LogReporter;

/**
 * 品牌，应用筛选条件
 *
 */
class FilterBrandItemClickListener implements AdapterView.OnItemClickListener {

    final FilterConditionView view;

    FilterBrandItemClickListener(FilterConditionView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
        BrandBean brandBean = view.brands.get(position);
        // A brand with a null id does nothing: no log, no highlight, no filter change. The casts
        // below need the view's context to be a HomeActivity.
        if(brandBean.getBrand_id() != null) {
            LogReporter.sendEventLog(null, 2, "008", null, "0108012");
            view.brandAdapter.setSelectedBrandId(brandBean.getBrand_id());
            view.brandAdapter.notifyDataSetChanged();

            ((HomeActivity)view.getContext()).initPopup().applyFilter(brandBean.getBrand_id(),brandBean.getBrand_name());
            ((HomeActivity)view.getContext()).initPopup().setFilterEnabled(true);
            ((HomeActivity)view.getContext()).initPopup().refreshWatchList();
            // The panel is hidden last, after the popup has the new filter and has been asked to
            // refresh.
            ChooseWatchFragment.hideFilter(600L);
        }
    }
}
