/*
 * Fades in an image the first time its URI finishes loading and shows it without animation
 * afterwards. Seen URIs are tracked in one static list shared by all instances.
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

/**
 * 淡入动画图片加载监听
 */
class FadeInImageListener2 extends SimpleImageLoadingListener {
    /**
     * Static, so shared by every instance, and wrapped in a synchronized list; this code never
     * removes entries, so a URI fades only once per process.
     */
    static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            // contains is a linear scan over the list.
            boolean firstDisplay = !loadedUris.contains(imageUri);
            if (firstDisplay) {
                // Runs a 500 ms fade. A null bitmap skips both the animation and the recording.
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUris.add(imageUri);
            }
        }
    }
}
