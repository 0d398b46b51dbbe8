/*
 * Binds a list of BrandBean items to rows that show a brand name and a logo, reusing row views
 * through a BrandHolder stored as each row's tag. The constructor decodes one fallback bitmap and
 * stores it in the inherited defaultDrawable field. It then builds image-loader options that cache
 * in memory and on disk and show that fallback while loading and on failure. getView picks one of
 * three logo sources for each row.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.BrandBean;

import java.util.List;

public class BrandAdapter2 extends BaseListAdapter<BrandBean> {

    private DisplayImageOptions imageOptions;

    public BrandAdapter2(Context context, List<BrandBean> list) {
        super(context, list);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.bg_brand_logo);
        // Kept in the inherited field so getView can set it directly when an item has no logo URL,
        // without going through the loader.
        defaultDrawable = new BitmapDrawable(bitmap);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(defaultDrawable)
                .showImageOnLoading(defaultDrawable)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandHolder holder = null;
        if (convertView == null) {
            holder = new BrandHolder(this);
            convertView = inflater.inflate(R.layout.v5_item_brand, null);

            holder.logo = (ImageView) convertView
                    .findViewById(R.id.v5_brand_image);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.v5_brand_name);
            convertView.setTag(holder);
        } else {
            holder = (BrandHolder) convertView.getTag();
        }
        BrandBean item = items.get(position);
        holder.nameText.setText(item.getBrand_name());
        // Every branch sets the logo, so a recycled row never keeps the previous item's image.
        // Position 0 always shows a fixed drawable and ignores its item's logo. An empty or null
        // URL skips the loader and shows the fallback.
        if (position == 0) {
            holder.logo.setImageResource(R.drawable.btn_brand_unknown);
        } else if (!TextUtils.isEmpty(item.getBrand_logo())) {
            ImageLoader.getInstance().displayImage(item.getBrand_logo(),
                    holder.logo, imageOptions, loadingListener);
        } else {
            holder.logo.setImageDrawable(defaultDrawable);
        }
        return convertView;
    }
}
