/*
 * Image-loading callback for the gallery. The first successful load of each URI fades in over 500
 * ms, later loads of the same URI appear without animation, and a load with no bitmap shows the
 * gallery's default drawable.
 */
package com.norratec.artifact.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class LoadedImageListener extends SimpleImageLoadingListener {
	
	/**
	 * URIs that have already faded in; the list grows by one entry for each distinct URI that
	 * loads.
	 */
	final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());
	final AutoScrollGallery gallery;
	LoadedImageListener(AutoScrollGallery gallery){
		this.gallery = gallery;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		if(loadedImage != null){
			boolean firstDisplay = !loadedUris.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUris.add(imageUri);
			}
		}else{
			imageView.setImageDrawable(gallery.defaultDrawable);
		}
		
	}
	
}
