/*
 * Handles a tap on a feed row's product area. It opens the product detail screen with animation
 * off, the product id under "id", and the feed's system tags and subject id in a
 * SendSquareIntentBean. It then logs an event for that product.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareProductBean;
import com.norratec.artifact.util.LogReporter;

class ProductClickListener implements View.OnClickListener {
	final SquareFeedAdapter2 adapter;
	final SquareProductBean product;
	final SquareFeedItemBean feed;

	ProductClickListener(SquareFeedAdapter2 adapter, SquareProductBean product, SquareFeedItemBean feed) {
		this.adapter = adapter;
		this.product = product;
		this.feed = feed;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context,ProductDetailActivity.class);
		intent.putExtra("animition", false);
		intent.putExtra("id", this.product.getProduct_id());
		SendSquareIntentBean senSquareBean = new SendSquareIntentBean();
		senSquareBean.setSystemTagList(feed.getSystem_tag());
		senSquareBean.setDataId(feed.getSubject_id());
		intent.putExtra("sendsquare", senSquareBean);
		adapter.context.startActivity(intent);
		LogReporter.sendEventLog(null, 2,"012",this.product.getProduct_id(),"0112031");
	}

}
