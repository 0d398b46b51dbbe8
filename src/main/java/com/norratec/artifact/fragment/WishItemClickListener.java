/*
 * Opens ProductDetailActivity for a tapped wish-list row, passing the product id, unless
 * ClickThrottle reports the tap as too fast.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.bean.MyWishProductItemBean;
import com.norratec.artifact.util.ClickThrottle;

class WishItemClickListener implements AdapterView.OnItemClickListener {
	final WishListFragment fragment;

	WishItemClickListener(WishListFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Row 0 carries no item, so row n maps to index n - 1 of items; for example, tapping row 3
		// opens items.get(2).
		if (position == 0) {
			return;
		}
		if (!ClickThrottle.isFastClick()) {
			Intent intent = new Intent(fragment.getActivity(),
					ProductDetailActivity.class);
			intent.putExtra("animition", false);
			MyWishProductItemBean product = fragment.items.get(position - 1);
			intent.putExtra("id", product.getId());
			fragment.startActivity(intent);
		}
	}
}
