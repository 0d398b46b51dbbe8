/*
 * Turns a tap on a city search result into a city selection, ignoring taps that ClickThrottle
 * reports as too fast.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.bean.CityBean;
import com.norratec.artifact.util.ClickThrottle;

class CityListItemClickListener implements AdapterView.OnItemClickListener{
    final SelectCityActivity activity;

    CityListItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ClickThrottle.isFastClick()) {
            // Reads from searchResultAdapter, which CitySearchTextWatcher replaces on each new query.
            CityBean cityBean = (CityBean) activity.searchResultAdapter.getItem(position);
            // Passes true as the third argument, as the full-list listener does, while the Beijing
            // shortcut passes false.
            activity.setCity(cityBean.getRegion_id(),cityBean.getRegion_name(),true);
        }
    }
}
