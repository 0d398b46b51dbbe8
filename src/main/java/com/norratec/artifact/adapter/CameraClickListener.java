/*
 * Handles a tap on a feed row's camera icon. It drops rapid repeat taps and logs an event for the
 * product. It then opens the full-screen camera with the product id and the feed's system tags and
 * subject id, or shows a toast when the camera can't be used.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.CameraFullActivity;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareProductBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;

class CameraClickListener implements View.OnClickListener {
	final SquareFeedAdapter2 adapter;
	final SquareProductBean product;
	final SquareFeedItemBean feed;

	CameraClickListener(SquareFeedAdapter2 adapter, SquareProductBean product, SquareFeedItemBean feed) {
		this.adapter = adapter;
		this.product = product;
		this.feed = feed;
	}

	@Override
	public void onClick(View view) {
		// ClickThrottle drops a tap that follows the previous one too closely, so a double tap
		// can't launch two camera screens.
		if (ClickThrottle.isFastClick()) {
			return;
		}
		LogReporter.sendEventLog(null, 2,"012",this.product.getProduct_id(),"0112003");
		if (CommonUtils.isCameraAvailable()) {
			Intent intent = new Intent(adapter.context, CameraFullActivity.class);
			intent.putExtra("animition", false);
			// The product id travels under the key "bean", not "id" as in ProductClickListener.
			intent.putExtra("bean", product.getProduct_id());
			SendSquareIntentBean senSquareBean = new SendSquareIntentBean();
			senSquareBean.setSystemTagList(feed.getSystem_tag());
			senSquareBean.setDataId(feed.getSubject_id());
			intent.putExtra("sendsquare", senSquareBean);
			adapter.context.startActivity(intent);

		} else {
			// The toast asks the user to turn on camera permission.
			ToastUtils.showCustomToast(adapter.context, "没有相机权限，请开启");
		}
	}
}
