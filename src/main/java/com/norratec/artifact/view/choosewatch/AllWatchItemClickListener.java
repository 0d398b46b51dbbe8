/*
 * Opens the product detail screen for a tapped item in the brand's watch list, first logging an
 * event with the item's product id, then passing that id with referrer "008" and animation turned
 * off.
 */
package com.norratec.artifact.view.choosewatch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.bean.SearchWatchItemArrayBean;
import com.norratec.artifact.util.LogReporter;

class AllWatchItemClickListener implements AdapterView.OnItemClickListener {
	final AllWatchForBrandView brandView;

	AllWatchItemClickListener(AllWatchForBrandView brandView) {
		this.brandView = brandView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The item is read through the list's adapter, so the cast needs that adapter to hold
		// SearchWatchItemArrayBean items; any other type throws ClassCastException before the log
		// or the launch happens.
		LogReporter.sendEventLog(null, 2, "008", ((SearchWatchItemArrayBean) parent.getAdapter().getItem(position)).getProduct_id(), "0108009");
		Intent productIntent = new Intent(brandView.getContext(), ProductDetailActivity.class);
		productIntent.putExtra("animition", false);
		productIntent.putExtra("id", ((SearchWatchItemArrayBean) parent.getAdapter().getItem(position)).getProduct_id());
		productIntent.putExtra("referrer", "008");
		brandView.getContext().startActivity(productIntent);
	}

}
