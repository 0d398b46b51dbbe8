/*
 * Shows camera posters as square images sized by the caller, with a name strip beneath, and
 * highlights the name of the selected poster. The caller sets the pixel size with setImageSize and
 * the selection with setSelection, then refreshes the list; getView reads both on every bind.
 */
package com.norratec.artifact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.CameraPosterBean;
import com.norratec.artifact.util.DensityUtils;

import java.util.List;

public class CameraPosterAdapter extends BaseListAdapter<CameraPosterBean> {

    /**
     * Side length in pixels for the image and the width of the name strip; it is 0 until
     * setImageSize is called.
     */
    private int imageSize;
    
    /**
     * -1 matches no position, so nothing is highlighted at first.
     */
    private int selectedPosition = -1;

    private boolean selectedFlag = false;

    private DisplayImageOptions displayOptions;

    public CameraPosterAdapter(Context context, List items) {
        super(context, items);
        // Uses its own poster placeholder resource instead of the shared drawable, and its images
        // bind without the fade-in listener.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(R.mipmap.posters_none).showImageOnLoading(R.mipmap.posters_none).build();
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setSelection(int selection, boolean b) {
        selectedPosition = selection;
        selectedFlag = b;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PosterHolder holder = null;
        if (convertView == null) {
            holder = new PosterHolder();
            convertView = inflater.inflate(R.layout.listview_item_layout3, null);
            holder.image = (ImageView)convertView.findViewById(R.id.poster_image);
            holder.nameText = (TextView)convertView.findViewById(R.id.poster_name_text);
            convertView.setTag(holder);
        } else {
            holder = (PosterHolder) convertView.getTag();
        }
        // The casts require the name text to sit in a LinearLayout and the image in a
        // RelativeLayout in listview_item_layout3.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.nameText.getLayoutParams();
        params1.width = imageSize;
        params1.height = DensityUtils.dipToPx(context, 25);
        holder.nameText.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        params2.width = imageSize;
        params2.height = imageSize;
        holder.image.setLayoutParams(params2);
        CameraPosterBean item = items.get(position);
        ImageLoader.getInstance().displayImage(item.getPosters_url(), holder.image, displayOptions);
        holder.nameText.setText(item.getPosters_name());

        // Highlighted only when the position matches and the flag is true, so setSelection(p,
        // false) clears the highlight; the else branch restores normal colours on recycled rows.
        if (selectedPosition == position && selectedFlag) {
            holder.nameText.setBackgroundColor(0xCC000000);
            holder.nameText.setTextColor(Color.WHITE);
        } else {
            holder.nameText.setBackgroundColor(Color.WHITE);
            holder.nameText.setTextColor(0xFF333333);
        }

        return convertView;
    }

}
