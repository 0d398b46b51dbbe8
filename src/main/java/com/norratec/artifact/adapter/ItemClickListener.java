/*
 * Callback that receives a clicked view and the product id string for it.
 */
package com.norratec.artifact.adapter;

import android.view.View;

public interface ItemClickListener {

    public void onItemClick(View v, String productId);

}
