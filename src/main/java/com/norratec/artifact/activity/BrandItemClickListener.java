/*
 * Opens ProductDetailActivity for a tapped product in BrandActivity's list and logs the tap. Taps
 * are ignored while the popup container is visible.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.bean.BrandDetailItemProductBean;
import com.norratec.artifact.util.LogReporter;

class BrandItemClickListener implements AdapterView.OnItemClickListener {

    final BrandActivity activity;

    BrandItemClickListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (activity.popupContainer.getVisibility() != View.VISIBLE) {

            // Adapter positions are two ahead of productList indices, so position 5 reads
            // productList.get(3). The size check keeps the index below the list size.
            if (position > 0 && activity.productList.size() > position - 2) {

                String productId = activity.productList.get(position - 2).getProduct_id();

                // When product_id is empty the item's id is used instead, so the detail screen
                // still gets an identifier.
                if (TextUtils.isEmpty(productId)) {
                    productId = activity.productList.get(position - 2).getId();
                }

                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("animition", false);
                intent.putExtra("id", productId);
                intent.putExtra("referrer", "023");
                activity.startActivity(intent);

                // The same id that went into the intent is logged.
                LogReporter.sendEventLog("008", 2, "023", productId, "0123008");
            }
        }
    }
}
