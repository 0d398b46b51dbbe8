/*
 * Renders identified products as rows with an image, a brand and series line, a name line, a price
 * and an optional try button, reusing views through IdentifyProductHolder. The constructor stores
 * a decoded fallback bitmap in the inherited defaultDrawable and builds cached loader options
 * around it. getView resets the try button and fills the text. It takes the price from the item's
 * price entries or their fallbacks, loads the image, and gives the try button a click listener
 * that carries the product id.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.IdentifyProductItem;
import com.norratec.artifact.bean.PriceItemBean;

import java.util.List;

public class IdentifyProductAdapter extends BaseListAdapter<IdentifyProductItem> {

    private DisplayImageOptions imageOptions;

    public IdentifyProductAdapter(Context context,
                                  List<IdentifyProductItem> list) {
        super(context, list);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.bg_brand_logo);
        defaultDrawable = new BitmapDrawable(bitmap);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(defaultDrawable)
                .showImageOnLoading(defaultDrawable).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdentifyProductHolder holder = null;
        if (convertView == null) {
            holder = new IdentifyProductHolder(this);
            convertView = inflater.inflate(R.layout.v5_item_identify_product,
                    null);

            holder.logo = (ImageView) convertView
                    .findViewById(R.id.item_product_image);
            holder.tryLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_product_try);
            holder.brandText = (TextView) convertView
                    .findViewById(R.id.item_product_brand);
            holder.seriesText = (TextView) convertView
                    .findViewById(R.id.item_product_series);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.item_product_price);
            convertView.setTag(holder);
        } else {
            holder = (IdentifyProductHolder) convertView.getTag();
        }
        // Hidden first on every bind, so a recycled row shows the button only when the current
        // item allows it.
        holder.tryLayout.setVisibility(View.GONE);
        IdentifyProductItem item = items.get(position);
        // Writes an empty series back into the item itself so the concatenation below never prints
        // "null": brand "X" with no series shows "X ".
        if (TextUtils.isEmpty(item.getSeries()))
            item.setSeries("");
        holder.brandText.setText(item.getBrand() + " " + item.getSeries());
        holder.seriesText.setText("" + item.getP_31().getName());
        boolean gotPrice = false;
        if (item.getAllprice() != null) {
            // Looks at no more than the first three price entries: 5 entries give num 3, 2 entries
            // give 2.
            int num = item.getAllprice().size() > 3 ? 3 : item.getAllprice()
                    .size();
            for (int i = 0; i < num; i++) {
                PriceItemBean bean = item.getAllprice().get(i);

                // The first entry whose price is non-empty and not the placeholder "暂无" wins, and
                // its name prefix picks "HK ", "$ " or "￥ ". For entries [HK…, "暂无"] and [$…,
                // "120"], the text becomes "$ 120". An entry's name must be non-null once its
                // price passes this test.
                if (!TextUtils.isEmpty(bean.getPrice())
                        && !"暂无".equals(bean.getPrice())) {
                    String rmbString = bean.getPrice();
                    String sl = "";
                    if (bean.getName().startsWith("HK")) {
                        sl = "HK ";
                    } else if (bean.getName().startsWith("$")) {
                        sl = "$ ";
                    } else {
                        sl = "￥ ";
                    }
                    holder.priceText.setText(sl + rmbString);
                    gotPrice = true;
                    break;
                }
            }
        }
        // With no usable entry, the item's own price is shown as it is, or the placeholder when
        // that is empty too.
        if (!gotPrice) {
            if (!TextUtils.isEmpty(item.getPrice())) {
                holder.priceText.setText(item.getPrice());
            } else {
                holder.priceText.setText("暂无");
            }
        }
        if (!TextUtils.isEmpty(item.getImage())) {
            ImageLoader.getInstance().displayImage(item.getImage(),
                    holder.logo, imageOptions, loadingListener);
        } else {
            holder.logo.setImageDrawable(defaultDrawable);
        }

        String productId = item.getProduct_id();
        // Only the exact string "1" shows the try button.
        if ("1".equals(item.getCanTry())) {
            holder.tryLayout.setVisibility(View.VISIBLE);
        }

        // Attached even while the button is hidden; the listener carries this row's product id.
        holder.tryLayout
                .setOnClickListener(new IdentifyProductClickListener(this,
                        productId));

        return convertView;
    }
}
