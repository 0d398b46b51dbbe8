/*
 * Finishes a poster selection once its image arrives. A loaded bitmap becomes a new
 * BeautifyImageView, which is stored as activity.beautifyView, centered in posterContainer and
 * logged with the poster id. A null bitmap or a failed load only shows a toast asking for another
 * style.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.norratec.artifact.bean.CameraPosterBean;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.view.BeautifyImageView;

class PosterBitmapLoadCallBack extends BitmapLoadCallBack<View> {
	final BeautifyPosterItemClickListener posterListener;
	final CameraPosterBean posterBean;

	PosterBitmapLoadCallBack(BeautifyPosterItemClickListener listener, CameraPosterBean posterBean) {
		this.posterListener = listener;
		this.posterBean = posterBean;
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		// The view is square, with titleBarHeight used for both sides, and it also receives the
		// status bar height.
		if (bitmap != null) {
			//格式为1比1
			posterListener.activity.beautifyView = new BeautifyImageView(posterListener.activity, posterListener.activity.titleBarHeight, posterListener.activity.titleBarHeight, bitmap, 1, ScreenUtils.getStatusBarHeight
					(posterListener.activity));
			// The layout params fix the same square size and center the view within the
			// LinearLayout.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(posterListener.activity.titleBarHeight, posterListener.activity.titleBarHeight);
			lp.gravity = Gravity.CENTER;
			posterListener.activity.beautifyView.setLayoutParams(lp);
			// Storing the view in activity.beautifyView matters because the combine runnable
			// builds the upload image from it.
			posterListener.activity.posterContainer.addView(posterListener.activity.beautifyView);
			//进行打点上报
			LogReporter.sendEventLog("013", 2, "015", posterBean.getPosters_id(), "0115005");
		} else {
			ToastUtils.showShortMessage(posterListener.activity, "暂无水印照片，请您重新选择款式");
		}
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {
		ToastUtils.showShortMessage(posterListener.activity, "暂无水印照片，请您重新选择款式");
	}
}
