/*
 * Shows a loaded bitmap in a fixed ImageView and toggles the layout around it. The layout becomes
 * visible only when a non-null bitmap arrives, and is hidden on a null bitmap or a failed load.
 * The container passed in by the loader is cast but not used; the ImageView given to the
 * constructor receives the image.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * 详情图片加载回调
 */
class DetailImageCallBack extends BitmapLoadCallBack {
	final SquareDetailActivity activity;
	/**
	 * Target for the bitmap, independent of the view the loader reports.
	 */
	final ImageView imageView;
	/**
	 * Hidden whenever there is no image, so no empty frame stays on screen.
	 */
	final LinearLayout layout;

	DetailImageCallBack(SquareDetailActivity activity, ImageView imageView, LinearLayout layout) {
		this.activity = activity;
		this.imageView = imageView;
		this.layout = layout;
	}

	public void showBitmap(ImageView container, String uri,
                           Bitmap bitmap, BitmapDisplayConfig config,
                           BitmapLoadFrom from) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}
	}

	public void showFallback(ImageView container, String uri, Drawable drawable) {
		layout.setVisibility(View.GONE);
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
		// The cast requires the load to be bound to an ImageView; any other view throws
		// ClassCastException.
		showBitmap((ImageView) container, uri, bitmap, config, from);
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {
		showFallback((ImageView) container, uri, drawable);
	}
}
