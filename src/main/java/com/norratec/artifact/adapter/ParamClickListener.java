/*
 * Opens the city picker from a product detail row and expects a result back in the launching
 * activity.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.activity.SelectCityActivity;
import com.norratec.artifact.util.AppConstants;

class ParamClickListener implements View.OnClickListener {
    /**
     * Its context field supplies both the intent's source and the activity that starts the picker.
     */
    final DetailParamAdapter adapter;
    
    ParamClickListener(DetailParamAdapter adapter) {
        this.adapter = adapter;
    }
    
    /**
     * The adapter's context must be an Activity, or the cast below throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        // The adapter's context is the product page (either version). The result returns there
        // under request code AppConstants.level1.
        Intent intent=new Intent(adapter.context,SelectCityActivity.class);
        intent.putExtra("fromCenter", true);
        intent.putExtra("from","detail");
        intent.putExtra("animition", false);
        intent.putExtra("referrer", "007");
        ((android.app.Activity)adapter.context).startActivityForResult(intent, AppConstants.level1);
    }
}
