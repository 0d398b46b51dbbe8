/*
 * Shows a brand list in which rows with an empty brand id are letter headers and the others are
 * brands with a logo and name. getView picks or reuses the holder for each row's type and binds
 * it, marking the brand whose id was set from outside as selected. The indexer methods map rows to
 * section codes, which are character codes of an upper-case first letter.
 */
package com.norratec.artifact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.view.CommentItemCallback;

import java.util.List;

/**
 * 品牌列表adapter
 */
public class BrandAdapter extends BaseListAdapter<BrandBean> implements SectionIndexer , CommentItemCallback{
    
    /**
     * Compared with each brand row's id in getView; null or empty means no row is marked.
     */
    private String selectedBrandId;
    
    private DisplayImageOptions displayOptions;
    
    /** This adapter's own placeholder, so other adapters cannot replace it. */
    private BitmapDrawable defaultDrawable;
    
    public BrandAdapter(Context context, List<BrandBean> items) {
        super(context, items);
        
        // The placeholder is decoded once here and shown while a logo loads, when a load fails,
        // and when a brand has no logo URL.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zhanweitu);
        defaultDrawable = new BitmapDrawable(bitmap);
        
        displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .showImageOnFail(defaultDrawable)
        .showImageOnLoading(defaultDrawable)
        .build();
    }
    
    /**
     *选择的品牌ID 当选择的品牌是此品牌时，字体为红色
     */
    public void setSelectedBrandId(String brandId) {
        // Rows already on screen keep their look until they are bound again, so the list must be
        // redrawn for the change to show.
        this.selectedBrandId = brandId;
    }
    
    @Override
    public boolean isSectionHeader(int position) {
        return 1 == position ? true : false;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Rows with a null or empty brand id are type 1 (header); all others are type 0 (brand).
        return TextUtils.isEmpty(items.get(position).getBrand_id()) ? 1 : 0;
    }
    
    @Override
    public int getPositionForSection(int section) {
        // Scans rows in order and returns the first match, or -1. For a null-id row, the name's
        // first character is compared with the section code without upper-casing; for a brand row
        // whose upper-cased affinity letter equals the section, it rescans from index 0 for the
        // first row whose name starts with that character. Example: section 66 ('B') with a header
        // named "B" at index 4 and no earlier match returns 4.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getBrand_id() == null) {
                if (items.get(i).getBrand_name().charAt(0) == section) {
                    return i;
                }
                
            } else {
                char letter_affinity = items.get(i).getLetter_affinity().toUpperCase().charAt(0);
                if ((int)letter_affinity == section) {
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).getBrand_name().charAt(0) == section) {
                            return j;
                        }
                    }
                }
            }
        }
        return -1;
    }
    
    @Override
    public int getSectionForPosition(int position) {
        BrandBean bean = items.get(position);
        if (bean.getBrand_id() == null) {
            // Header rows use their name's first letter and brand rows their affinity letter, both
            // upper-cased and returned as a character code; for example, affinity "b" gives 66.
            return (int) bean.getBrand_name().toUpperCase().charAt(0);
        }
        return (int) bean.getLetter_affinity().toUpperCase().charAt(0);
    }
    
    @Override
    public Object[] getSections() {
        return null;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        
        BrandHeaderHolder headerHolder = null;
        BrandItemHolder itemHolder = null;
        // A recycled view is taken to carry the holder of the same kind, which the list ensures by
        // recycling views per view type.
        if (convertView != null && getItemViewType(pos) == 1) { 
            headerHolder = (BrandHeaderHolder) convertView.getTag();
        } else if (convertView != null && getItemViewType(pos) == 0) {
            itemHolder = (BrandItemHolder) convertView.getTag();
        } else if (getItemViewType(pos) == 1) {
            headerHolder = new BrandHeaderHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.brand_header, null);
            headerHolder.title = (TextView) convertView.findViewById(R.id.brand_title_image);
            convertView.setTag(headerHolder);
        } else {
            itemHolder = new BrandItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_brand, null);
            itemHolder.name = (TextView) convertView.findViewById(R.id.brand_name);
            itemHolder.logo = (ImageView) convertView.findViewById(R.id.brand_logo);
            itemHolder.checkMark = (ImageView) convertView.findViewById(R.id.selected);
            convertView.setTag(itemHolder);
        }
        
        BrandBean bean = items.get(pos);
        
        if (getItemViewType(pos) == 1) {
            headerHolder.title.setText(bean.getBrand_name());
        } else {
            itemHolder.name.setText(bean.getBrand_name());
            // Both branches set the color and the check mark, since a recycled row may still show
            // the previous row's selection.
            if (!TextUtils.isEmpty(selectedBrandId) && selectedBrandId.equals(bean.getBrand_id())) {
                itemHolder.name.setTextColor(Color.RED);
                itemHolder.checkMark.setVisibility(View.VISIBLE);
            } else {
                itemHolder.checkMark.setVisibility(View.GONE);
                itemHolder.name.setTextColor(Color.parseColor("#020202"));
            }
            
            // For an empty URL the default drawable is set directly, so a recycled logo view does
            // not keep another brand's image.
            if (!TextUtils.isEmpty(bean.getBrand_logo())) {
                ImageLoader.getInstance().displayImage(bean.getBrand_logo(), itemHolder.logo, displayOptions, loadingListener);
            } else {
                itemHolder.logo.setImageDrawable(defaultDrawable);
            }
        }
        return convertView;
    }
    
    /**
     * Two types, matching the 0 and 1 from getItemViewType, so the list keeps a separate recycle
     * pool for headers and brands.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
