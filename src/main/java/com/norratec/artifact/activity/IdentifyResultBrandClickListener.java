/*
 * Applies a brand choice from the drop-down menu to the product grid. Index 0 clears the brand
 * filter held in statusText, and other indexes store that brand's id there. In search mode every
 * choice reloads the product list with "1" as the third argument. Otherwise index 0 shows the
 * products already loaded without a request, and other brands reload with "".
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.adapter.IdentifyProductAdapter;

class IdentifyResultBrandClickListener implements AdapterView.OnItemClickListener {
    final IdentifyResultActivity activity;

    IdentifyResultBrandClickListener(IdentifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.dropDownMenu.close();
        // the first entry means "all brands"
        if (i == 0) {
            if (activity.searching) {
                activity.loadProductList(activity.uploadResult.getId(), "", "1");
            } else {
                // The grid adapter is created on first use and reused after that, with the
                // selection moved back to the top.
                if (activity.productAdapter == null) {
                    activity.productAdapter = new IdentifyProductAdapter(activity, activity.products);
                    activity.productGrid.setAdapter(activity.productAdapter);
                } else {
                    activity.productAdapter.setItems(activity.products);
                    activity.productAdapter.notifyDataSetChanged();
                    activity.productGrid.setSelection(0);
                }
                activity.setTitle("找到" + activity.products.size() + "个相似款");
            }
            activity.statusText = "";
        } else {
            activity.statusText = activity.brands.get(i).getBrand_id();
            if (activity.searching) {
                activity.loadProductList(activity.uploadResult.getId(), activity.statusText, "1");
            } else {
                activity.loadProductList(activity.uploadResult.getId(), activity.statusText, "");
            }
        }
    }
}
