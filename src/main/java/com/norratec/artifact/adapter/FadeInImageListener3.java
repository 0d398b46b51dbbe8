/*
 * Image loading listener that fades a bitmap in only the first time its URI finishes loading, and
 * falls back to the shared placeholder when no bitmap arrives. loadedUris is static and
 * synchronized, so every instance shares the record of URIs that were already faded in.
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
 * <p/>
 * “渐显式”图片加载监听器
 */
class FadeInImageListener3 extends SimpleImageLoadingListener {
    /**
     * 已加载图片地址
     */
    final static List<String> loadedUris = Collections
            .synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        ImageView imageView = (ImageView) view;
        if (loadedImage != null) {
            // A URI already in the list is shown without animation, for example when a row with
            // the same image scrolls back into view.
            boolean firstDisplay = !FadeInImageListener3.loadedUris
                    .contains(imageUri);
            if (firstDisplay) {
                // 执行动画
                FadeInBitmapDisplayer.animate(imageView, 500);
                FadeInImageListener3.loadedUris.add(imageUri);
            }
        } else {
            // 显示默认图
            if (SeriesModelAdapter.placeholderDrawable != null) {
                // placeholderDrawable is set by the SeriesModelAdapter constructor. While it is
                // null the view is left unchanged.
                imageView.setImageDrawable(SeriesModelAdapter.placeholderDrawable);
            }
        }
    }
}
