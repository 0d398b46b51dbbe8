/*
 * Feeds a RecyclerView of related products, each item showing the first image of its product. Each
 * bound item's root view is tagged with its position as a string. The adapter itself is the click
 * listener for every item view and passes that tag to the OnTagClickListener given through
 * setClickListener. The constructor also sets the static placeholder that FadeInImageListener
 * shows when a load returns no bitmap.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.RelativeProductBean;

import java.util.List;

public class RelatedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements View.OnClickListener{

    private OnTagClickListener clickListener = null;
	List<RelativeProductBean> items;

	Context context;
    private DisplayImageOptions displayOptions;
    private FadeInImageListener loadingListener;
	/**
	 * Static, so each new adapter replaces it for every FadeInImageListener.
	 */
	static Drawable placeholder = null;



	public void setClickListener(OnTagClickListener listener) {
        this.clickListener = listener;
    }

	public RelatedProductAdapter(Context context, List<RelativeProductBean> items) {
		this.items = items;
		this.context = context;

		@SuppressWarnings("deprecation")
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img_burse);
		placeholder = new BitmapDrawable(bmp);

        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(placeholder)
                .showImageOnLoading(placeholder)
                .build();

        loadingListener = new FadeInImageListener();
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RelatedProductViewHolder holder2 = (RelatedProductViewHolder) holder;
		// Set on every bind, so a recycled view always carries its current position, such as "3"
		// for the fourth item.
		holder2.rootView.setTag(position + "");

		RelativeProductBean bean = items.get(position);
		// Loads only when the image list has a first entry that is non-empty; otherwise the
		// placeholder is set, so a recycled view does not keep an old photo.
		if (!bean.getImage().isEmpty() && !TextUtils.isEmpty(bean.getImage().get(0))) {
			ImageLoader.getInstance().displayImage(bean.getImage().get(0), holder2.photo, displayOptions, loadingListener);
		} else {
			holder2.photo.setImageDrawable(placeholder);
		}
	}

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener has been set.
        if (clickListener != null) {
            clickListener.onTagClick(view, (String)view.getTag());
        }
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.item_gv_related_product, parent, false);
        // Attached once, at creation; the position comes from the tag that onBindViewHolder
        // refreshes.
        view.setOnClickListener(this);
		return new RelatedProductViewHolder(view);
	}
}
