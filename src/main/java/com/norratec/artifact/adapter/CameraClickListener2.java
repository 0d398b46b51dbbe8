/*
 * Handles a tap on a feed row's camera icon. Unless ClickThrottle reports a fast repeat click, it
 * opens CameraFullActivity for the row's product when the camera is available, and otherwise shows
 * a toast asking the user to enable camera permission. The feed's system tags and subject id go
 * along in a SendSquareIntentBean.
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
import com.norratec.artifact.util.ToastUtils;

class CameraClickListener2 implements View.OnClickListener {
	final SquareFeedAdapter3 adapter;
	final SquareProductBean product;
	final SquareFeedItemBean feed;

	CameraClickListener2(SquareFeedAdapter3 squareFeedAdapter3, SquareProductBean squareProductBean, SquareFeedItemBean squareFeedItemBean) {
		adapter = squareFeedAdapter3;
		product = squareProductBean;
		feed = squareFeedItemBean;
	}

	@Override
	public void onClick(View v) {
		// A throttled repeat tap does nothing at all: it neither launches the activity nor shows a
		// toast.
		if (!ClickThrottle.isFastClick()) {
			if (CommonUtils.isCameraAvailable()) {
				Intent intent = new Intent(adapter.context, CameraFullActivity.class);
				intent.putExtra("animition", false);
				// The product id goes under the key "bean" here, while ProductClickListener3 uses
				// "id" for the same value.
				intent.putExtra("bean", product.getProduct_id());
				SendSquareIntentBean squareIntentBean = new SendSquareIntentBean();
				squareIntentBean.setSystemTagList(feed.getSystem_tag());
				squareIntentBean.setDataId(feed.getSubject_id());
				intent.putExtra("sendsquare", squareIntentBean);
				adapter.context.startActivity(intent);
			} else {
				ToastUtils.showCustomToast(adapter.context, "没有相机权限，请开启");
			}
		}
	}
}
