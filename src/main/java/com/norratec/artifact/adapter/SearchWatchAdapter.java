/*
 * Shows watch search results, each row with an image, a name, three attribute names and a price.
 * Images load through ImageLoader with memory and disk caching and RGB_565 bitmaps, and a default
 * drawable is used when a row has no image URL. Rows reuse their views through a holder stored in
 * the view's tag, so each field is set or cleared on every bind.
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
import com.norratec.artifact.bean.SearchWatchItemArrayBean;

import java.util.ArrayList;

/**
 * 搜索--》手表的适配器
 */

public class SearchWatchAdapter extends BaseListAdapter<SearchWatchItemArrayBean> {

    private DisplayImageOptions displayOptions;
    /**
     * Full-width comma; the p_8 name is cut at its first occurrence.
     */
    private final String separator = "，";

    public SearchWatchAdapter(Context context, ArrayList<SearchWatchItemArrayBean> items) {
        super(context, items);

        @SuppressWarnings("deprecation")
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.default_img_burse);
        defaultDrawable = new BitmapDrawable(bmp);

        // RGB_565 takes two bytes per pixel instead of four for ARGB_8888, halving bitmap memory
        // and dropping alpha.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(defaultDrawable)
                .showImageOnLoading(defaultDrawable)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchWatchViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_watch,
                    null);
            holder = new SearchWatchViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.search_item_watch_img);
            holder.name = (TextView) convertView
                    .findViewById(R.id.search_item_watch_name);
            holder.p9Name = (TextView) convertView
                    .findViewById(R.id.search_item_watch_p_9);
            holder.p8Name = (TextView) convertView
                    .findViewById(R.id.search_item_watch_p_8);
            holder.p22Name = (TextView) convertView
                    .findViewById(R.id.search_item_watch_p_22);
            holder.price = (TextView) convertView
                    .findViewById(R.id.search_item_watch_price);
            convertView.setTag(holder);
        } else {
            holder = (SearchWatchViewHolder) convertView.getTag();
        }

        SearchWatchItemArrayBean bean = items.get(position);
        // With no image URL, the default drawable is set directly instead of starting a load.
        if (!TextUtils.isEmpty(bean.getImage())) {
            ImageLoader.getInstance().displayImage(bean.getImage(), holder.image,
                    displayOptions, loadingListener);
        } else {
            holder.image.setImageDrawable(defaultDrawable);
        }

        if (bean != null) {
            holder.name.setText(bean.getName());
            // When a part is null its text view is cleared, so a recycled row does not keep its
            // earlier text.
            if (bean.getP_9() != null) {
                holder.p9Name.setText(bean.getP_9().getName());
            } else {
                holder.p9Name.setText("");
            }

            if (bean.getP_8() != null) {
                String name = bean.getP_8().getName();
                int index = 0;
                // Only the text before the first separator is shown, so "A，B" shows "A"; a name
                // without the separator shows in full.
                if (name.contains(separator)) {
                    index = name.indexOf(separator);
                    String realName = bean.getP_8().getName().substring(0, index);
                    holder.p8Name.setText(realName);
                } else {
                    holder.p8Name.setText(bean.getP_8().getName());
                }
            } else {
                holder.p8Name.setText("");
            }

            if (bean.getP_22() != null) {
                holder.p22Name.setText(bean.getP_22().getName());
            } else {
                holder.p22Name.setText("");
            }

            // The price is shown as given, with no formatting.
            holder.price.setText(bean.getPrice());
        }

        return convertView;
    }
}
