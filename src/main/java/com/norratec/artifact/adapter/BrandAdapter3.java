/*
 * Binds brand search results to rows showing each brand's name and logo, using the inherited item
 * list, context, fallback drawable and loading listener. The constructor prepares the fallback
 * image and the loader options once. getView then inflates a row, or reuses one through its
 * BrandViewHolder tag, and fills it from the bean at that position.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.BrandSearchBean;

import java.util.List;

public class BrandAdapter3 extends BaseListAdapter<BrandSearchBean> {

    private DisplayImageOptions options;

    public BrandAdapter3(Context context, List<BrandSearchBean> list) {
        super(context, list);
        // img_default becomes the inherited defaultDrawable, which is shown while a logo loads,
        // when a load fails, and when a brand has no logo URL.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_default);
        defaultDrawable = new BitmapDrawable(bmp);

        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageOnFail(defaultDrawable).showImageOnLoading(defaultDrawable).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder;

        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once into a holder stored as the row's tag.
        if (convertView == null) {
            holder = new BrandViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_3, null);
            holder.title = (TextView) convertView.findViewById(R.id.brandTitle);
            holder.logo = (ImageView) convertView.findViewById(R.id.brandLogo);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }

        BrandSearchBean bean = items.get(position);
        holder.title.setText(bean.getName());

        if (!TextUtils.isEmpty(bean.getLogo())) {
            ImageLoader.getInstance().displayImage(bean.getLogo(), holder.logo, options, loadingListener);
        } else {
            holder.logo.setImageDrawable(defaultDrawable);
        }

        return convertView;
    }
}
