/*
 * Feeds a RecyclerView a fixed three rows. Position 0 uses the detail layout and
 * ProductDetailHolder, and the other positions use the related-item layout and ProductItemHolder.
 * The adapter itself is the click listener of every row view and forwards clicks to an
 * ItemClickListener, with the view's tag as the product id. The constructor sets the static
 * defaultDrawable that ProductImageListener reads when a load returns no bitmap.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ProductDetailBean;

import java.util.List;

public class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Static and replaced by each constructor, so all instances and ProductImageListener see the
     * most recently decoded bitmap.
     */
    static Drawable defaultDrawable = null;
    private ItemClickListener itemClickListener = null;
    List<ProductDetailBean> productList;
    Context context;
    private DisplayImageOptions imageOptions;
    private ProductImageListener imageLoadingListener;

    public ProductDetailAdapter(Context context, List<ProductDetailBean> list) {
        super();
        this.productList = list;
        this.context = context;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                2130903065);
        defaultDrawable = new BitmapDrawable(bitmap);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(defaultDrawable)
                .showImageOnLoading(defaultDrawable).build();
        imageLoadingListener = new ProductImageListener();
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 and every other position is type 1; onCreateViewHolder uses this to
        // pick the layout and the holder.
        if (position == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public void onClick(View v) {
        // With no listener set the click is ignored. The tag must be a String or null, since it is
        // cast before being passed on.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v,
                    (String) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the view type returned by getItemViewType.
        if (viewType == 0) {
            // Inflating with parent and false applies the RecyclerView's layout params without
            // attaching the view, which RecyclerView does itself.
            View view =   LayoutInflater.from(context).inflate(R.layout.v5_product_detail_item, parent, false);
            view.setOnClickListener(this);
            return new ProductDetailHolder(this, view);
        }

        else {
            View view =   LayoutInflater.from(context).inflate(R.layout.v5_product_detail_relativeitem, parent, false);
            view.setOnClickListener(this);
            return new ProductItemHolder(this, view);
        }
    }
}
