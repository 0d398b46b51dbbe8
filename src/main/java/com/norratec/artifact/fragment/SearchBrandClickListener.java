/*
 * Opens BrandActivity for a tapped row of the letter list, found in listItems by its position,
 * after logging a brand-click event with the fragment's referrer.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.BrandActivity;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.LogUtil;

class SearchBrandClickListener implements AdapterView.OnItemClickListener {
	final BrandListFragment fragment;

	SearchBrandClickListener(BrandListFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// Every tap is logged, including those the throttle drops.
		LogUtil.log("postion", "=======position========" + position);
		if (!ClickThrottle.isFastClick()) {
			BrandBean bean = fragment.listItems.get(position);
			String id = bean.getBrand_id();
			// Rows with a null brand id open nothing and log nothing.
			if (id != null) {
				LogReporter.sendEventLog(fragment.referrer, 2, "023", bean.getBrand_id(), "0123001");
				Intent intent = new Intent(fragment.getBaseActivity(), BrandActivity.class);
				intent.putExtra("brandid", id);
				intent.putExtra("animition", false);
				fragment.startActivity(intent);
			}
		}

	}
}
