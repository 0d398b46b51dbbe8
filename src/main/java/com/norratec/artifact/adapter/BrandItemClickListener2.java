/*
 * Opens the brand screen for a tapped cell in one pager page. After dropping rapid repeat taps, it
 * logs an event with the brand id and starts BrandActivity with that id as an extra.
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

class BrandItemClickListener2 implements AdapterView.OnItemClickListener {
    
    /**
     * The same sublist the page's grid adapter shows, so the position a cell reports indexes it
     * directly.
     */
    private final List items;
    
    private final BrandListAdapter listAdapter;

    BrandItemClickListener2(BrandListAdapter owner , List items){
        this.listAdapter = owner;
        this.items = items;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        LogReporter.sendEventLog("", 2, "023", ((BrandBean) items.get(position)).getBrand_id(), "0123001");
        Intent intent = new Intent(listAdapter.context, BrandActivity.class);
        intent.putExtra("brandid", ((BrandBean) items.get(position)).getBrand_id());
        intent.putExtra("animition", false);
        listAdapter.context.startActivity(intent);
    }

}
