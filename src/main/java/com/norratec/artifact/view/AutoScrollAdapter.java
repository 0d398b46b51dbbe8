/*
 * Builds the image rows of a Gallery from a list of URLs. Each position is mapped back to a URL by
 * taking it modulo the list size. Each ImageView first shows the gallery's default drawable, and
 * ImageLoader then loads the URL into it, reporting to the shared listener.
 */
package com.norratec.artifact.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Images of an AutoScrollGallery; with more than one image the row repeats without end.
 */
@SuppressWarnings("deprecation")
class AutoScrollAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> imageUrls;
    private final LoadedImageListener imageListener;

    AutoScrollAdapter(Context context, List<String> imageUrls, LoadedImageListener imageListener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.imageListener = imageListener;
    }

    @Override
    public int getCount() {
        // With two or more URLs the count is Integer.MAX_VALUE, so the Gallery never reaches an
        // end. With zero or one URL the real count is reported, so no repeat happens.
        return imageUrls.size() > 1 ? Integer.MAX_VALUE : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // Position modulo the list size gives the URL; for example, position 7 with 3 URLs gives
        // index 1.
        return imageUrls.get(position % imageUrls.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives as convertView; only when there is none is a new full-size FIT_XY
        // ImageView made.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
                    Gallery.LayoutParams.MATCH_PARENT));
        }
        // Resetting to the placeholder stops a reused view from showing its previous image while
        // the new one loads.
        imageView.setImageDrawable(imageListener.gallery.defaultDrawable);
        ImageLoader.getInstance().displayImage((String) getItem(position), imageView, imageListener);
        return imageView;
    }
}
