/*
 * Runs after the image loader finishes a request. A URI's first successful load fades in over 500
 * ms, later loads of the same URI appear at once, and a failed load shows the shared placeholder
 * if one is set.
 */
package com.norratec.artifact.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片加载监听, 加载完成显示图片
 * 
 * 
 */
class FadeInImageListener2 extends SimpleImageLoadingListener {
	/**
	 * Static and synchronized, so every listener shares it; nothing here removes entries, so it
	 * holds one entry per distinct URI loaded.
	 */
	static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		if (loadedImage !=null) {
			boolean firstDisplay = !loadedUris.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUris.add(imageUri);
			}
		} else if (BaseListAdapter.defaultDrawable !=null) {
			imageView.setImageDrawable(BaseListAdapter.defaultDrawable);
		}
	}
}
