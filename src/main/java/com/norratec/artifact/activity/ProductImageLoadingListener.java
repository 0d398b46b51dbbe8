/*
 * Fades in each product image the first time its URI finishes loading. When loading yields no
 * bitmap, the activity's placeholderDrawable is shown instead. loadedUrls records URIs that have
 * already been animated, so a later load of the same image appears without fading again.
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

class ProductImageLoadingListener extends SimpleImageLoadingListener {

    final ProductDetailActivity activity;
    /**
     * Collections.synchronizedList locks each contains and add call separately.
     */
    final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    ProductImageLoadingListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView imageView = (ImageView) view;
        if (loadedImage != null) {
            if (!this.loadedUrls.contains(imageUri)) {
                // The fade lasts 500 ms.
                FadeInBitmapDisplayer.animate(imageView, 500);
                this.loadedUrls.add(imageUri);
            }
        } else {
            imageView.setImageDrawable(this.activity.placeholderDrawable);
        }
    }
}
