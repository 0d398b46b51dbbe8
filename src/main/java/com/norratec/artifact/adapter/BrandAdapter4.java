/*
 * Backs a sectioned brand list with three row kinds chosen by each item's type: a top row holding
 * a ViewPager of brand grids, section title rows, and plain brand rows whose logo loads through
 * ImageLoader. setBrands supplies the brands for the top row, and buildPages splits them into
 * pages of eight, making one NoScrollGridView and one dot view per page. buildPages must run
 * before the top row is bound, because getView reads gridViews and dotLayouts. The first bind of
 * the top row creates the pager adapter and the dot strip, and later binds only refresh it.
 * BrandPageChangeListener recolours the dots as pages change, and the SectionIndexer methods map
 * letters to positions.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.view.CommentItemCallback;
import com.norratec.artifact.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter4 extends BaseListAdapter<BrandBean> implements SectionIndexer,
        CommentItemCallback {

    /**
     * Shared with BrandGridAdapter, which reads it to load logos in the paged grids; the default
     * drawable shows both while loading and on failure.
     */
    DisplayImageOptions displayOptions;

    /**
     * Created on the first bind of the top row; while it is non-null, later binds only call
     * notifyDataSetChanged instead of rebuilding the dots and the pager.
     */
    NoScrollGridAdapter pagerAdapter;

    /**
     * Source for the top pager only, set through setBrands and kept apart from the list items.
     */
    private List<BrandBean> brands;

    /**
     * One grid per page of up to eight brands, in page order.
     */
    List<NoScrollGridView> gridViews;

    /**
     * One indicator view per page, in the same order as gridViews; BrandPageChangeListener indexes
     * it by the selected page.
     */
    List<RelativeLayout> dotLayouts;

    int pageCount;
    /**
     * Number of brands on the first page, from zero to eight; getView uses it to pick the pager
     * height when there is a single page.
     */
    int firstPageCount = 0;

    /**
     * Decodes the default drawable once and builds display options that cache in memory and on
     * disk and honour EXIF orientation.
     */
    public BrandAdapter4(Context context, List<BrandBean> items) {
        super(context, items);

        @SuppressWarnings("deprecation")
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable
                .brand_default_two_rows_item);
        defaultDrawable = new BitmapDrawable(bmp);

        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(defaultDrawable)
                .showImageOnLoading(defaultDrawable).build();
    }

    /**
     * Position 1, and no other, is reported as a section header.
     */
    @Override
    public boolean isSectionHeader(int position) {
        return position == 1;
    }

    /**
     * Does nothing when the brand list is null or empty, leaving gridViews and dotLayouts as they
     * were.
     */
    public void buildPages() {
        if (brands != null && brands.size() > 0) {
            gridViews = new ArrayList<NoScrollGridView>();

            // Ceiling division by eight: 17 brands give (17 + 7) / 8 = 3 pages, and 16 brands give
            // 23 / 8 = 2 pages.
            pageCount = (brands.size() + 7) / 8;
            for (int i = 0; i < pageCount; i++) {
                List<BrandBean> pageList = new ArrayList<BrandBean>();
                // Page i covers indexes i*8 up to but not including (i+1)*8, clipped to the list
                // size; with 17 brands, page 2 holds only index 16.
                for ( int j = i * 8; j < ((brands.size() > (i + 1) * 8) ? (i + 1) * 8 : brands.size()); j++) {
                    pageList.add(brands.get(j));
                    if (i == 0) {
                        firstPageCount++;
                    }
                }
                NoScrollGridView gridView = (NoScrollGridView) View.inflate(context, R.layout.view_brand_gridview, null);
                // The grid adapter and the click listener get the same sublist, so a grid position
                // maps straight to the brand shown there.
                gridView.setAdapter(new BrandGridAdapter(BrandAdapter4.this, context, pageList));
                gridViews.add(gridView);
                gridView.setOnItemClickListener(new BrandItemClickListener(BrandAdapter4.this, pageList));
            }

            // Each dot is a 7dp square, converted to pixels for the layout params.
            int dotProportion = DensityUtils.dpToPx(context, 7);
            dotLayouts = new ArrayList<RelativeLayout>();
            for (int i = 0; i < gridViews.size(); i++) {
                RelativeLayout layout = new RelativeLayout(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotProportion, dotProportion);

                // Every dot after the first gets a left margin of one dot width, leaving a 7dp gap
                // between dots.
                if (i != 0) {
                    lp.leftMargin = dotProportion;
                }
                layout.setLayoutParams(lp);

                dotLayouts.add(layout);
            }
        }
    }

    public void setBrands(List<BrandBean> brands) {
        this.brands = brands;
    }



    //2:顶部分页网格，1:标题，默认0:品牌
    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 or 2 maps to 0, which keeps the result within the three types
        // declared by getViewTypeCount.
        return items.get(position).getType() == 1 ? 1 : (items.get(position).getType() == 2 ? 2 : 0);
    }


    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Scans the items in order, comparing against sectionIndex as a character code, so 'A' matches
     * 65. An item with a null brand id is matched on the first character of its brand name. Any
     * other item is matched on the upper-cased first character of its letter_affinity, and on a
     * match a second scan returns the first item whose brand name starts with that character. The
     * method returns -1 when nothing matches.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getBrand_id() == null) {
                char firstChar = items.get(i).getBrand_name().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }

            } else {
                String sortStr = items.get(i).getLetter_affinity();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    for (int j = 0; j < items.size(); j++) {
                        char brand_name = items.get(j).getBrand_name().charAt(0);
                        if (brand_name == sectionIndex) {
                            return j;
                        }
                    }
                }
            }

        }
        return -1;
    }

    // 获取给定的position的section序列
    @Override
    public int getSectionForPosition(int position) {
        BrandBean bean = items.get(position);
        // Pager and title rows use the upper-cased first character of the brand name, while brand
        // rows use that of letter_affinity; the char is returned as its code.
        if (getItemViewType(position) == 2) {
            return bean.getBrand_name().toUpperCase().charAt(0);
        } else if (getItemViewType(position) == 1) {
            return bean.getBrand_name().toUpperCase().charAt(0);
        } else {
            return bean.getLetter_affinity().toUpperCase().charAt(0);
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    /**
     * With a convertView, the holder is taken from its tag and cast by row type; otherwise the
     * layout for that type is inflated and a new holder is stored in its tag. Declaring three view
     * types lets the list hand back only views of the matching type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        BrandViewHolder2 holder = null;
        BrandTitleViewHolder holderTitle = null;
        BrandPagerViewHolder holderPager = null;
        if (convertView != null && getItemViewType(position) == 2) {
            holderPager = (BrandPagerViewHolder) convertView.getTag();
        } else if (convertView != null && getItemViewType(position) == 1) {
            holderTitle = (BrandTitleViewHolder) convertView.getTag();
        } else if (convertView != null && getItemViewType(position) == 0) {
            holder = (BrandViewHolder2) convertView.getTag();
        } else if (getItemViewType(position) == 2) {
            holderPager = new BrandPagerViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_lv_brand_top, null);
            holderPager.pager = (ViewPager) convertView.findViewById(R.id.brand_even_viewpager);
            holderPager.dots = (LinearLayout) convertView.findViewById(R.id.brand_even_dots);

            convertView.setTag(holderPager);
        } else if(getItemViewType(position) == 1) {
            holderTitle = new BrandTitleViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_lv_brand_header, null);
            holderTitle.title = (TextView) convertView.findViewById(R.id.lv_brand_header_title);

            convertView.setTag(holderTitle);
        } else {
            holder = new BrandViewHolder2();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_lv_brand, null);
            holder.title = (TextView) convertView.findViewById(R.id.brand_item_title);
            holder.keywords = (TextView) convertView.findViewById(R.id.brand_item_keywords);
            holder.letter = (TextView) convertView.findViewById(R.id.laikan_frag_brand_lv_item_letter);
            holder.logo = (ImageView) convertView.findViewById(R.id.brand_item_logo);
            convertView.setTag(holder);
        }

        BrandBean brand = items.get(position);
        if (getItemViewType(position) == 2) {
            // Only the first bind builds the dot strip and sizes the pager.
            if (pagerAdapter == null) {
                holderPager.dots.removeAllViews();
                // A single page hides the dot strip. Otherwise the first dot starts white and the
                // rest gray, matching the pager's first page.
                if (dotLayouts.size() < 2) {
                    holderPager.dots.setVisibility(View.GONE);
                } else {
                    holderPager.dots.setVisibility(View.VISIBLE);
                    for (int i = 0; i < dotLayouts.size(); i++) {
                        holderPager.dots.addView(dotLayouts.get(i));
                        if (i == 0) {
                            dotLayouts.get(i).setBackgroundResource(R.drawable.brand_dot_white);
                        } else {
                            dotLayouts.get(i).setBackgroundResource(R.drawable.brand_dot_gray);
                        }
                    }
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holderPager
                        .pager.getLayoutParams();
                // With one page, the pager height fits its content: up to four brands get 100dp
                // and five to eight get 185dp. With more pages the layout height stays.
                if (dotLayouts.size() == 1) {
                    if (firstPageCount <= 4) {
                        params.height = DensityUtils.dpToPx(context, 100);
                    } else {
                        params.height = DensityUtils.dpToPx(context, 185);
                    }
                }
                holderPager.pager.setLayoutParams(params);
                pagerAdapter = new NoScrollGridAdapter(context, gridViews);
                holderPager.pager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
            // Set on every bind; setOnPageChangeListener replaces the earlier listener rather than
            // adding another.
            holderPager.pager.setOnPageChangeListener(new BrandPageChangeListener(BrandAdapter4.this));
        } else if (getItemViewType(position) == 1) {
            holderTitle.title.setText(brand.getBrand_name());
        } else {
            holder.title.setText(brand.getBrand_name());
            holder.keywords.setText(brand.getBrand_keywords());
            // A row without a logo URL gets the default drawable directly, so a recycled row does
            // not keep another brand's logo.
            if (!TextUtils.isEmpty(brand.getBrand_logo())){
                ImageLoader.getInstance().displayImage(brand.getBrand_logo(), holder.logo,
                        displayOptions, loadingListener);
            } else {
                holder.logo.setImageDrawable(defaultDrawable);
            }

        }
        return convertView;
    }





}
