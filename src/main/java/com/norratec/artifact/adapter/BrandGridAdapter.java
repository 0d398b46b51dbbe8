/*
 * Binds one page of brands in the top pager's grid: each cell shows a brand name and a logo loaded
 * with the display options of the owning BrandAdapter4.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.BrandBean;

import java.util.List;

class BrandGridAdapter extends BaseListAdapter<BrandBean> {

    final BrandAdapter4 adapter;

    public BrandGridAdapter(BrandAdapter4 adapter, Context context, List items) {
        super(context, items);
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh cell on every call and ignores convertView, so no holder is kept.
        View view = inflater.inflate(R.layout.brand_gridview_item, null);
        TextView title = (TextView) view.findViewById(R.id.grid_brand_tv);
        ImageView logo = (ImageView) view.findViewById(R.id.brand_even_logo);

        BrandBean bean = items.get(position);
        title.setText(bean.getBrand_name());
        // Without a logo URL, the inherited default drawable is set instead of starting a load.
        if (!TextUtils.isEmpty(bean.getBrand_logo())) {
            ImageLoader.getInstance().displayImage(bean.getBrand_logo(), logo,
                    adapter.displayOptions, loadingListener);
        } else {
            logo.setImageDrawable(defaultDrawable);
        }
        return view;
    }
}
