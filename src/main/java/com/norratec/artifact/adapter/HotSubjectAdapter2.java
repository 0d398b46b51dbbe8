/*
 * Fills the rows of a list of hot subjects with a background image, a name, a description and a
 * follow count. It uses BaseListAdapter's inflater, item list and loading listener. Each row's
 * child views are looked up once and cached in a HotSubjectViewHolder stored as the view's tag.
 * Images are loaded through Universal Image Loader with one shared set of display options.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.HotSubjectBean;
import com.norratec.artifact.util.DensityUtils;

import java.util.List;

public class HotSubjectAdapter2 extends BaseListAdapter<HotSubjectBean> {
    /**
     * Options are built once in the constructor and shared by every row's image load.
     */
    private DisplayImageOptions displayOptions;

    public HotSubjectAdapter2(Context context, List<HotSubjectBean> items) {
        super(context, items);
        // Images are cached in memory and on disk and follow EXIF orientation. The same
        // placeholder shows while loading and on failure, and corners are rounded by 4.5 dp,
        // converted to pixels for this context's density.
        this.displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.default_rectangle_feed)
                .showImageOnLoading(R.drawable.default_rectangle_feed)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dpToPx(context, 4.5F)))
                .build();
    }

    @Override
    public int getCount() {
        // A null item list counts as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        HotSubjectViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; its views are looked up
        // once and kept in the tag.
        if (contentView == null) {
            viewHolder = new HotSubjectViewHolder(this);
            // The row is inflated without a parent, so layout params from the root of the layout
            // file are not applied.
            contentView = this.inflater.inflate(R.layout.item_hotsubject2, null);
            viewHolder.image = (ImageView) contentView.findViewById(R.id.image);
            viewHolder.nameText = (TextView) contentView.findViewById(R.id.name_text);
            viewHolder.descText = (TextView) contentView.findViewById(R.id.desc_text);
            viewHolder.followText = (TextView) contentView.findViewById(R.id.follow_text);
            contentView.setTag(viewHolder);
        } else {
            // A recycled row gets its cached views from the tag, so every view this adapter
            // returns must carry a HotSubjectViewHolder.
            viewHolder = (HotSubjectViewHolder) contentView.getTag();
        }
        HotSubjectBean item = this.items.get(position);
        viewHolder.nameText.setText(item.getName());
        viewHolder.descText.setText(item.getDesc());
        // The follow count is joined straight to a fixed text suffix with no separator.
        viewHolder.followText.setText(item.getFollow_all() + "关注");
        // The background URL is loaded into the cached image view with the shared options and the
        // base adapter's loadingListener.
        ImageLoader.getInstance().displayImage(item.getBackground(),viewHolder.image,displayOptions,loadingListener);

        return contentView;
    }
}
