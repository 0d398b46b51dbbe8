/*
 * Opens the store page for a tapped store row of ProductDetailActivity, but only while
 * showingStores is set. It logs an event and builds a store URL from the row id plus the token and
 * version held by UserPrefs. It then starts StoreDetailActivity with that URL and id.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.bean.DetailProductParameterBean;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.UserPrefs;

class StoreItemClickListener implements AdapterView.OnItemClickListener {

    final ProductDetailActivity activity;

    StoreItemClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position maps to displayItems[position - 1], so positions 0 and 1 never open a
        // store, nor does the spacer footer below the last row.
        if (!this.activity.showingStores || position <= 1 || position > activity.displayItems.size()) {
            return;
        }
        LogReporter.sendEventLog(activity.referrer, 2, "007", activity.productId, "0107020");
        DetailProductParameterBean bean = activity.displayItems
                .get(position - 1);
        // For a row id of 12, the path ends in /store/12, followed by the token and version query
        // parameters.
        String url = "https://h5.watchmall.example/mall/store/" + bean.getId() + "?token="
                + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
        Intent intent = new Intent(activity, StoreDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", bean.getId());
        intent.putExtra("animition", false);
        // The new screen receives referrer "007". The activity's own referrer is only used in the
        // event log.
        intent.putExtra("referrer", "007");
        activity.startActivity(intent);
    }
}
