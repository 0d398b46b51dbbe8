/*
 * Handles taps on the full city list. It logs one of two events by row position. Unless throttled,
 * it then either resolves the located city through the local database or selects the tapped row's
 * city, in both cases through setCity with true.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.CityBean;
import com.norratec.artifact.bean.CityContent;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityActivity activity;

    SelectCityItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 5 hot cities, positions 1 to 5 log the first event and positions 6 and up log the
        // second; position 0, or a null hotCities, logs nothing.
        if (activity.hotCities != null && position <= activity.hotCities.size() && position > 0) {
            LogReporter.sendEventLog(activity.referrer,2,"002",null,"0102003");
        } else if(activity.hotCities != null && position > activity.hotCities.size()){
            LogReporter.sendEventLog(activity.referrer,2,"002",null,"0102002");
        }
        if (!ClickThrottle.isFastClick()) {

            CityContent cityContent = (CityContent) activity.cityListAdapter.getItem(position);

            // For the row whose letter is the locate-current-city text, the city is found by
            // looking up locatedCity by exact region name in the city table.
            if (cityContent != null && cityContent.getLetter().equals("定位当前所在城市")) {
                try {
                    if (activity.locatedCity != null && MyApplication.getInstance().db.tableIsExist(CityBean.class)) {
                        CityBean city = MyApplication.getInstance().db.findFirst(Selector.from(CityBean.class).where("region_name", "=", activity.locatedCity));
                        // When no row matches, city is null and this call throws, so the catch
                        // shows the same choose-a-city prompt.
                        activity.setCity(city.getRegion_id(), city.getRegion_name(), true);
                    } else {
                        ToastUtils.showLongMessage(activity, "请选择城市");
                    }
                }catch ( Exception e){
                    e.printStackTrace();
                    ToastUtils.showLongMessage(activity, "请选择城市");
                }
            } else {
                activity.setCity(cityContent.getCityBean().getRegion_id(), cityContent.getCityBean().getRegion_name(), true);
            }
        }
    }
}
