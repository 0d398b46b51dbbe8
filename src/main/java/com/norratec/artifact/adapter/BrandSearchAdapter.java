/*
 * Shows brands grouped under named headers: each BrandSearchListBean in groups is one section,
 * headed by the group name and holding its brand list as rows. Header rows reuse views through
 * CategoryTextHolder and brand rows through CategoryTextImageHolder. Logos load through the shared
 * image loader with a BrandSearchImageListener. The constructor puts a fallback drawable in the
 * static defaultDrawable field, which that listener reads when a load yields no bitmap. setGroups
 * swaps the data and rebuilds flatBrands, one list of all brands in section order.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.BrandSearchBean;
import com.norratec.artifact.bean.BrandSearchListBean;
import com.norratec.artifact.view.SectionedAdapter;

import java.util.ArrayList;
import java.util.List;

public class BrandSearchAdapter extends SectionedAdapter implements SectionIndexer {
    protected ImageLoadingListener imageLoadingListener;
    Context context;
    List<BrandSearchListBean> groups;
    List<BrandSearchBean> flatBrands;
    /**
     * Static, so it is shared by every adapter instance and replaced by each constructor call;
     * BrandSearchImageListener reads it through the class and skips it while it is null.
     */
    static Drawable defaultDrawable;
    private DisplayImageOptions imageOptions;

    public BrandSearchAdapter(Context context, List<BrandSearchListBean> groups) {
        this.context = context;
        this.groups = groups;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                2130903214);
        defaultDrawable = new BitmapDrawable(bitmap);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(defaultDrawable)
                .showImageOnLoading(defaultDrawable).build();
        imageLoadingListener = new BrandSearchImageListener();
        flatBrands = new ArrayList<BrandSearchBean>();
        buildFlatList();
    }

    /**
     * Concatenates the brand lists in group order, so groups [A: x, y] and [B: z] give [x, y, z].
     * Clearing first keeps repeated calls, such as from setGroups, from duplicating entries.
     */
    private void buildFlatList() {
        flatBrands.clear();
        for (int i = 0; i < groups.size(); i++) {
            flatBrands.addAll(groups.get(i).getBrandList());
        }
    }

    @Override
    public int computeSectionCount() {
        return groups.size();
    }

    @Override
    public int computeItemCount(int section) {
        return groups.get(section).getBrandList().size();
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        CategoryTextHolder holder;

        if (convertView == null) {
            holder = new CategoryTextHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.v5_item_category_text, null);
            holder.text = (TextView) convertView.findViewById(R.id.category_text);
            convertView.setTag(holder);
        } else {
            holder = (CategoryTextHolder) convertView.getTag();
        }
        BrandSearchListBean item = groups.get(section);
        holder.text.setText(item.getName());
        return convertView;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        CategoryTextImageHolder holder;
        if (convertView == null) {
            holder = new CategoryTextImageHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.v5_item_category_image, null);
            holder.text = (TextView) convertView.findViewById(R.id.v5_categoryitem_name);
            holder.image = (ImageView) convertView.findViewById(R.id.v5_categoryitem_image);
            convertView.setTag(holder);
        } else {
            holder = (CategoryTextImageHolder) convertView.getTag();
        }
        // section picks the group and position indexes into that group's own brand list, not into
        // flatBrands.
        BrandSearchBean item = groups.get(section).getBrandList().get(position);
        holder.text.setText(item.getName());

        // An empty or null logo URL shows the fallback at once without calling the loader, which
        // also replaces any logo left on a recycled row.
        if (!TextUtils.isEmpty(item.getLogo())) {
            ImageLoader.getInstance().displayImage(item.getLogo(), holder.image,
                    imageOptions, imageLoadingListener);
        } else {
            holder.image.setImageDrawable(defaultDrawable);
        }
        return convertView;
    }

    @Override
    public Object getSectionItem(int section, int position) {
        return null;
    }

    @Override
    public long getSectionItemId(int section, int position) {
        return 0;
    }

    public void setGroups(List<BrandSearchListBean> groups) {
        this.groups = groups;
        buildFlatList();
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Counts rows up to the first group whose upper-cased first name character has the char code
     * sectionIndex; each earlier group adds its brand count plus one for its header. With groups
     * A(3), B(2), C(4) and sectionIndex 'C', start goes 0, 4, 7, and 7 is returned. With no match
     * the total row count is returned. Every group name checked must be non-empty, or charAt(0)
     * throws.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getName().toUpperCase().charAt(0) == sectionIndex) {
                break;
            }
            start = start + groups.get(i).getBrandList().size() + 1;
        }
        return start;
    }
}
