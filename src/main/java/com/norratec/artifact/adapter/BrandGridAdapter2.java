/*
 * Fills one page grid of the brand pager. Each cell shows a brand name and its logo, loaded
 * through the shared image loader with the owning list adapter's display options, or the shared
 * placeholder when the logo URL is empty.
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

class BrandGridAdapter2 extends BaseListAdapter<BrandBean> {
    
    private final BrandListAdapter listAdapter;

    public BrandGridAdapter2(BrandListAdapter listAdapter, Context context, List<BrandBean> items) {
        super(context, items);
        this.listAdapter = listAdapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh cell on every call and does not reuse convertView, which stays cheap
        // because a page holds at most eight brands.
        View view = inflater.inflate(R.layout.gridview_item_brand2, null);
        TextView titleText = (TextView)view.findViewById(R.id.grid_title_text);
        ImageView logoImage = (ImageView)view.findViewById(R.id.grid_logo_image);
        final BrandBean item = items.get(position);
        titleText.setText(item.getBrand_name());
        if (!TextUtils.isEmpty(item.getBrand_logo())) {
            ImageLoader.getInstance().displayImage(item.getBrand_logo(), logoImage, listAdapter.displayOptions, loadingListener);
        } else {
            logoImage.setImageDrawable(defaultDrawable);
        }
        return view;
    }

}
