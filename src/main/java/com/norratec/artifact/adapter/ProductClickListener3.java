/*
 * Opens ProductDetailActivity for the tapped product of a feed row. It passes the product id under
 * "id", animition set to false, and a SendSquareIntentBean with the feed's system tags and subject
 * id under "sendsquare".
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareProductBean;

class ProductClickListener3 implements View.OnClickListener {
	final SquareFeedAdapter3 adapter;
	final SquareProductBean product;
	final SquareFeedItemBean feed;

	ProductClickListener3(SquareFeedAdapter3 squareFeedAdapter3, SquareProductBean squareProductBean, SquareFeedItemBean squareFeedItemBean) {
		adapter = squareFeedAdapter3;
		product = squareProductBean;
		feed = squareFeedItemBean;
	}

	@Override
	public void onClick(View v) {
		// There is no click throttle or camera check here, so each tap starts a new activity.
		Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
		intent.putExtra("animition", false);
		intent.putExtra("id", product.getProduct_id());
		SendSquareIntentBean squareIntentBean = new SendSquareIntentBean();
		squareIntentBean.setSystemTagList(feed.getSystem_tag());
		squareIntentBean.setDataId(feed.getSubject_id());
		intent.putExtra("sendsquare", squareIntentBean);
		adapter.context.startActivity(intent);
	}
}
