/*
 * Feeds the filter screen's tab bar, one tab per title resource id, each showing its title and,
 * when available, the thumbnail at the same position. Callers set the tab width, thumbnails and
 * selected position through the setters. getView reads them on every bind, so a change appears
 * only once the list rebinds its rows. The selected tab gets a dark translucent title bar with
 * white text; the others get white with dark grey text.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.helper.gpuimage.GPUImageView;
import com.norratec.artifact.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar adapter for the filter screen: tab bar.
 * <p>过滤页的适配器</p>
 */
public class TabBarAdapter extends BaseAdapter {

    /**
     * Context object obtained by constructor.
     * <p>由构造器传递而来，用于访问系统服务。</p>
     */
    Context context;

    /**
     * List of thumbnails.
     * <p>缩略图列表</p>
     */
    List<Bitmap> thumbnails;

    /**
     * Background of the tab images.
     * <p>背景图</p>
     */
    Bitmap background;

    /**
     * Filter image view collection for saving filter functions.
     * <p>滤镜图片View的集合。</p>
     * <p>用来保存滤镜处理功能类。</p>
     */
    private List<GPUImageView> filterViews;

    /**
     * Width of each item.
     * <p>Tab的宽度。</p>
     */
    private int itemWidth;

    /**
     * Index of the selected filter item.
     * <p>当前选择的滤镜</p>
     */
    private int selectedIndex = 0;

    /**
     * Titles.
     * <p>标题</p>
     */
    private int[] titleIds;

    /**
     * Adapter constructor.
     * <p>构造器。</p>
     */
    public TabBarAdapter(Context context, Bitmap background, int[] titleIds) {
        this.context = context;
        this.background = background;
        filterViews = new ArrayList<GPUImageView>();

        // titleIds fixes the tab count, so it must not be null; its length bounds every position
        // the list asks for.
        this.titleIds = titleIds;
    }

    /**
     * Sets the currently selected filter.
     * <p>设置当前选择的滤镜</p>
     *
     * @param selectedIndex Selected filter.
     */
    public void setSelectedIndex(int selectedIndex) {
        // Only stores the position; the caller must call notifyDataSetChanged for the highlight to
        // move.
        this.selectedIndex = selectedIndex;
    }

    /**
     * Sets the thumbnails.
     * <p>设置缩略图</p>
     */
    public void setThumbnails(List<Bitmap> thumbnails) {
        // When non-null, the list must hold an entry for every title position; a null entry hides
        // that tab's image.
        this.thumbnails = thumbnails;
    }

    /**
     * Sets the item width.
     * <p>设置item的宽度</p>
     */
    public void setItemWidth(int itemWidth) {
        // Until this is called the width is 0, which getView applies as both the width and the
        // height of every tab.
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return titleIds.length;
    }

    @Override
    public Object getItem(int position) {
        return context.getString(titleIds[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        TabViewHolder viewHolder;
        // New rows are inflated once and keep their TabViewHolder as a tag; recycled rows reuse it
        // without looking up views again.
        if (convertView == null) {
            viewHolder = new TabViewHolder(this);
            convertView = View.inflate(context, R.layout.item_filter_bar, null);
            viewHolder.root = (RelativeLayout) convertView.findViewById(R.id.filter_item_layout);
            viewHolder.title = (TextView) convertView.findViewById(R.id.filter_item_title);
            viewHolder.thumb = (ImageView) convertView.findViewById(R.id.filter_item_image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TabViewHolder) convertView.getTag();
        }

        // The root and title must sit in LinearLayout parents in item_filter_bar, since their
        // params are cast to LinearLayout.LayoutParams. The root becomes an itemWidth square, for
        // example 120 by 120 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.root.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
        viewHolder.root.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)viewHolder.title.getLayoutParams();
        params2.width = itemWidth;
        // The title keeps the tab width but takes a fixed 25 dp height, converted to pixels for
        // this screen.
        params2.height = DensityUtils.dpToPx(context, 25);
        viewHolder.title.setLayoutParams(params2);

        viewHolder.title.setText(context.getString(titleIds[index]));

        // 显示缩略图
        if (thumbnails != null && thumbnails.get(index) != null) {
            viewHolder.thumb.setImageBitmap(thumbnails.get(index));
            viewHolder.thumb.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a missing thumbnail takes no space.
            viewHolder.thumb.setVisibility(View.GONE);
        }

        // 被选中的状态显示
        if (index == selectedIndex) {
            // 0xCC000000 is black at alpha 204 of 255, about 80% opaque; 0xFF333333 is opaque dark
            // grey.
            viewHolder.title.setBackgroundColor(0xCC000000);
            viewHolder.title.setTextColor(0xFFFFFFFF);
        } else {
            viewHolder.title.setBackgroundColor(0xFFFFFFFF);
            viewHolder.title.setTextColor(0xFF333333);
        }

        // Each title gets an id from its position, for example 10003 for position 3; it is set on
        // every bind, so a recycled view never keeps an old id.
        viewHolder.title.setId(index + 10000);

        return convertView;
    }
}
