/*
 * Fades a loaded image in over 500 ms the first time its URI is displayed; later displays of that
 * URI show it without animation. A load that ends with no bitmap falls back to ProductAdapter's
 * shared placeholder, if one has been set.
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

class FadeImageLoadingListener extends SimpleImageLoadingListener {

    /**
     * The list is static and synchronized, so every instance shares it, and URIs already faded in
     * stay recorded across listeners and threads.
     */
    static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        final ImageView imageView = (ImageView) view;
        if (loadedImage != null) {
            boolean firstDisplay = !shownUrls.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                shownUrls.add(imageUri);
            }
        } else {
            if (ProductAdapter.placeholder != null) {
                imageView.setImageDrawable(ProductAdapter.placeholder);
            }
        }
    }
}
