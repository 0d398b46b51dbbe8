/*
 * Supplies rows for the wishlist product list on top of BaseListAdapter, which receives the
 * context and item list. Each new row is inflated from item_wishlist_product and tagged with a
 * WishViewHolder, and a recycled row has its holder read back. The image options cache in memory
 * and on disk, honour EXIF orientation, and show the default_small drawable while loading and on
 * failure.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.MyWishProductItemBean;

import java.util.List;

/**
 * Wishlist product list adapter.
 * <p>愿望单商品列表</p>
 */
public class WishProductAdapter extends BaseListAdapter<MyWishProductItemBean> {

    /**
     * Image display options with placeholder image.
     * <p>默认的占位图。</p>
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageOnFail(R.drawable.default_small)
            .showImageOnLoading(R.drawable.default_small).build();

    public WishProductAdapter(Context context, List<MyWishProductItemBean> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wishlist_product, null);
            WishViewHolder wishViewHolder = new WishViewHolder(this);
            convertView.setTag(wishViewHolder);
        } else {
            WishViewHolder wishViewHolder = (WishViewHolder) convertView.getTag();
        }

        return convertView;
    }

}
