/*
 * Applies the tapped property value as the filter on WatchFilterActivity. It highlights the value
 * in propAdapter, sets the condition id and name, enables filtering, applies the selection and
 * fades out the overlay.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.WatchFilterActivity;
import com.norratec.artifact.bean.PropValue;

/**
 * 属性值，选择筛选条件，点击效果
 *
 */
class WatchFilterPropItemClickListener implements AdapterView.OnItemClickListener {

    final FilterConditionView2 view;

    WatchFilterPropItemClickListener(FilterConditionView2 view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
        // The item comes from whatever adapter optionList holds, so it must be the property
        // adapter here or the cast to PropValue fails; a null item is ignored.
        PropValue propValue = (PropValue)view.optionList.getAdapter().getItem(position);
        if(propValue != null) {
            view.propAdapter.setSelectedId(propValue.getProps_value_id());
            view.propAdapter.notifyDataSetChanged();

            ((WatchFilterActivity)view.getContext()).setConditionSelection(propValue.getProps_value_id(),propValue.getName());
            ((WatchFilterActivity)view.getContext()).setFilterEnabled(true);
            ((WatchFilterActivity)view.getContext()).applyConditionSelection();
            ((WatchFilterActivity)view.getContext()).fadeOutOverlay(600L);
        }
    }
}
