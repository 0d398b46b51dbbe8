/*
 * Opens ProductDetailActivity for a tapped product cell and passes its product id. The position
 * indexes the adapter's current items directly, so it matches whichever list the adapter last
 * received.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.bean.IdentifyProductItem;

class IdentifyResultProductClickListener implements AdapterView.OnItemClickListener {
    final IdentifyResultActivity activity;

    IdentifyResultProductClickListener(IdentifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        IdentifyProductItem item = activity.productAdapter.getItems().get(i);
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("animition", false);
        intent.putExtra("id", item.getProduct_id());
        activity.startActivity(intent);
    }
}
