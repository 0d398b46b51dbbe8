/*
 * Feeds a RecyclerView a fixed three rows that all use the recommend layout and
 * ProductSimpleHolder. The adapter is the click listener of every row. When a
 * ProductSimpleClickListener is set, it forwards each click to it with the view's tag, cast to
 * String, as the product id. The constructor sets the static defaultDrawable that
 * ProductSimpleImageListener falls back to when a load returns no bitmap.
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

public class ProductSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Static and replaced by each constructor, so all instances and ProductSimpleImageListener
     * share the most recently decoded bitmap.
     */
    static Drawable defaultDrawable = null;
    private ProductSimpleClickListener itemClickListener = null;
    List<ProductDetailBean> productList;
    Context context;
    private DisplayImageOptions imageOptions;
    private ProductSimpleImageListener imageLoadingListener;

    public ProductSimpleAdapter(Context context, List<ProductDetailBean> list) {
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
        imageLoadingListener = new ProductSimpleImageListener();
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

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

        // viewType is not consulted: every row gets the same layout. Passing parent with false
        // applies its layout params without attaching the view.
        View view =   LayoutInflater.from(context).inflate(R.layout.v5_product_detail_recommend, parent, false);
        view.setOnClickListener(this);
        return new ProductSimpleHolder(this, view);

    }
}
