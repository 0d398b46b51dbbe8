/*
 * Opens the product detail screen for a tapped search result, unless ClickThrottle marks the tap
 * as too fast. It first logs an event with the screen's referrer and the item's product id. It
 * then starts ProductDetailActivity with that id and the referrer "008".
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.bean.SearchWatchItemArrayBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener{
    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ClickThrottle.isFastClick()) {

            // The item is read from the AdapterView's own adapter, so position must index that
            // adapter's data.
            LogReporter.sendEventLog(activity.referrer,2,"008",((SearchWatchItemArrayBean)parent.getAdapter().getItem(position)).getProduct_id(),"0108014");
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("animition", false);
            intent.putExtra("referrer", "008");
            intent.putExtra("id", ((SearchWatchItemArrayBean) parent.getAdapter().getItem(position)).getProduct_id());
            activity.startActivity(intent);

        }
    }
}
