/*
 * Applies the tapped brand as the filter on WatchFilterActivity. It highlights the brand in
 * brandAdapter, sets the condition id and name, enables filtering, applies the selection and fades
 * out the overlay. The view's context must be a WatchFilterActivity.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.WatchFilterActivity;
import com.norratec.artifact.bean.BrandBean;

/**
 * 品牌，选择筛选条件，点击效果
 *
 */
class WatchFilterBrandItemClickListener implements AdapterView.OnItemClickListener {

    final FilterConditionView2 view;

    WatchFilterBrandItemClickListener(FilterConditionView2 view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
        BrandBean brandBean = view.brands.get(position);
        // A brand with a null id is ignored, leaving the highlight and the condition unchanged.
        if(brandBean.getBrand_id() != null) {
            view.brandAdapter.setSelectedBrandId(brandBean.getBrand_id());
            view.brandAdapter.notifyDataSetChanged();

            ((WatchFilterActivity)view.getContext()).setConditionSelection(brandBean.getBrand_id(),brandBean.getBrand_name());
            ((WatchFilterActivity)view.getContext()).setFilterEnabled(true);
            ((WatchFilterActivity)view.getContext()).applyConditionSelection();
            ((WatchFilterActivity)view.getContext()).fadeOutOverlay(600L);
        }
    }
}
