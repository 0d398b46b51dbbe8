/*
 * Activity for editing a photo whose file path arrives in the Intent: the user places text labels
 * on it, switches between label, filter and sticker panels, and saves the result. initView decodes
 * the image, sizes the layouts and starts a background thread for filter previews, and loadData
 * posts a request whose response goes to a PosterQueryCallback. Each label field is filled by
 * launching AddImageLabelActivity and receiving the text in onActivityResult. saveLabel turns
 * those fields into a label on the label frame, and buildLabelsJson serialises every label for
 * analyzeImage. saveImage picks the combined or the original save path from combineView and
 * isCombineEnabled, and runs the save on a new thread. Many fields are package-private and are
 * shared with the listener, callback and task classes that are constructed with this activity.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.CameraPosterAdapter;
import com.norratec.artifact.adapter.TabBarAdapter;
import com.norratec.artifact.bean.AnalysisLabelsBackBean;
import com.norratec.artifact.bean.CameraPosterBean;
import com.norratec.artifact.bean.CameraPosterJson;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.ImageLabelStringBean;
import com.norratec.artifact.bean.LabelStringBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.UpLoadImageBean;
import com.norratec.artifact.helper.gpuimage.GPUImageView;
import com.norratec.artifact.helper.gpuimage.factory.FilterFactory;
import com.norratec.artifact.helper.gpuimage.filter.GPUImageFilter;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.BeautifyImageView;
import com.norratec.artifact.view.FilterHorizontalListView;
import com.norratec.artifact.view.HorizontalListView;
import com.norratec.artifact.view.piclabel.LabelFrameLayout;
import com.norratec.artifact.view.piclabel.LabelView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnClickListener lets a single onClick dispatch the tab clicks, field clicks and
 * clear-button clicks by view id.
 */
public class BeautifyImageActivity2 extends BaseActivity implements OnClickListener{
	//产品ID
	String productId;
	//标签列表
	LabelFrameLayout mPiclabelView;
	//底部文字输入区域	
	View mInputPanel;
	//底部标签区域	
	TextView mobjectView;
	TextView mTypeView;
	TextView mrestaurantView;
	//背景图片工具
	BitmapUtils mBitmapUtils;
	//海报图片适配器
	CameraPosterAdapter mTabAdapter;
	//滤镜图片适配器
	TabBarAdapter filterImageAdapter ;
	//海报图片集合类
	List<CameraPosterBean> mPoster;
	/**
	 * When this is true and combineView exists, saveImage builds a combined bitmap; otherwise it
	 * takes the original-image save path.
	 */
	boolean isCombineEnabled;
	/**
	 * Set to the screen width in initView, so the image area is square and this height is
	 * subtracted when the lower area is sized.
	 */
	int   mHeight;
	FilterHorizontalListView   filterAdapterlist;
	/**
	 * Filled by buildFilterPreviews with one bitmap per entry of filterpicture; index 0 is
	 * replaced by the unfiltered thumbnail.
	 */
	List<Bitmap>   mfiltershow_list;
	/**
	 * Rebuilt on each buildLabelsJson call with the tag text, style and scaled coordinates of
	 * every label.
	 */
	List<ImageLabelBean>   mlabelcontents_list;
	/**
	 * Label being edited, set by setLabelPosition and handed to addOrUpdateLabel in saveLabel.
	 */
	LabelView   mlabelView ;
	UpLoadImageBean  uploadBean;
	/**
	 * Sent by uploadImage after the "data:image/jpg;base64," prefix, so it must already hold
	 * base64 text.
	 */
	String   img;
	SendSquareIntentBean  mSendIntentBean;
	AnalysisLabelsBackBean   analysisResult;
	// 选项卡和控制选项卡组件
	private HorizontalListView mTabListView;
	/**
	 * Second GPU view, used to render the thumbnail through each filter when building previews;
	 * mImageView holds the full image.
	 */
	GPUImageView   mIvBeautifyFilter;
	/**
	 * The handler is created with this activity so that messages can reach its fields.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new BeautifyImageHandler2(this);
	
	//合成界面
	BeautifyImageView  combineView = null;
	//贴纸条目被点击的角标
	int lastPosition=-1;
	//合成图片层
	Bitmap combinedBitmap=null;
	//滤镜效果的类型
	int  currentFilterIndex=0;	
	//滤镜缩略图资源
	final int[]  filterpicture={
								R.drawable.image_filter1,  R.drawable.image_epsilon,
								R.drawable.bluelzyer,      R.drawable.eriefit, 
								R.drawable.gray,           R.drawable.night, 
							    R.drawable.image_filter2,  R.drawable.image_sierra, 
							    R.drawable.image_filter3,  R.drawable.image_filter5, 
								R.drawable.image_filter4,  R.drawable.image_filter6, 
								R.drawable.image_filter7,  R.drawable.image_hefe,
								R.drawable.image_lomofi,   R.drawable.image_lord_kelvin, 
	};
   
   /**
    * Builds the display text for a label from its stored fields by joining pairs with one space:
    * brand and name, price and currency, city and store. When one member of a pair is empty, the
    * other is used alone. Example: brand "A", empty name, price "100", type "USD", empty city and
    * store gives brand "A", cur "100 USD", and zone left unset.
    */
   private LabelStringBean buildLabelText(ImageLabelStringBean bean){
	   String   brand = bean.getBrandText();
	   String   objectName=bean.getNameText();
	   String   priceType=bean.getPriceType();
	   String   money=bean.getPriceText();
	   String   city=bean.getCityText();
	   String   storeName=bean.getAddressText();
	   String   brandText="";
	   if (!TextUtils.isEmpty(brand)) {
		   if (!TextUtils.isEmpty(objectName)) {
			   brandText=brand+" "+objectName;
		   }else{
			   brandText=brand;
		   }
	   }else{
		   if (!TextUtils.isEmpty(objectName)) {
			   brandText=objectName;
		   }
	   }
	   String  curText="";
	   if (!TextUtils.isEmpty(money)) {
		   if (!TextUtils.isEmpty(priceType)) {
			   curText=money+" "+priceType;
		   }else{
			   curText=money;
		   }
	   }else{
		   if (!TextUtils.isEmpty(priceType)) {
			   curText=priceType;
		   }
	   }
	   String  zoneText="";
	   if (!TextUtils.isEmpty(city)) {
		   if (!TextUtils.isEmpty(storeName)) {
			   zoneText=city+" "+storeName;
		   }else{
			   zoneText=city;
		   }
	   }else{
		   if (!TextUtils.isEmpty(storeName)) {
			   zoneText=storeName;
		   }
	   }
	   // Trimming makes a part that holds only spaces count as empty in the checks below.
	   brandText=brandText.trim();
	   curText=curText.trim();
	   zoneText=zoneText.trim();
	   LabelStringBean labelBean=null;
	   // When all three parts are empty, labelBean stays null and null is returned, so callers can
	   // get null entries.
	   if ("".equals(brandText)&&"".equals(curText)&&"".equals(zoneText)) {
		   
	   }else{
		   labelBean=new LabelStringBean();
		   if (!"".equals(brandText)) {
			   labelBean.setBrand(brandText);
		   }
		   if (!"".equals(curText)) {
			   labelBean.setCur(curText);
		   }
		   if (!"".equals(zoneText)) {
			   labelBean.setZone(zoneText);
		   }
	   }
	   return labelBean;
   }
   
   
   /**
    * Records the tap position and the label to edit. saveLabel reads these values, so this must be
    * called before saveLabel.
    */
   void setLabelPosition(int proitx, int proity, LabelView oldLView) {
	   labelX=proitx;
	   labelY=proity;	
	   mlabelView=oldLView;
   }
   
	
	int labelX=0;
	int labelY=0;

	/**
	 * labels is the JSON from buildLabelsJson. Uri.encode percent-encodes it so it can sit in the
	 * query string, and orderId is passed through to the callback.
	 */
	final void analyzeImage(String labels,String orderId){
			labels=Uri.encode(labels);
			String url="https://api.service.example/sns/tag/Analysis?token="+UserPrefs.getToken()+"&"+"v="+UserPrefs.getVersion()+
					"&api_version=2.10.2&data="+labels;
			HttpRequestParams params=new HttpRequestParams(HttpMethod.GET, url, new LabelAnalysisCallback(this,new JsonParser(),ResultBean.class,orderId));
			HttpRequest.send(params);
	}
	
	/**
	 * A null list is ignored. mPoster keeps the same list object and is refilled, so an existing
	 * adapter sees the new items after notifyDataSetChanged. The adapter is created only on the
	 * first non-null call, with an 85dp image size.
	 */
	void showPosters(List<CameraPosterBean> posters){
		if (posters != null) {
			mPoster.clear();
			mPoster.addAll(posters);
			if (mTabAdapter == null) {
				mTabAdapter=new CameraPosterAdapter(BeautifyImageActivity2.this, mPoster);
				mTabAdapter.setImageSize(DensityUtils.dp2px(this,85.0f));
				mTabListView.setAdapter(mTabAdapter);
			}else{
				mTabAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * POST with the token in both the URL and the body. The image travels as a data-URI form
	 * field.
	 */
	void  uploadImage(String orderId){
			HttpRequestParams params = null;
			HttpMethod method = null;
			method = HttpMethod.POST;
			String url = null;
			url = "https://api.service.example/sns/upload/image?token="+UserPrefs.getToken()
				+"&"+"v="+UserPrefs.getVersion();
			params = new HttpRequestParams(method, url,new UploadImageCallback(this,new JsonParser(),ResultBean.class,orderId));
			params.addBodyParameter("data", "data:image/jpg;base64,"+img);
			params.addBodyParameter("token", UserPrefs.getToken());
			HttpRequest.send(params);
	}
	
	
	
	//更新滤镜列表
	private void setupFilterList(){
		// The adapter needs mThumbFilterBitmap, which initView sets just before calling this when
		// the image decodes.
		filterImageAdapter = new TabBarAdapter(this, mThumbFilterBitmap, filterpicture);	
		filterImageAdapter.setItemWidth(DensityUtils.dp2px(this,85.0f));
		filterAdapterlist.setAdapter(filterImageAdapter);
		filterAdapterlist.setOnItemClickListener(new FilterItemClickListener(this));
		}
		
	
	//原始所有标记、没滤镜效果
	GPUImageView   mImageView;
	/**
	 * Looks up the input-panel views. initListener registers listeners on them, so they must be
	 * found before it runs.
	 */
	private void findId(){
		mInputPanel = findViewById(R.id.inputPanel);
		mobjectView = (TextView)findViewById(R.id.objectView);
		mTypeView = (TextView)findViewById(R.id.typeView);
		mrestaurantView = (TextView)findViewById(R.id.restaurantView);
		mTextConfirm = (TextView)findViewById(R.id.add_label_confirm);
		mTextSave = (TextView)findViewById(R.id.s_true);
		mobject_text = (TextView)findViewById(R.id.object_text);
		mPrice_Unit = (EditText )findViewById(R.id.price_Unit);
		inputPicPanel_sink = (EditText) findViewById(R.id.inputPanelf_sink);
		mRestaurant_text = (TextView)findViewById(R.id.restaurant_text);
		mobject_textClear = (ImageView)findViewById(R.id.object_textClear);
		mprice_Clear = (ImageView)findViewById(R.id.price_Clear);
		mrestaurant_Clear = (ImageView)findViewById(R.id.restaurant_textClear);
		mobjectViewClear = (ImageView)findViewById(R.id.objectViewClear);
		mtypeViewClear = (ImageView)findViewById(R.id.typeViewClear);
		mrestaurantViewClear = (ImageView)findViewById(R.id.restaurantViewClear);
	}
	
	/**
	 * No Bundle handling; all setup happens in initView.
	 */
	@Override
	protected void initData(Bundle bundle) {
	}
	// 底部布局
	private RelativeLayout mTabFilterContainer, mTabStickerContainer, mTabLabelContainer;
	private View mLabelPanel, mFilterPanel, mStickerPanel;
	private TextView mLabelTab, mFilterTab, mStickerTab;
	/**
	 * Visible only while the label tab is active; the filter and sticker tabs hide it.
	 */
	private RelativeLayout mOrigionalFilterPanel;
	private LinearLayout    mConfirmCreateLayout;
	private TextView    mLabelHint;
	private TextView    mTextConfirm;
	//进度条动画
	RelativeLayout   progressLayout;
	LinearLayout toolLayout;
	EditText   mPrice_Unit;
	private EditText   inputPicPanel_sink;
	TextView   mobject_text;
	TextView  mRestaurant_text;
	ImageView  mobject_textClear;
	ImageView  mprice_Clear;
	ImageView  mrestaurant_Clear;
	ImageView  mobjectViewClear;
	ImageView  mtypeViewClear;
	ImageView  mrestaurantViewClear;
	
	/**
	 * Slides the input panel down by its own height over 200ms. Focus moves from the price field
	 * to the sink EditText first, and back is passed on to the animation listener.
	 */
	public void hideInputPanel(final boolean back){
		// This method sets isInputShowing before starting the animation, so a call made while it
		// is true returns at once.
		if (isInputShowing) {
			return;
		}
		isInputShowing=true;
		mPrice_Unit.clearFocus();
		inputPicPanel_sink.requestFocus();
		TranslateAnimation mobjecttranslateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
			mobjecttranslateAnimation.setDuration(200);
			mInputPanel.startAnimation(mobjecttranslateAnimation);
			mobjecttranslateAnimation.setAnimationListener(new HideViewAnimationListener(this,back));
	}
	
	/**
	 * Shows the progress layout and captures the currently rendered bitmap from mImageView into
	 * bgBitmap. The combine path needs that capture to be non-null and otherwise shows a toast;
	 * the save itself runs on a new thread.
	 */
	final void saveImage(){
		LogReporter.sendEventLog(null, 2, "021", null, "0121009");
		progressLayout.setVisibility(View.VISIBLE);
		bgBitmap = mImageView.b();
		if (combineView != null && isCombineEnabled) {
			if (bgBitmap != null) {
				combineView.setBgBitmap(bgBitmap);
				combineView.buildCombineBitmap();
				combinedBitmap=combineView.getCombineBmp();
				new Thread(new SaveCombinedImageTask(this)).start();
			}else{		
				ToastUtils.showCustomToast(BeautifyImageActivity2.this, "保存图片失败，请重新保存");
			}
		} else {
			new Thread(new SaveOriginalImageTask(this)).start();
		}
	}
	
	
	/**
	 * Android needs requestWindowFeature before the content view is set, so it is called here
	 * together with the layout lookup.
	 */
	@Override
	public int  getLayoutId() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.activity_beautifyphotoactivity;
	}	
	//原始图片
	private Bitmap   mBitmap;
	//滤镜图片缩率图
	private Bitmap mThumbFilterBitmap;
	
	/**
	 * POST with no body parameters; the response is parsed as CameraPosterJson.
	 */
	private void requestWatermark(){
		HttpRequestParams params = null;
		HttpMethod method = null;
		method = HttpMethod.POST;
		String url = null;
		url = "https://api.service.example/Trywatermark/Watermark?token="+UserPrefs.getToken()
				+"&"+"v="+UserPrefs.getVersion();
		params = new HttpRequestParams(method,url,new PosterQueryCallback(this,new JsonParser(),CameraPosterJson.class));
		HttpRequest.send(params);
	}
	/**
	 * Starts in label mode: the label tab is highlighted, the label panel and hint are shown, and
	 * the sticker and filter lists are hidden.
	 */
	@Override
	protected void initView() {
		setTitle("添加标签");
		setHeaderVisibility(View.VISIBLE);
		setRightButton(View.GONE, 0, "继续");
		// Using the screen width as the image height keeps the image area square.
		mHeight= AppConstants.screenWidth;
		mBitmapUtils = new BitmapUtils(this);
		mPoster = new ArrayList<CameraPosterBean>();
		RelativeLayout imageLayout = (RelativeLayout) findViewById(2131624066);
		mIvBeautifyFilter = (GPUImageView) findViewById(2131624070);
		mPiclabelView = (LabelFrameLayout) findViewById(2131624083);
		RelativeLayout photo_layout = (RelativeLayout) findViewById(2131624069);
		mTabLabelContainer = (RelativeLayout) findViewById(R.id.tab_label_container);
		mTabFilterContainer = (RelativeLayout) findViewById(R.id.tab_filter_container);
		mTabStickerContainer = (RelativeLayout) findViewById(R.id.tab_sticker_container);
		mLabelTab = (TextView) findViewById(2131624085);
		mFilterTab = (TextView) findViewById(2131624073);
		mStickerTab = (TextView) findViewById(2131624076);
		mLabelPanel = findViewById(2131624086);
		mFilterPanel = findViewById(2131624074);
		mStickerPanel = findViewById(2131624077);
		toolLayout = (LinearLayout) findViewById(2131624068);
		mImageView = (GPUImageView) findViewById(2131624067);
		mTabListView = (HorizontalListView) findViewById(2131624079);
		filterAdapterlist = (FilterHorizontalListView) findViewById(2131624080);
		mOrigionalFilterPanel = (RelativeLayout) findViewById(2131624087);
		mConfirmCreateLayout = (LinearLayout) findViewById(2131624088);
		mLabelHint = (TextView) findViewById(2131624089);
		// Dark text marks the selected tab and grey marks the others, matching the colors set in
		// onClick.
		mLabelTab.setTextColor(0xFF323232);
		mFilterTab.setTextColor(0xFF797979);
		mStickerTab.setTextColor(0xFF797979);
		mLabelPanel.setVisibility(View.VISIBLE);
		mFilterPanel.setVisibility(View.GONE);
		mStickerPanel.setVisibility(View.GONE);
		mTabListView.setVisibility(View.GONE);
		filterAdapterlist.setVisibility(View.GONE);
		mOrigionalFilterPanel.setVisibility(View.VISIBLE);
		mLabelHint.setVisibility(View.VISIBLE);
		mConfirmCreateLayout.setVisibility(View.GONE);
		Intent  mIntent=getIntent();
		// "bitmap" carries a file path, not bitmap data, and a missing "productid" becomes an
		// empty string below.
		String   locaPath = mIntent.getStringExtra("bitmap");
        productId=mIntent.getStringExtra("productid");
        mSendIntentBean =(SendSquareIntentBean) mIntent.getSerializableExtra("sendsquare");
        if (productId==null) {
			productId="";
		}
		// A missing file only prints the stack trace; mBitmap and the thumbnail are then never
		// set.
		try {
			mBitmap=BitmapFactory.decodeStream(new FileInputStream(locaPath));
			mImageView.setImage(mBitmap);
			//原始图片压缩
			mThumbFilterBitmap=ImageUtils.scaleBitmap(mBitmap, 0.3f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		//合成大致高度
		int bgHeight=AppConstants.screenHeight-mHeight-DensityUtils.dp2px(this, 50.0f)-ScreenUtils.getStatusBarHeight(this);
		if (bgHeight<DensityUtils.dp2px(this, 180.0f)) {
			bgHeight=DensityUtils.dp2px(this, 180.0f);
		}
		RelativeLayout.LayoutParams  params=(RelativeLayout.LayoutParams) photo_layout.getLayoutParams();
		params.height=bgHeight;
		photo_layout.setLayoutParams(params);
		bgBitmap = Bitmap.createBitmap(mBitmap);
		RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
		params2.height=mHeight;
		imageLayout.setLayoutParams(params2);
		progressLayout= (RelativeLayout) findViewById(R.id.beaufy_progress_layout);
		// The filter list is set up before findId and before the preview thread starts, once the
		// thumbnail exists.
		setupFilterList();
		//资源加载
		findId();
		// Started last so the preview thread sees the thumbnail and the views already set.
		new FilterRefreshThread(this).start();
	}
	
	/**
	 * Only the first ACTION_DOWN of the back key is checked. While the input panel is visible it
	 * is hidden with back=false and the event is consumed, so the activity stays open.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		//输入面板显示时，返回键先收起面板
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0&&event.getAction()==KeyEvent.ACTION_DOWN) {
			if (mInputPanel.getVisibility()==View.VISIBLE) {
				hideInputPanel(false);
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void initListener() {
		// Listener objects take this activity so they can reach its package-private fields and
		// methods.
		mTabListView.setOnItemClickListener(new PosterItemClickListener(this));
		setTitleBarListeners(null,null,new ResetClickListener(BeautifyImageActivity2.this));
		mPiclabelView.setFrameOnClickListener(new LabelMoveListener(this));
		mTextSave.setOnClickListener(new DismissClickListener(this));
		mTextConfirm.setOnClickListener(new SubmitClickListener(this));
		mPrice_Unit.addTextChangedListener(new PriceTextWatcher(this));
		mTabFilterContainer.setOnClickListener(this);
		mTabStickerContainer.setOnClickListener(this);
		mTabLabelContainer.setOnClickListener(this);
		mobjectView.setOnClickListener(this);
		mobject_text.setOnClickListener(this);
		mTypeView.setOnClickListener(this);
		mrestaurantView.setOnClickListener(this);
		mRestaurant_text.setOnClickListener(this);
		mobject_textClear.setOnClickListener(this);
		mprice_Clear.setOnClickListener(this);
		mrestaurant_Clear.setOnClickListener(this);
		mobjectViewClear.setOnClickListener(this);
		mtypeViewClear.setOnClickListener(this);
		mrestaurantViewClear.setOnClickListener(this);
	}
	
	@Override
	public void loadData() {
		// The watermark request is the only data loaded at start.
		requestWatermark();
	}

	
	/**
	 * For each of the 16 entries in filterpicture, asks FilterFactory for a filter, applies it to
	 * the thumbnail view and captures the output with b(). When the factory returns null, the
	 * previous filter stays on the view, so that capture repeats the earlier effect.
	 */
	final void  buildFilterPreviews(){
		mfiltershow_list=new ArrayList<Bitmap>();
		mIvBeautifyFilter.setImage(mThumbFilterBitmap);
	   //滤镜切换
		for (int i = 0; i<filterpicture.length; i++) {
			int aim = i;
			GPUImageFilter instance =FilterFactory.createFilter(BeautifyImageActivity2.this, aim);
			if (instance!=null) {
				mIvBeautifyFilter.setFilter(instance);
			}
			Bitmap emptyBitmap =  mIvBeautifyFilter.b();
			// If the capture is null or narrower than 30dp, the same filter is set again, and the
			// second capture below is what gets stored.
			if (emptyBitmap==null||emptyBitmap.getWidth()<DensityUtils.dp2px(BeautifyImageActivity2.this, 30.0f)) {	
				if (instance!=null) {
					mIvBeautifyFilter.setFilter(instance);
				}	
			}							
			Bitmap   tempbitmap   =mIvBeautifyFilter.b();
			mfiltershow_list.add(tempbitmap);
		}
		// Index 0 always shows the unfiltered thumbnail; the list is non-empty here because
		// filterpicture has 16 entries.
		mfiltershow_list.set(0, mThumbFilterBitmap);
	}
	
	public boolean  isStickerMode() {
		return isStickerMode;
	}
    /**
     * Set only by the tab clicks in onClick; true only while the sticker tab is selected.
     */
    public boolean  isStickerMode=false;
	public boolean  isLabelMode() {
		return isLabelMode;
	}
	
	//有标签时显示确认区域，否则显示提示
	public void  updateConfirmLayout() {
		// A label frame with at least one child shows the confirm area instead of the hint.
		if (mPiclabelView.getChildCount()>0) {
			mLabelHint.setVisibility(View.GONE);
			mConfirmCreateLayout.setVisibility(View.VISIBLE);
		}else{
			mLabelHint.setVisibility(View.VISIBLE);
			mConfirmCreateLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * Ignores a null Intent or any result code other than RESULT_LABEL. The request code picks the
	 * field to fill, and showing its clear icon marks the field as holding a real value, which
	 * saveLabel checks.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		if (resultCode!=AppConstants.RESULT_LABEL) {
			return;
		}
		String label=data.getStringExtra("label");
		if (requestCode==AppConstants.REQUEST_BRAND) {
			mobjectView .setText(label);
			mobjectViewClear.setVisibility(View.VISIBLE);
		}else if(requestCode==AppConstants.REQUEST_NAME){
			mobject_text.setText(label);
			mobject_textClear.setVisibility(View.VISIBLE);
		}else if(requestCode==AppConstants.REQUEST_PRICE){
			mTypeView.setText(label);
			mtypeViewClear.setVisibility(View.VISIBLE);
		}else if(requestCode==AppConstants.REQUEST_CITY){
			mrestaurantView.setText(label);
			mrestaurantViewClear.setVisibility(View.VISIBLE);
		}else if(requestCode==AppConstants.REQUEST_ADDRESS){
			mRestaurant_text.setText(label);
			mrestaurant_Clear.setVisibility(View.VISIBLE);
		}
	}
			
		
	
	private TextView mTextSave;
	/**
	 * Guard read and set by hideInputPanel.
	 */
	boolean isInputShowing=false;
	/**
	 * Scratch value holding the clicked field's trimmed text for the Intent extra.
	 */
	private String  currentText;
	
	
	/**
	 * A tab click switches panels, colors, title and mode flags only when its panel is not already
	 * visible, so repeated taps do not resend the event logs. A field click opens
	 * AddImageLabelActivity with a type and a matching request code. A clear click restores the
	 * field's placeholder and hides its clear icon.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tab_filter_container://滤镜点击
			if (mFilterPanel.getVisibility()!=View.VISIBLE) {
				mLabelTab.setTextColor(0xFF797979);
				mFilterTab.setTextColor(0xFF323232);
				mStickerTab.setTextColor(0xFF797979);
				mLabelPanel.setVisibility(View.GONE);
				mFilterPanel.setVisibility(View.VISIBLE);
				mStickerPanel.setVisibility(View.GONE);
				mTabListView.setVisibility(View.GONE);
				filterAdapterlist.setVisibility(View.VISIBLE);
				mOrigionalFilterPanel.setVisibility(View.GONE);
				setTitle("选择滤镜");
				isLabelMode=false;
				isStickerMode=false;
				LogReporter.sendEventLog(null, 2, "021", null, "0121006");
			}
			break;
		case R.id.tab_sticker_container://选中贴图
			if (mStickerPanel.getVisibility()!=View.VISIBLE) {
				mLabelTab.setTextColor(0xFF797979);
				mFilterTab.setTextColor(0xFF797979);
				mStickerTab.setTextColor(0xFF323232);
				mLabelPanel.setVisibility(View.GONE);
				mFilterPanel.setVisibility(View.GONE);
				mStickerPanel.setVisibility(View.VISIBLE);		
				mTabListView.setVisibility(View.VISIBLE);
				filterAdapterlist.setVisibility(View.GONE);
				mOrigionalFilterPanel.setVisibility(View.GONE);
				setTitle("选择贴纸");
				isLabelMode=false;
				isStickerMode=true;
				LogReporter.sendEventLog(null, 2, "021", null, "0121005");
			}
			break;
		case R.id.tab_label_container://输入标签
			if (mLabelPanel.getVisibility()!=View.VISIBLE) {
				mLabelTab.setTextColor(0xFF323232);
				mFilterTab.setTextColor(0xFF797979);
				mStickerTab.setTextColor(0xFF797979);
				mLabelPanel.setVisibility(View.VISIBLE);
				mFilterPanel.setVisibility(View.GONE);
				mStickerPanel.setVisibility(View.GONE);
				mTabListView.setVisibility(View.GONE);
				filterAdapterlist.setVisibility(View.GONE);
				mOrigionalFilterPanel.setVisibility(View.VISIBLE);	
				setTitle("添加标签");
				isLabelMode=true;
				isStickerMode=false;
			}
			break;
		case R.id.restaurant_text:
			//输入标签	
			hideKeyboard();
			intent = new Intent(BeautifyImageActivity2.this,AddImageLabelActivity.class);
			intent.putExtra("animition", false);
			intent.putExtra("type", "address");
			currentText=mRestaurant_text.getText().toString().trim();
			// Placeholder text is not passed as "text", so the input screen opens empty for an
			// unset field.
			if (!"具体购买地".equals(currentText)) {
				intent.putExtra("text", currentText);
			}
			startActivityForResult(intent, AppConstants.REQUEST_ADDRESS);
			break;
		case R.id.objectViewClear:
			// Must be the same string the objectView click compares against, or the placeholder
			// would be sent as existing text.
			mobjectView.setText("品牌");
			mobjectViewClear.setVisibility(View.GONE);
            break;
		case R.id.objectView:
			//输入标签	
			hideKeyboard();
			intent = new Intent(BeautifyImageActivity2.this,AddImageLabelActivity.class);
			intent.putExtra("animition", false);
			intent.putExtra("type", "brand");
			currentText=mobjectView.getText().toString().trim();
			if (!"品牌".equals(currentText)) {
				intent.putExtra("text", currentText);
			}
			startActivityForResult(intent, AppConstants.REQUEST_BRAND);
			break;
		case R.id.object_textClear:
			mobject_text.setText("表款名称");
			mobject_textClear.setVisibility(View.GONE);
            break;
		case R.id.object_text:
			//输入标签	
			hideKeyboard();
			intent = new Intent(BeautifyImageActivity2.this,AddImageLabelActivity.class);
			intent.putExtra("animition", false);
			intent.putExtra("type", "name");
			currentText=mobject_text.getText().toString().trim();
			if (!"表款名称".equals(currentText)) {
				intent.putExtra("text", currentText);
			}
			startActivityForResult(intent, AppConstants.REQUEST_NAME);
			break;
		case R.id.typeViewClear:
			mTypeView.setText("币种");
			mtypeViewClear.setVisibility(View.GONE);
			break;
		case R.id.typeView:
			hideKeyboard();
			intent = new Intent(BeautifyImageActivity2.this,AddImageLabelActivity.class);
			intent.putExtra("animition", false);
			intent.putExtra("type", "price");
			currentText=mTypeView.getText().toString().trim();
			if (!"币种".equals(currentText)) {
				intent.putExtra("text", currentText);
			}
			startActivityForResult(intent, AppConstants.REQUEST_PRICE);
			break;
		// The price field is an EditText with no placeholder text, so clearing just empties it.
		case R.id.price_Clear:
			mPrice_Unit.setText("");
			mprice_Clear.setVisibility(View.GONE);
            break;
		case R.id.restaurantViewClear:
			mrestaurantView.setText("国家/城市");
			mrestaurantViewClear.setVisibility(View.GONE);
			break;
		case R.id.restaurantView:
			//输入标签	
			hideKeyboard();
			intent = new Intent(BeautifyImageActivity2.this,AddImageLabelActivity.class);
			intent.putExtra("animition", false);
			intent.putExtra("type", "city");
			currentText=mrestaurantView.getText().toString().trim();
			if (!"国家/城市".equals(currentText)) {
				intent.putExtra("text", currentText);
			}
			startActivityForResult(intent, AppConstants.REQUEST_CITY);
			break;
		case R.id.restaurant_textClear:
			mRestaurant_text.setText("具体购买地");
			mrestaurant_Clear.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}


	Bitmap bgBitmap = null;

		/**
		 * combinedBitmap and bgBitmap are recycled and nulled only if not already recycled.
		 * Recycling bgBitmap after super.onDestroy still runs because only fields are touched.
		 */
		@Override
		protected void onDestroy() {
			if (combinedBitmap != null && !combinedBitmap.isRecycled()) {
				combinedBitmap.recycle();
				combinedBitmap = null;
			}
			super.onDestroy();
			if (bgBitmap!=null&&!bgBitmap.isRecycled()) {
				bgBitmap.recycle();
				bgBitmap=null;
			}
		}
	
	/**
	 * Returns an empty string when there are no labels. Otherwise it returns a JSON array with one
	 * LabelStringBean per label, which can be null when a label has no text. As a side effect it
	 * rebuilds mlabelcontents_list with style and coordinates.
	 */
	final  String buildLabelsJson(){
		String   labels="";
			List<LabelView>   labelviews=mPiclabelView.getLableViews();
			if (labelviews!=null&&labelviews.size()>0) {
				 if (mlabelcontents_list==null) {
					 mlabelcontents_list=new ArrayList<ImageLabelBean>();
				}
				 mlabelcontents_list.clear();
				 List<LabelStringBean>    contentbean=new ArrayList<LabelStringBean>();
				 for (int i = 0; i < labelviews.size(); i++) {
					 LabelView   labelView=labelviews.get(i);
					 ImageLabelBean   labscontents=new ImageLabelBean();
					 LabelStringBean   ResultStringBean=buildLabelText(labelView.getLabelBean());
					 contentbean.add(ResultStringBean);
					 labscontents.setTag(ResultStringBean);
					 //设置标签样式
					 List<String>   list=new ArrayList<String>();
					 list.add(labelView.getCurrentType()+"");
					 //坐标按屏幕宽度换算到320的比例
					 List<String>   button_list=new ArrayList<String>();
					 // Anchors are scaled from screen width to a 320-wide space, multiplying
					 // before dividing. Example: x 540 on a 1080-wide screen gives 540*320/1080 =
					 // 160.
					 button_list.add(labelView.getAnchorX()*(320)/(AppConstants.screenWidth)+","+labelView.getAnchorY()*(320)/(AppConstants.screenWidth));
					
					 labscontents.setStyle(list);
					 labscontents.setCoordinate(button_list);
					 mlabelcontents_list.add(labscontents);
					}
				labels=JSON.toJSONString(contentbean);
			}
		return labels;
	}
	
	/**
	 * Starts true to match the label tab shown by initView.
	 */
	boolean   isLabelMode=true;

	/**
	 * The panel is made visible before the animation starts so that its slide up from its own
	 * height to 0 is seen over 200ms.
	 */
	final  void showInputPanel(){
		mPrice_Unit.clearFocus();
		inputPicPanel_sink.requestFocus();
		TranslateAnimation mobjecttranslateAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);
		mobjecttranslateAnimation.setDuration(200);
		mInputPanel.setVisibility(View.VISIBLE);
		mInputPanel.startAnimation(mobjecttranslateAnimation);
		mobjecttranslateAnimation.setAnimationListener(new ShowViewAnimationListener(this));
	}
	
	//根据输入面板的内容生成标签
	final void saveLabel(){
		// Reads every input field. A field counts only when its clear icon is visible; otherwise
		// its text is the placeholder and is treated as empty.
		ImageLabelStringBean labelBean=new ImageLabelStringBean();
		List<String> text=new ArrayList<String>();
		String brand=mobjectView.getText().toString().trim();
		String objectName=mobject_text.getText().toString().trim();
		String unitString=mTypeView.getText().toString().trim();
		String price=mPrice_Unit.getText().toString().trim();
		String city=mrestaurantView.getText().toString().trim();
		String address=mRestaurant_text.getText().toString().trim();
		// The current time in milliseconds serves as the label id.
		labelBean.setId(""+System.currentTimeMillis());
		if (mobjectViewClear.getVisibility()==View.VISIBLE) {
			labelBean.setBrandText(brand);
		}else{
			labelBean.setBrandText("");
			brand="";
		}
		if (mrestaurantViewClear.getVisibility()==View.VISIBLE) {
			labelBean.setCityText(city);
		}else{
			labelBean.setCityText("");
			city="";
		}
		// A model name is appended to the brand for display, e.g. brand "A" and name "B" gives "A
		// B".
		if (mobject_textClear.getVisibility()==View.VISIBLE) {
			labelBean.setNameText(objectName);
			if (TextUtils.isEmpty(brand)) {
				brand=objectName;
			}else{
				brand=brand+" "+objectName;
			}
		}else{
			labelBean.setNameText("");
		}
		String curText;
		// Without a price, no currency is stored even if one was chosen.
		if (TextUtils.isEmpty(price)) {
			labelBean.setPriceText("");
			labelBean.setPriceType("");
			curText="";
		}else{
			if (mtypeViewClear.getVisibility()==View.VISIBLE) {
				labelBean.setPriceType(unitString);
			}else{
				// A price with no chosen currency defaults to 人民币.
				unitString="人民币";
				labelBean.setPriceType("人民币");
			}
			//只保留整数部分
			if (price.contains(".")) {
				// Keeps only the integer part, e.g. "12.5" gives "12". The "0" prefix makes ".5"
				// parse as "0", and parsing drops leading zeros, so "007.9" gives "7".
				price=""+Long.parseLong("0"+price.substring(0, price.indexOf('.')));
			}
			labelBean.setPriceText(price);
			curText=price+" "+unitString;
		}
		// The address is appended to the city the same way the name is appended to the brand.
		if (mrestaurant_Clear.getVisibility()==View.VISIBLE) {
			labelBean.setAddressText(address);
			if (TextUtils.isEmpty(city)) {
				city=address;
			}else{
				city=city+" "+address;
			}
		}else{
			labelBean.setAddressText("");
		}
		String brandText=brand.trim();
		curText=curText.trim();
		String zoneText=city.trim();
		if (!"".equals(brandText)) {
			text.add(brandText);
		}
		if (!"".equals(curText)) {
			text.add(curText);
		}
		if (!"".equals(zoneText)) {
			text.add(zoneText);
		}
		// The label gets up to three lines in brand, price, place order, with empty lines left
		// out.
		mPiclabelView.addOrUpdateLabel(labelX, labelY, text, mlabelView, labelBean);
	}
	
	/**
	 * Moving focus off the price field first, then hiding the soft keyboard with that field's
	 * window token, closes the keyboard before another screen opens.
	 */
	final void hideKeyboard(){
		mPrice_Unit.clearFocus();
		inputPicPanel_sink.requestFocus();
	    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(mPrice_Unit.getWindowToken(), 0);
	}
}
