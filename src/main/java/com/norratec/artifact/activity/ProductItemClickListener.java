/*
 * Opens product detail for a tapped product card, passing the product id and referrer "011", then
 * logs the click.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.adapter.ItemClickListener2;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;

class ProductItemClickListener implements ItemClickListener2 {
    final InformationActivity activity;

    ProductItemClickListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, String data) {
        if (!ClickThrottle.isFastClick()) {
            // data carries the list position as decimal text, so "2" selects productList entry 2.
            // Empty data is ignored, and text that is not a number throws NumberFormatException.
            if (!TextUtils.isEmpty(data)) {
                int position = Integer.parseInt(data);
                // An entry whose id is "-1" opens nothing and is not logged.
                if (!"-1".equals(activity.productList.get(position).getId())) {
                    final Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("animition", false);
                    intent.putExtra("id", activity.productList.get(position).getId());
                    intent.putExtra("referrer", "011");
                    activity.startActivity(intent);
                    LogReporter.sendEventLog(activity.referrer, 2, "011", activity.informationId, "0111014");
                }
            }
        }
    }
}
