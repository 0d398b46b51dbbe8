/*
 * Fades a loaded recommend image in over 500 ms the first time its URI completes, tracked in a
 * static list shared by every instance of this class only. When loading completes without a
 * bitmap, it shows ProductSimpleAdapter's static fallback drawable, if that has been set.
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

class ProductSimpleImageListener extends SimpleImageLoadingListener {

    static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView imageView = (ImageView) view;
        if (loadedImage != null) {
            // The URI is recorded only after the fade starts, so later completions for the same
            // URI show without animating.
            boolean firstDisplay = !loadedUris.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUris.add(imageUri);
            }
        }

        else {
            if (ProductSimpleAdapter.defaultDrawable != null) {
                imageView.setImageDrawable(ProductSimpleAdapter.defaultDrawable);
            }
        }
    }
}
