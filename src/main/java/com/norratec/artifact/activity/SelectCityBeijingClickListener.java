/*
 * Shortcut button that picks Beijing directly. It logs an event and, unless the click is
 * throttled, stores a fixed region id and name in preferences and passes them to setCity. It then
 * starts HomeActivity with the alertSale flag and finishes.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.bean.CityBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;

class SelectCityBeijingClickListener implements View.OnClickListener{
    final SelectCityActivity activity;

    SelectCityBeijingClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the throttle check, so throttled clicks are still logged.
        LogReporter.sendEventLog(activity.referrer,2,"002",null,"0102001");
        if (!ClickThrottle.isFastClick()) {
            CityBean beijing = new CityBean();
            beijing.setRegion_id("2");
            beijing.setRegion_name("北京市");
            PreferencesUtils.putString("cityId", beijing.getRegion_id());
            PreferencesUtils.putString("city",beijing.getRegion_name());
            // Preferences are written here before setCity is called, and false is passed where the
            // list listeners pass true.
            activity.setCity(beijing.getRegion_id(),beijing.getRegion_name(),false);
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("animition", false);
            intent.putExtra("alertsale",activity.alertSale);
            intent.putExtra("referrer", "002");
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
