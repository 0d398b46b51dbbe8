/*
 * Opens the option page for a tapped filter property in WatchFilterActivity.
 */
package com.norratec.artifact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.bean.ConditionMenuProp;

class WatchFilterItemClickListener implements AdapterView.OnItemClickListener {
    final WatchFilterActivity activity;

    WatchFilterItemClickListener(WatchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Position 0 does nothing. Property k is at list position k + 1, and selectedType k + 2
        // indexes conditionItems, so position 3 gives propIndex 2 and selectedType 4.
        if (position > 0) {
            activity.propIndex = position - 1;
            activity.selectedType = activity.propIndex + 2;
            ConditionMenuProp item = (ConditionMenuProp) activity.propAdapter.getItem(position - 1);
            Bundle bundle = new Bundle();
            // The property's options and selected id go to the filter page in a Bundle, and the
            // page is titled with the matching condition's name.
            bundle.putSerializable("list", item.getOption());
            bundle.putString("propId", item.getSelectId());
            activity.showFilterPage(bundle, activity.conditionItems.get(activity.selectedType).getName());
        }

    }
}
