/*
 * Shows at most four hot subjects, each as a background image with a title, reusing row views
 * through HotSubjectHolder tags. The image options cache in memory and on disk and show the
 * resource with the given numeric id while loading and on failure. They round the corners by 4.5
 * dp, converted to pixels through DensityUtils.dipToPx. Each bound image gets a new
 * HotSubjectClickListener for that row's item.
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

public class HotSubjectAdapter extends BaseListAdapter<HotSubjectBean> {

    private DisplayImageOptions imageOptions;

    public HotSubjectAdapter(Context context, List<HotSubjectBean> list) {
        super(context, list);

        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(2130903214)
                .showImageOnLoading(2130903214)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dipToPx(context, 4.5f)))
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, and longer lists are cut to four: 7 items give 4 and 2
        // items give 2.
        return items == null ? 0 : Math.min(items.size(), 4);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotSubjectHolder holder = null;
        if (convertView == null) {
            holder = new HotSubjectHolder(this);
            convertView = inflater.inflate(R.layout.v5_hotsubjectitem_layout, null);
            holder.image = (ImageView) convertView
                    .findViewById(2131623998);
            holder.title = (TextView) convertView
                    .findViewById(R.id.v5_hotsubject_item_text);
            convertView.setTag(holder);
        } else {
            holder = (HotSubjectHolder) convertView.getTag();
        }
        HotSubjectBean item = items.get(position);
        holder.title.setText(item.getName());
        ImageLoader.getInstance().displayImage(item.getBackground(),
                holder.image, imageOptions, loadingListener);
        // Replaced on every bind, so a recycled row opens the subject it now shows rather than an
        // earlier one.
        holder.image.setOnClickListener(new HotSubjectClickListener(this, item));
        return convertView;
    }
}
