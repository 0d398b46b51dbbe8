/*
 * Handles taps in the menu popup of ProductDetailActivity. Position 0 logs an event and opens
 * SearchActivity with the referrer "007". Position 1 logs an event, selects the home activity's
 * first tab and finishes every other activity on the stack. Every position ends by dismissing
 * menuPopup.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.util.LogReporter;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final ProductDetailActivity activity;

    MenuItemClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            LogReporter
                    .sendEventLog(activity.referrer,2,"007", activity.productId,"0107022");
            Intent intent = new Intent(activity, SearchActivity.class);
            intent.putExtra("animition", false);
            intent.putExtra("referrer", "007");
            activity.startActivity(intent);
        } else if (position == 1) {
            HomeActivity homeActivity = ActivityStack.getInstance()
                    .getHomeActivity();
            // When the ActivityStack holds no home activity, nothing is logged or finished, but
            // the menu still closes.
            if (homeActivity != null) {
                LogReporter
                        .sendEventLog(activity.referrer,2,"007", activity.productId,"0107023");
                homeActivity.selectTab(0);
                ActivityStack.getInstance().finishAllExceptHome();
            }
        }
        activity.menuPopup.dismiss();
    }

}
