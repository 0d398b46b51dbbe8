/*
 * Opens the search screen from HomeFragment's search bar, logging a search event with referrer
 * "003" first, unless ClickThrottle reports a fast repeat click.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.SearchActivity;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;

class SearchClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    SearchClickListener(HomeFragment pHomeFragment) {
        fragment = pHomeFragment;
    }

    @Override
    public void onClick(View v) {
        // A throttled click neither logs nor starts an activity.
        if(!ClickThrottle.isFastClick()) {
            //上报日志
            LogReporter.sendEventLog(null,2, "003",null, "0103002");

            Intent intent = new Intent(fragment.getBaseActivity(),SearchActivity.class);
            intent.putExtra("animition", false);
            intent.putExtra("referrer", "003");
            fragment.startActivity(intent);
        }
    }
}
