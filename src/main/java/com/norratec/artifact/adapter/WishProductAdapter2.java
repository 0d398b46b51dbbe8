/*
 * Shows wish-list products as rows with an image, a name and a price. The display options are
 * built once and shared by every row. getView inflates a row only when none is recycled and caches
 * its views in a WishProductViewHolder. It then binds each item's name, its first market price
 * value and its first gallery image.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.MyWishProductItemBean;

import java.util.List;

public class WishProductAdapter2 extends BaseListAdapter<MyWishProductItemBean> {
    private DisplayImageOptions options;

    public WishProductAdapter2(Context context,
            List<MyWishProductItemBean> items) {
        super(context, items);

        // Images are cached in memory and on disk, and EXIF orientation is taken into account. The
        // same drawable serves for both loading and failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(2130903065)
                .showImageOnLoading(2130903065).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WishProductViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, 2130968751, null);
            holder = new WishProductViewHolder(this);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.image);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.product_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.price);

            convertView.setTag(holder);
        } else {
            holder = (WishProductViewHolder) convertView.getTag();
        }

        MyWishProductItemBean item = items.get(position);

        holder.nameText.setText(item.getName());
        // Only the first entry of mkt_prices and of gallary is used, so each list needs at least
        // one entry for get(0) to succeed.
        holder.priceText.setText(item.getMkt_prices().get(0).getValue());
        ImageLoader.getInstance().displayImage(item.getGallary().get(0),
                holder.imageView, options);

        return convertView;
    }
}
