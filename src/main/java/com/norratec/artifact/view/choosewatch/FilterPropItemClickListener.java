/*
 * Applies the tapped property value as the watch-list filter, using the same popup steps as the
 * brand and series listeners: highlight in propAdapter, applyFilter with id and name, enable,
 * refresh, then hide the panel.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.bean.PropValue;
import com.norratec.artifact.fragment.ChooseWatchFragment;

/**
 * 属性值，应用筛选条件
 *
 */
class FilterPropItemClickListener implements AdapterView.OnItemClickListener {

    final FilterConditionView view;

    FilterPropItemClickListener(FilterConditionView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
        // The item comes from whatever adapter optionList currently holds, so it must be the
        // property adapter while this listener is active or the cast to PropValue fails.
        PropValue propValue = (PropValue)view.optionList.getAdapter().getItem(position);
        if(propValue != null) {
            view.propAdapter.setSelectedId(propValue.getProps_value_id());
            view.propAdapter.notifyDataSetChanged();

            ((HomeActivity)view.getContext()).initPopup().applyFilter(propValue.getProps_value_id(),propValue.getName());
            ((HomeActivity)view.getContext()).initPopup().setFilterEnabled(true);
            ((HomeActivity)view.getContext()).initPopup().refreshWatchList();
            ChooseWatchFragment.hideFilter(600L);
        }
    }
}
