/*
 * Shows the results of a photo search. loadData decodes the image file whose path arrives in the
 * "bitmap" intent extra. If decoding fails it shows the empty layout; otherwise it starts an
 * encode thread that is given this activity. uploadImage posts an image string to the search
 * endpoint, and showResult parses a JSON reply into a brand grid and a product grid, creating
 * their adapters once and reusing them later. loadProductList sends a filtered GET request guarded
 * by the requesting flag. initView must run before initListener, showResult and loadData, because
 * they use the views and path it looks up.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.BrandAdapter2;
import com.norratec.artifact.adapter.IdentifyProductAdapter;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.bean.IdentifyProductItem;
import com.norratec.artifact.bean.IdentifyUpLoadImageBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.DropDownMenu;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 识别搜索结果页
 *
 */
public class IdentifyResultActivity extends BaseActivity {

	private String bitmapPath;// 图片路径

	DropDownMenu dropDownMenu;

	LinearLayout resultContainer;
	LinearLayout emptyStateLayout;
	private ImageView emptyImage;
	private TextView emptyTitle;
	private TextView emptyHint;
	// 下拉框的标签
	private List<String> tabTitles;
	/**
	 * The order matters: initView adds brandGrid first and the toolbar second, matching the "品牌"
	 * and "试戴" titles that showResult passes to setDropDownMenu in the same order.
	 */
	private List<View> pages = new ArrayList<View>();
	private GridView brandGrid;
	GridView productGrid;
	private BrandAdapter2 brandAdapter;
	private RelativeLayout dropDownContent;
	private RelativeLayout brandLayout;// 品牌选择提示
	private RelativeLayout trialLayout;// 试戴模式提示
	TextView brandText;
	TextView trialText;
	ImageView brandArrow;
	ImageView trialArrow;

	// 相似品牌
	List<BrandBean> brands;
	// 相似款式
	List<IdentifyProductItem> products;
	/**
	 * Holds the last parsed reply; showResult only overwrites it when given a non-empty string, so
	 * an empty string redraws the previous result.
	 */
	IdentifyUpLoadImageBean uploadResult;
	IdentifyProductAdapter productAdapter;
	
	String statusText = "";//状态提示语
	boolean searching=false;

	Bitmap bitmap;

    String errorTitle="哎玛，出大事了";
    String noMatchTitle="哎呦，没找到相似款";
    String retakeHint="调皮，拍块表试试";
    String reloadLabel="重新加载";
    String alignHint="对准，再让我看看";
    String photoSearchLabel="拍照搜索";
    /**
     * Constructed with this activity, so messages posted to it are handled by
     * IdentifyResultEncodedHandler with access to this screen.
     */
    Handler handler = new IdentifyResultEncodedHandler(this);

	/**
	 * loadProductList sends nothing while this is true, so repeated calls cannot start a second
	 * request.
	 */
	boolean requesting = false;
	boolean emptyShown = false;

	/**
	 * Fills in the image and texts but does not change visibility; callers make emptyStateLayout
	 * visible themselves. The last argument is stored in emptyShown.
	 */
	final void showEmptyState(int image, String title, String hint, boolean second) {
		emptyImage.setImageResource(image);
		emptyTitle.setText(title);
		emptyHint.setText(hint);
		emptyShown = second;
	}

	/**
	 * id, brand and isPng are appended to the query string as given, and the reply is handed to
	 * IdentifySearchCallback.
	 */
	void loadProductList(String id, String brand, String isPng) {

		if (!requesting) {
			requesting = true;
			HttpRequestParams params = new HttpRequestParams(HttpMethod.GET,  
					"http://api.watchstore.example/searchApi/imgproList?token="
							+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion() + "&id="
							+ id + "&brand=" + brand + "&is_png=" + isPng,
					new IdentifySearchCallback(IdentifyResultActivity.this, new JsonParser(), ResultBean.class));
			HttpRequest.send(params);
		}
	}

	/**
	 * The argument is sent as the "image" body part with img_type "jpg". The token goes both in
	 * the query and in the body, and the reply is handed to IdentifyResultCallback.
	 */
	final void uploadImage(String bitmap) {
		HttpRequestParams params = new HttpRequestParams(HttpMethod.POST,
				"http://api.watchstore.example/searchApi/imgList?token=" + UserPrefs.getToken() + "&v="
						+ UserPrefs.getVersion(),
				new IdentifyResultCallback(IdentifyResultActivity.this, new JsonParser(), ResultBean.class));
		params.addBodyParameter("image", bitmap);
		params.addBodyParameter("img_type", "jpg");
		params.addBodyParameter("token", UserPrefs.getToken());
		HttpRequest.send(params);
	}

	/**
	 * Example: a reply with 3 products and 2 brands sets the title to "找到3个相似款" and fills the
	 * brand grid with 3 entries, with "全部品牌" first. A reply with 0 products hides the menu and
	 * shows the "no similar item" empty state.
	 */
	void showResult(String resultString) {
		if (!TextUtils.isEmpty(resultString)) {
			uploadResult = JSON.parseObject(resultString, IdentifyUpLoadImageBean.class);
		}

		// Recreated on every call, so the product adapter always receives a new list rather than
		// one it already holds.
		products = new ArrayList<IdentifyProductItem>();
		if (uploadResult != null && uploadResult.getProduct() != null) {

			setTitle("找到" + uploadResult.getProduct().size() + "个相似款");
			if(uploadResult.getProduct().size()==0){
				dropDownMenu.setVisibility(View.GONE);
				showEmptyState(R.drawable.a16, noMatchTitle, alignHint, true);
				emptyStateLayout.setVisibility(View.VISIBLE);
			}else{
				dropDownMenu.setVisibility(View.VISIBLE);
				brands = new ArrayList<BrandBean>();
				BrandBean b = new BrandBean();
				b.setBrand_name("全部品牌");
				// This placeholder sits at index 0, so each brand in the grid is one position
				// after its index in uploadResult.getBrand().
				brands.add(0, b);
				brands.addAll(uploadResult.getBrand());
				if (brandAdapter == null) {
					brandAdapter = new BrandAdapter2(this, brands);
					brandGrid.setAdapter(brandAdapter);
				} else {
					brandAdapter.setItems(brands);
					brandAdapter.notifyDataSetChanged();
				}

				products.addAll(uploadResult.getProduct());
	
				if (productAdapter == null) {
					productAdapter = new IdentifyProductAdapter(this, products);
					productGrid.setAdapter(productAdapter);
				} else {
					productAdapter.setItems(products);
					productAdapter.notifyDataSetChanged();
				}
	
				// Each title's index matches the view at the same index in pages.
				tabTitles = new ArrayList<String>();
				tabTitles.add("品牌");
				tabTitles.add("试戴");
				dropDownMenu.setDropDownMenu(tabTitles, pages, dropDownContent);
			}
		} else {//为空
			dropDownMenu.setVisibility(View.GONE);
			setTitle("找到0个相似款");
			showEmptyState(R.drawable.a16, noMatchTitle, alignHint, true);
			emptyStateLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_identify_result;
	}

	@Override
	protected void initView() {
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);

		bitmapPath = getIntent().getStringExtra("bitmap");

		resultContainer = (LinearLayout) findViewById(R.id.rl_container);
		emptyStateLayout = (LinearLayout)findViewById(R.id.emptyLayout2);
		emptyImage = (ImageView)findViewById(R.id.image);
		emptyTitle = (TextView)findViewById(R.id.title);
		emptyHint = (TextView)findViewById(R.id.hint);
		dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
		// Inflated with no parent; it appears only as a page inside dropDownMenu.
		brandGrid = (GridView) View.inflate(this, R.layout.gridview_brand, null);
		pages.add(brandGrid);
		
		LinearLayout toolbar = (LinearLayout) View.inflate(this,
				R.layout.home_index_tool_bar_layout, null);
		brandLayout = (RelativeLayout) toolbar.findViewById(R.id.selectBrandLayout);
		trialLayout = (RelativeLayout)toolbar.findViewById(R.id.brandModeLayout);
		brandText = (TextView)toolbar.findViewById(R.id.brandText);
		trialText = (TextView)toolbar.findViewById(R.id.brandModeText);
		brandArrow = (ImageView)toolbar.findViewById(R.id.leftImage);
		trialArrow = (ImageView)toolbar.findViewById(R.id.brandModeImage);
		//品牌切换栏默认选择品牌
		brandText.setEnabled(true);
		brandArrow.setEnabled(true);
		trialText.setEnabled(false);
		trialArrow.setEnabled(false);
		
		pages.add(toolbar);
		
		dropDownContent = (RelativeLayout) View.inflate(this, R.layout.dropdown_content_index, null);
		dropDownContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		productGrid = (GridView) dropDownContent.findViewById(R.id.productGridView);
		
		// Hidden until showResult finds at least one product.
		dropDownMenu.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		// Tapping the hint closes this screen and returns to the previous one.
		emptyHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IdentifyResultActivity.this.finish();
			}
		});
		
		productGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// The position indexes the adapter's current items, which is the products list
				// from the latest showResult.
				ProductDetailActivity.startAction(IdentifyResultActivity.this, productAdapter.getItems().get(position).getProid());
			}
		});
		
		brandGrid.setOnItemClickListener(new IdentifyResultBrandClickListener(this));
		brandLayout.setOnClickListener(new IdentifyResultSimilarClickListener(this));
		trialLayout.setOnClickListener(new IdentifyResultBrandModeClickListener(this));
	}

	@Override
	protected void loadData() {
		
		setTitle("正在识别搜索...");
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		FileInputStream fis = null;
		try {
			// Only a FileNotFoundException is caught here. The finally block closes the stream
			// whether or not decoding succeeds. ARGB_8888 uses 4 bytes per pixel.
			fis = new FileInputStream(bitmapPath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			bitmap = BitmapFactory.decodeStream(fis, null, options);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}

		// bitmap stays null when the file cannot be opened or cannot be decoded.
		if (bitmap == null) {// 取图没成功
			setLoadingVisibility(View.GONE);
			setEmptyLayoutVisibility(View.VISIBLE);
		} else {
			// Work continues on a separate thread, which receives this activity.
			new IdentifyResultEncodeThread(IdentifyResultActivity.this).start();
		}
		
	}

}
