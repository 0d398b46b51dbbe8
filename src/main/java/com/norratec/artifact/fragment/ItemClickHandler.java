/*
 * Opens the detail screen for a tapped row in SaleListFragment's list. It logs a click event, then
 * starts InformationActivity with the item, its id, a big-image flag and a share-page address
 * built from the stored token and version.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.InformationActivity;
import com.norratec.artifact.bean.InformationItemBean;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.UserPrefs;

import java.io.Serializable;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    /**
     * Source of the adapter, the informationItems list and the host activity used on each tap.
     */
    final SaleListFragment fragment;
    
    ItemClickHandler(SaleListFragment fragment) {
	this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
	    long arg3) {
	// Row 0 maps to no item, so a tap there does nothing; from row 1 on, the item index is
	// position - 1, so position 3 reads item 2.
	if (position >= 1) {
	    boolean isBigImage = false;
	    // The adapter's view type 4 marks a big-image row; every other type sends false.
	    isBigImage = (fragment.adapter.getItemViewType(position - 1) == 4) ? true
		    : false;
	    LogReporter.sendEventLog(null, 2, "003",
		    fragment.informationItems.get(position - 1).getId(), "0110001");
	    Intent intent = new Intent(fragment.getBaseActivity(),
		    InformationActivity.class);
	    intent.putExtra("animition", false);
	    intent.putExtra("isbigimage", isBigImage);
	    intent.putExtra("informationid",
		    fragment.informationItems.get(position - 1).getId());
	    intent.putExtra("referrer", "003");
	    intent.putExtra("itembean",
		    (Serializable) fragment.informationItems.get(position - 1));

	    // The share address joins the current token, app version and item id, and ends with
	    // flag=app.
	    StringBuffer sb = new StringBuffer();
	    sb.append("http://h5.example/share/article.php?token=");
	    sb.append(UserPrefs.getToken());
	    sb.append("&v=");
	    sb.append(UserPrefs.getVersion());
	    sb.append("&id=");
	    sb.append(fragment.informationItems.get(position - 1).getId());
	    sb.append("&flag=app");
	    intent.putExtra("url", sb.toString());
	    // fragment.adapter and informationItems must already be filled when a row is tapped, since
	    // both are read here without null checks.
	    fragment.getBaseActivity().startActivity(intent);
	    
	}
    }
}
