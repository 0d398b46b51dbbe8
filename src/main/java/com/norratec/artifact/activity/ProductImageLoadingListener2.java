/*
 * Finishes each product image load for ProductDetailActivity2. A loaded bitmap fades in over 500
 * ms, but only the first time its URI completes. A failed load falls back to the activity's
 * defaultDrawable.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ProductImageLoadingListener2 extends SimpleImageLoadingListener {
	final ProductDetailActivity2 activity;
	/**
	 * Holds the URIs that have already faded in. The list only grows, and the synchronized wrapper
	 * keeps adds and lookups consistent across threads.
	 */
	final List<String> loadedUrls = Collections
			.synchronizedList(new LinkedList<String>());

	ProductImageLoadingListener2(ProductDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
		ImageView imageView = (ImageView) view;
		boolean firstDisplay = !loadedUrls.contains(imageUri);
		if (loadedBitmap != null) {
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
			}
		} else {
			imageView.setImageDrawable(activity.defaultDrawable);
		}
	}
}
