/*
 * Pages through a list of bitmaps for AddCardActivity, one zoomable PhotoView per page. Each page
 * gets a PhotoTapExitListener bound to its position, which runs the animation that closes the
 * pager. getCount treats a null list as empty.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norratec.artifact.view.zoomimage.PhotoView;

import java.util.List;

class PhotoPagerAdapter extends PagerAdapter {

    final AddCardActivity activity;
    private List<Bitmap> bitmaps;

    public PhotoPagerAdapter(AddCardActivity activity, List bitmaps) {
        this.activity = activity;
        this.bitmaps = bitmaps;
    }

    public View createPhotoView(ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setImageBitmap(bitmaps.get(position));
        // The view is added to the container and also returned as the page key. isViewFromObject
        // can then match it by identity, and destroyItem can remove it by casting the key back to
        // a View.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setOnPhotoTapListener(new PhotoTapExitListener(this, photoView, position));

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return bitmaps == null ? 0 : bitmaps.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        return createPhotoView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
