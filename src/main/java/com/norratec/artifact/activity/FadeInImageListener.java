/*
 * Fades an image in the first time a given URL finishes loading into a view, and shows it plainly
 * on later loads. The URLs already faded are kept in one static synchronized list that every
 * instance shares.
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

class FadeInImageListener extends SimpleImageLoadingListener {
    static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<>());

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = (ImageView) view;
            boolean flag = !displayedUrls.contains(s);
            if (flag) {
                // The fade lasts 500 ms; a URL already in the list, or a null bitmap, gets no
                // animation.
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedUrls.add(s);
                return;
            }
        }
    }
}
