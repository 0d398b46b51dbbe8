/*
 * Shows a list of image URL strings as rows holding one image each, loaded through Universal Image
 * Loader with memory and disk caching. The display options are built once in the constructor and
 * shared by every row. getView reuses rows through an ImageViewHolder kept in the view tag.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.util.DensityUtils;

import java.util.List;

public class ImageStringAdapter extends BaseListAdapter<String>
{
    private DisplayImageOptions options;

    public ImageStringAdapter(Context context, List<String> items)
    {
        super(context, items);

        // RGB_565 uses two bytes per pixel instead of four. The same drawable is shown while
        // loading and on failure.
        this.options = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(2130903065).showImageOnLoading(2130903065).build();

        // Both decoding sizes are 50 dp converted to pixels for this context's screen.
        this.options.getDecodingOptions().outWidth = DensityUtils.dpToPx(context, 50);
        this.options.getDecodingOptions().outHeight = DensityUtils.dpToPx(context, 50);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageViewHolder holder;
        if(convertView == null)
        {
            convertView = View.inflate(context, 2130968738, null);
            holder = new ImageViewHolder(this);
            holder.imageView = ((ImageView)convertView.findViewById(R.id.avatar));

            convertView.setTag(holder);
        } else
        {
            holder = (ImageViewHolder)convertView.getTag();
        }

        String url = items.get(position);

        ImageLoader.getInstance().displayImage(url, holder.imageView, options);

        return convertView;
    }
}
