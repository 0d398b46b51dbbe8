/*
 * Shows products in a RecyclerView as one of two row kinds: a product whose id is "-1" gets an
 * empty layout, and any other gets a row with image, name, subtitle, first usable price and a try
 * layout. Every row stores its position as a string tag and sends its clicks to this adapter,
 * which forwards the tag to the listener set through setOnItemClickListener. Images load through
 * ImageLoader with a FadeImageLoadingListener.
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
import com.norratec.artifact.bean.ProductDetailBean;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * The field is static, and each new adapter replaces it; FadeImageLoadingListener reads it
     * when a load ends without a bitmap.
     */
    static Drawable placeholder = null;
    private ItemClickListener2 clickListener = null;
    List<ProductDetailBean> products;
    Context context;
    String pageId;

    private DisplayImageOptions options;
    private FadeImageLoadingListener imageListener;

    public ProductAdapter(Context context, List<ProductDetailBean> products, String pageId) {
        this.products = products;
        this.context = context;
        this.pageId = pageId;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ttime);
        placeholder = new BitmapDrawable(bmp);

        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageOnFail(placeholder).showImageOnLoading(placeholder).build();

        imageListener = new FadeImageLoadingListener();
    }

    public void setOnItemClickListener(ItemClickListener2 listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a product with id "-1" and gets the empty layout; type 1 is a normal
        // product.
        return "-1".equals(products.get(position).getId()) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            ProductViewHolder vh = (ProductViewHolder) holder;
            // onClick passes this tag on, so it is reset on every bind, including binds of
            // recycled rows.
            vh.itemView.setTag(position + "");
            // The try layout is hidden first so a recycled row does not keep an earlier product's;
            // it is shown again only when canTry is "1".
            vh.tryLayout.setVisibility(View.GONE);
            ProductDetailBean bean = products.get(position);

            vh.title.setText(bean.getName());
            vh.subtitle.setText(bean.getProduct_serces());

            boolean noPrice = true;
            if (null != bean.getMkt_prices()) {
                // Only the first three prices are checked, and the first whose text is non-empty
                // and not 暂无 is used. Example: prices "", 暂无 and "120", where the third's name
                // starts with "HK", give "HK 120"; a fourth price is never checked.
                for (int i = 0; i < (bean.getMkt_prices().size() > 3 ? 3 : bean.getMkt_prices().size()); i++) {
                    if (!TextUtils.isEmpty(bean.getMkt_prices().get(i).getPrice()) && !"暂无".equals(bean.getMkt_prices().get(i).getPrice())) {
                        noPrice = false;
                        // A name starting with "HK" or "$" selects that prefix; any other name
                        // keeps ￥.
                        String money = "￥ ";
                        if(bean.getMkt_prices().get(i).getName().startsWith("HK")){
                            money = "HK ";
                        }else if(bean.getMkt_prices().get(i).getName().startsWith("$")){
                            money = "$ ";
                        }
                        vh.price.setText(money + bean.getMkt_prices().get(i).getPrice());
                        break;
                    }
                }
            }

            if(noPrice){
                vh.price.setText("暂无");
            }

            // Only the first gallery entry is shown; a null or empty list, or an empty first URL,
            // shows the placeholder without starting a load.
            if (bean.getGallary() != null && !bean.getGallary().isEmpty() && !TextUtils.isEmpty(bean.getGallary().get(0))) {
                ImageLoader.getInstance().displayImage(bean.getGallary().get(0), vh.image, options, imageListener);
            } else {
                vh.image.setImageDrawable(placeholder);
            }

            if ("1".equals(bean.getCanTry())) {
                vh.tryLayout.setVisibility(View.VISIBLE);
            }

            // A new listener is bound on each pass, so a tap acts on the product this row
            // currently shows.
            vh.tryLayout.setOnClickListener(new ProductClickListener2(this, bean));
        } else {
            PlainViewHolder vh = (PlainViewHolder) holder;
            vh.itemView.setTag(position + "");
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(view, (String) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
            v.setOnClickListener(this);
            holder = new ProductViewHolder(this, v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_product_empty, parent, false);
            v.setOnClickListener(this);
            holder = new PlainViewHolder(this, v);
        }
        return holder;
    }

}
