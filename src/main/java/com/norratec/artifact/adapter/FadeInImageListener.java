/*
 * Fades in each image URL the first time it loads and records the URL in a shared synchronized
 * list, so later loads of that URL appear without animation. When loading completes with no
 * bitmap, the view gets RelatedProductAdapter's static placeholder once one has been created.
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

class FadeInImageListener extends SimpleImageLoadingListener {

    /**
     * Static, so every listener instance shares it; it grows by one entry per distinct URL
     * displayed.
     */
    static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView imageView = (ImageView) view;
        if (loadedImage != null) {
            if (!displayedUrls.contains(imageUri)) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedUrls.add(imageUri);
            }
        } else {
            if (RelatedProductAdapter.placeholder != null) {
                imageView.setImageDrawable(RelatedProductAdapter.placeholder);
            }
        }
    }
}
