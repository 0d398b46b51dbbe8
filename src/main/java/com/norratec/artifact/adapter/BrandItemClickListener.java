/*
 * Handles taps in one brand grid page. Unless ClickThrottle reports a fast repeat click, it logs
 * an event carrying the brand id and starts BrandActivity for the tapped brand.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.BrandActivity;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;

import java.util.List;

class BrandItemClickListener implements AdapterView.OnItemClickListener {

    final BrandAdapter4 adapter;
    /**
     * The page's own sublist, so the grid position indexes it directly.
     */
    final List brands;

    BrandItemClickListener(BrandAdapter4 adapter, List brands) {
        this.adapter = adapter;
        this.brands = brands;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (!ClickThrottle.isFastClick()) {
            LogReporter.sendEventLog("", 2, "023", ((BrandBean)brands.get(position)).getBrand_id(), "0123001");
            Intent intent = new Intent(adapter.context, BrandActivity.class);
            // The activity receives the brand id under "brandid" and the flag "animition" set to
            // false.
            intent.putExtra("brandid", ((BrandBean)brands.get(position)).getBrand_id());
            intent.putExtra("animition", false);
            adapter.context.startActivity(intent);
        }
    }
}
