/*
 * Lists a brand's products, each row showing brand and series, model name, one price, an image and
 * a try-on button. Binding picks the first usable price among the first three market prices, then
 * falls back to the item's own price or the placeholder text 暂无. The image comes from the product
 * image or else the model image. The try-on button carries a ProductClickListener4 that holds the
 * product id.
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
import com.norratec.artifact.bean.BrandDetailItemProductBean;
import com.norratec.artifact.bean.PriceItemBean;

import java.util.List;

/**
 * 品牌详情适配器
 * 
 * 
 */
public class BrandProductAdapter extends BaseListAdapter<BrandDetailItemProductBean> {

	private DisplayImageOptions displayOptions;// 图片显示配置

	public BrandProductAdapter(Context context, List<BrandDetailItemProductBean> items) {
		super(context, items);

		// 初始化图片显示配置
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.scan_watch_none_large);
		// Overwrites the static placeholder shared by every adapter and the fade-in listener with
		// this larger image.
		defaultDrawable = new BitmapDrawable(bitmap);

		displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageOnFail(defaultDrawable)
			.showImageOnLoading(defaultDrawable)
			.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder2 holder = null;

		if (convertView == null) {
			holder = new ProductViewHolder2();
			convertView = inflater.inflate(R.layout.listview_item_layout6, null);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			holder.tryLayout = (RelativeLayout)convertView.findViewById(R.id.try_view);
			holder.brandText = (TextView)convertView.findViewById(R.id.brand_text);
			holder.nameText = (TextView)convertView.findViewById(R.id.name_text);
			holder.priceText = (TextView)convertView.findViewById(R.id.price_text);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder2) convertView.getTag();
		}
		// Reset on every bind because a recycled row may still show the button from an earlier
		// product.
		holder.tryLayout.setVisibility(View.GONE);
		BrandDetailItemProductBean item = items.get(position);
		if(TextUtils.isEmpty(item.getSeries())){//没有系列名称时置空
			// Writes back into the bean so the text reads the brand plus a trailing space instead
			// of the brand and null.
			item.setSeries("");
		}
		holder.brandText.setText(item.getBrand()+" "+item.getSeries());
		holder.nameText.setText(item.getP_31().getName() + "");
		boolean isHaveThree = false;//前三个市场价格中是否找到有效价格
		if (item.getAllprice() != null) {
			// Looks at no more than three entries: with five prices only indices 0 to 2 are
			// checked.
			for (int i = 0; i < (item.getAllprice().size() > 3 ? 3 : item.getAllprice().size()); i++) {
				PriceItemBean priceItemBean = item.getAllprice().get(i);
				if (!TextUtils.isEmpty(priceItemBean.getPrice()) && !"暂无".equals(priceItemBean.getPrice())) {
					String priceString = priceItemBean.getPrice();
					// The currency prefix follows the price name: a name starting with HK gives
					// HK, one starting with $ gives $, and anything else gives ￥. For example, a
					// name starting with $ and a price of 1200 display as $ 1200.
					String symbleString = priceItemBean.getName().startsWith("HK") ? "HK " : priceItemBean.getName().startsWith("$") ? "$ " : "￥ ";
					holder.priceText.setText(symbleString + priceString);
					isHaveThree = true;
					break;
				}
			}
		}
		if(!isHaveThree){
			if (!TextUtils.isEmpty(item.getPrice())) {
                holder.priceText.setText(item.getPrice());
            } else {
                holder.priceText.setText("暂无");
            }
		}
		if (!TextUtils.isEmpty(item.getImage())) {
			ImageLoader.getInstance().displayImage(item.getImage(), holder.image, displayOptions, loadingListener);
		} else if (!TextUtils.isEmpty(item.getModel_log())) {
			ImageLoader.getInstance().displayImage(item.getModel_log(), holder.image, displayOptions, loadingListener);
		} else {
			holder.image.setImageDrawable(defaultDrawable);
		}
		// Falls back to the generic id when product_id is empty.
		String productId = !TextUtils.isEmpty(item.getProduct_id()) ? item.getProduct_id() : item.getId();
		if ("1".equals(item.getCanTry())) {
			holder.tryLayout.setVisibility(View.VISIBLE);
		}
		// Attached on every bind, whether the button is visible or not, so the listener always
		// carries the current row's product id.
		holder.tryLayout.setOnClickListener(new ProductClickListener4(this, productId));
		return convertView;
	}

}
