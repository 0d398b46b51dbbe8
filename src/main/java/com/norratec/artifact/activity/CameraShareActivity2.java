/*
 * Shows a share screen that fetches a server-made share payload, pre-fills an editable title and
 * description with it, and posts the result to a chosen social platform. postData sends an
 * asynchronous POST; on success dealResponseData stores the payload in tryShareCheck and fills the
 * fields and preview image. Each share icon goes through onClick, which checks the global
 * MyApplication isShare flag, the fields and sometimes an installed app, then sets isShare and
 * calls a builder that fills ShareSDK ShareParams. Outcomes come back through listener, or through
 * MyApplication flags read in onResume, as messages to mHandler, which updates the UI and clears
 * isShare.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.ShareInfo;
import com.norratec.artifact.bean.TryShareBean;
import com.norratec.artifact.bean.TryShareCheck;
import com.norratec.artifact.bean.TryShareJson;
import com.norratec.artifact.helper.GuidePopWindow;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.PackageUtil;
import com.norratec.artifact.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CameraShareActivity2 extends BaseActivity implements View.OnClickListener {
	/**
	 * Raw string from the "proBean" extra; it is not parsed here and is only forwarded as the "id"
	 * extra when the buy button opens the product page.
	 */
	private String proBean;
	/**
	 * Stays null until a successful reply carries a non-null check. Every share path reads its URL
	 * and image from it, so sharing is refused while it is null.
	 */
	private TryShareCheck tryShareCheck;
	/**
	 * One listener is used for every ShareSDK platform. It ignores the platform and data and only
	 * forwards the outcome to mHandler as SHARE_SUCCESS, SHARE_FAIL or SHARE_CANCAL.
	 */
	PlatformActionListener listener;
	/** 	获取分享信息所需参数*/
	private int type;
	private String id;
	Uri uri;
	RelativeLayout rl_saved,rl_shared,rl_top;
	LinearLayout ll_aftershare;
	TextView look,share_friend;
	TextView share_continue;
	EditText et_title,et_desc;
	ImageView try_icon;
	Button buy_now,try_more;
	/**
	 * Each flag lets its length toast show at most once per activity, because nothing resets it.
	 */
	boolean et_title_flag =false;
	boolean et_desc_flag = false;
	boolean isEvernote;//是否选择了印象笔记分享
	protected static final int SHARE_SUCCESS = 0;//分享成功
	protected static final int SHARE_FAIL = 1;//分享失败
	protected static final int SHARE_CANCAL = 2;//分享取消
	@Override
	protected void initData(Bundle savedInstanceState) {

	}
	@Override
	public int getLayoutId() {
		return  R.layout.activity_camera_share2;
	}
	@Override
	protected void initView() {
		ShareSDK.initSDK(this);
		Intent intent = getIntent();
		proBean = intent.getStringExtra("proBean");
		
		/**
		 * 获取分享信息所需数据
		 */
		type = intent.getIntExtra("type", 1);
		// type falls back to 1 when the extra is absent. type and id are used only to build the
		// share-info request in postData.
		id = intent.getStringExtra("id");
		uri = intent.getData();
	
		//初始化控件
		setTitleIcons(R.drawable.icon_back, 0, R.drawable.icon_more_new);
		setButtonVisibility(View.VISIBLE, View.GONE, View.INVISIBLE);
		setTitle("分享");
		setTitleBarListeners(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		}, null, null);
		
		// Full width with a height of 1 pixel flattens share_top into a thin strip.
		View share_top = findViewById(R.id.share_top);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
		share_top.setLayoutParams(params);
		
		rl_saved = (RelativeLayout) findViewById(R.id.rl_saved);
		rl_shared = (RelativeLayout) findViewById(R.id.rl_shared);
		look = (TextView) findViewById(R.id.look);
		share_friend  = (TextView) findViewById(R.id.share_friend);
		share_continue = (TextView) findViewById(R.id.share_continue);
		et_title = (EditText) findViewById(R.id.et_title);
		et_desc = (EditText) findViewById(R.id.et_desc);
		try_icon = (ImageView) findViewById(R.id.try_icon);
		ll_aftershare = (LinearLayout) findViewById(R.id.ll_aftershare);
		buy_now = (Button) findViewById(R.id.buy_now);
		buy_now.setOnClickListener(this);
		try_more = (Button) findViewById(R.id.try_more);
		try_more.setOnClickListener(this);
		/**
		 * 设置分享icon点击事件
		 */		
		ImageView view_share_wechat_circle = (ImageView) findViewById(R.id.wechat_circle);
		view_share_wechat_circle.setOnClickListener(this);
		
		ImageView view_share_wechat_friend = (ImageView) findViewById(R.id.wechat);
		view_share_wechat_friend.setOnClickListener(this);
		
		ImageView view_share_qq = (ImageView) findViewById(R.id.qq);
		view_share_qq.setOnClickListener(this);
		
		ImageView view_share_qzone = (ImageView) findViewById(R.id.qzone);
		view_share_qzone.setOnClickListener(this);
		
		ImageView view_share_sina = (ImageView) findViewById(R.id.sina);
		view_share_sina.setOnClickListener(this);
		
		ImageView view_share_douban = (ImageView) findViewById(R.id.douban);
		view_share_douban.setOnClickListener(this);
		
		ImageView view_share_instagram = (ImageView) findViewById(R.id.instagram);
		view_share_instagram.setOnClickListener(this);
		
		ImageView view_share_yinxiang = (ImageView) findViewById(R.id.evernote);
		view_share_yinxiang.setOnClickListener(this);
		

	}
	
	@Override
	protected void initListener() {
		// Posted to the view's queue, so the guide popup is created after rl_saved is attached and
		// laid out rather than during setup.
		rl_saved.post(new Runnable() {
			
			@Override
			public void run() {
				GuidePopWindow popWindow = new GuidePopWindow(CameraShareActivity2.this, R.layout.layout_guide_share_pop, "guide_share");
				popWindow.show();
			}
		});
		et_title.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				int length = s.length();
				// Fires only when the length is exactly 25, for example when the 25th character is
				// typed; a paste that jumps from 20 to 30 characters skips the toast.
				if(length==25&&!et_title_flag){
					Toast.makeText(getApplicationContext(), "标题最多25字", Toast.LENGTH_LONG).show();
					et_title_flag = true;
				}

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});	
		
		et_desc.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				int length = s.length();
				// Same rule as the title watcher with 50: the toast appears only when the length
				// lands exactly on 50, and only once.
				if(length==50&&!et_desc_flag){
					Toast.makeText(getApplicationContext(), "内容最多50字", Toast.LENGTH_LONG).show();
					et_desc_flag = true;
				}
					
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});		
	}		
		
	@Override
	protected void loadData() {
		// The request is asynchronous, so the listener below exists before any reply arrives, and
		// tryShareCheck is filled later by dealResponseData.
		postData();
		
		// ShareSDK may report on a non-UI thread, so each callback only posts a message and leaves
		// the UI work to mHandler.
		listener = new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Message msg = Message.obtain();
				msg.what = SHARE_FAIL;
				mHandler.sendMessage(msg);	
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				Message msg = Message.obtain();
				msg.what = SHARE_SUCCESS;
				mHandler.sendMessage(msg);			
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				Message msg = Message.obtain();
				msg.what = SHARE_CANCAL;
				mHandler.sendMessage(msg);			}
		};
		
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		return super.dispatchKeyEvent(event);
	}
	 @Override
	public void onClick(View v) {
		// Most share cases follow the same gate. A tap is ignored while isShare is set. Where an
		// app is required, it must be installed. Title and description must both be non-empty.
		// isShare is set before sharing so repeated taps do nothing until an outcome clears it.
		switch (v.getId()) {
		case R.id.buy_now:
			MobclickAgent.onEvent(this, "product_id");
			ConstantData.postCountData("product_id");
			Intent intents = new Intent(CameraShareActivity2.this,ChooseProductWebActivity.class);
			intents.putExtra("animition", false);
			// The product page receives proBean under the key "id", not the share id.
			intents.putExtra("id", proBean);
			startActivity(intents);
			ActivityStack.getInstance().finishWorkActivity();
			break;
		case R.id.try_more:
			Intent intent1 =  new Intent(CameraShareActivity2.this,TryWatchActivity.class);
			intent1.putExtra("animition", false);
			startActivity(intent1);
			ActivityStack.getInstance().finishWorkActivity();
			break;
		case R.id.wechat_circle:
			if(!MyApplication.getInstance().isShare){
				if(!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")){
					Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
					return;
				}
				if(hasData()){
					MobclickAgent.onEvent(this, "info_wxpar");
					ConstantData.postCountData("info_wxpar");
					MyApplication.getInstance().isShare = true;
					wechat_circle();//微信朋友圈
				}else{
					Toast.makeText(this, "标题和内容不能为空哦~", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.wechat:
			if(!MyApplication.getInstance().isShare){
				if(!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")){
					Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
					return;
				}
				if(hasData()){
					MobclickAgent.onEvent(this, "info_wx");
					ConstantData.postCountData("info_wx");
					MyApplication.getInstance().isShare = true;
					wechat_friend();//微信好友
				}else{
					Toast.makeText(this, "标题和内容不能为空哦~", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.sina:
			if(!MyApplication.getInstance().isShare){
				if(hasData()){
					// Unlike the other targets, this branch checks tryShareCheck itself before
					// setting isShare. It also starts WbShareActivity without the ShareSDK
					// listener, so the result reaches mHandler only through the MyApplication
					// flags that onResume reads.
					if(tryShareCheck != null){
						MobclickAgent.onEvent(this, "info_weibo");
						ConstantData.postCountData("info_weibo");
						MyApplication.getInstance().isShare = true;
						ShareInfo shareInfo  = new ShareInfo();
						// Text is title, newline, description and the server's Weibo tail with no
						// separator, e.g. "A" and "B" give "A\nB" followed directly by the tail.
						shareInfo.setTitle(et_title.getText().toString().trim()+"\n"+et_desc.getText().toString().trim()+tryShareCheck.getWeibo_tail());
						shareInfo.setImage(tryShareCheck.getImage());
						Intent intent =  new  Intent(CameraShareActivity2.this,WbShareActivity.class);
						intent.putExtra("shareInfo", shareInfo);
						intent.putExtra("animition", false);
						 startActivity(intent);  
					}else{
						Toast.makeText(this, "分享内容不合法", Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Toast.makeText(this, "标题和内容不能为空哦~", Toast.LENGTH_SHORT).show();
				}
				
			}

			break;
		case R.id.qq:
			if(!MyApplication.getInstance().isShare){
				if(hasData()){
					MobclickAgent.onEvent(this, "info_qq");
					ConstantData.postCountData("info_qq");
					MyApplication.getInstance().isShare = true;
					qq();
				}else{
					Toast.makeText(this, "标题和内容不能为空哦~", Toast.LENGTH_SHORT).show();
				}
				
			}
			break;
		case R.id.qzone:
			if(!MyApplication.getInstance().isShare){
				if(hasData()){
					MobclickAgent.onEvent(this, "info_qqkj");
					ConstantData.postCountData("info_qqkj");
					MyApplication.getInstance().isShare = true;
					qZone();
				}else{
					Toast.makeText(this, "标题和内容不能为空哦~", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.douban:
			if(!MyApplication.getInstance().isShare){
				if(hasData()){
					MobclickAgent.onEvent(this, "h_sail_douban");
					ConstantData.postCountData("h_sail_douban");
					MyApplication.getInstance().isShare = true;
					douban();
				}else{
					Toast.makeText(this, "标题和内容不能为空哦~", Toast.LENGTH_SHORT).show();
				}
				
			}
			break;
		case R.id.instagram:
			if(!MyApplication.getInstance().isShare){
				// Instagram receives only the image, yet hasData still requires both fields to be
				// filled before it is sent.
				if(!PackageUtil.isInstalled(getApplicationContext(), "com.instagram.android")){
					Toast.makeText(this, "请先安装Instagram", Toast.LENGTH_SHORT).show();
					return;
				}
				if(hasData()){
					MyApplication.getInstance().isShare = true;
					instagram();
				}else{
					Toast.makeText(this, "标题和内容不能为空哦~", Toast.LENGTH_SHORT).show();
				}
				
			}
			break;
		case R.id.evernote:	
			if(!MyApplication.getInstance().isShare){
				// Either of the two Evernote package names counts as installed.
				if(PackageUtil.isInstalled(getApplicationContext(), "com.evernote.world")||PackageUtil.isInstalled(getApplicationContext(), "com.evernote")){
					if(hasData()){
						MobclickAgent.onEvent(this, "h_sail_yinxiang");
						ConstantData.postCountData("h_sail_yinxiang");
					MyApplication.getInstance().isShare = true;
					evernote();
			   }
				else{
					Toast.makeText(this, "标题和内容不能为空哦~", Toast.LENGTH_SHORT).show();
				}
					
				}else{
					Toast.makeText(this, "请先安装印象笔记", Toast.LENGTH_SHORT).show();
				}
				
				
		}
		
		break;
		default:
			break;
		}
		
	}
	//分享信息还没取到（请求未返回或失败）时不能分享
	private boolean noShareCheck(){
		// Callers set isShare to true before calling, so it must be cleared here; otherwise every
		// later tap would be ignored, because no callback will arrive to reset it.
		if(tryShareCheck == null){
			MyApplication.getInstance().isShare = false;
			Toast.makeText(this, "分享内容不合法", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
	//微信朋友圈
	private void wechat_circle(){
		if(noShareCheck()) return;
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// For moments, title and description are merged into the title, e.g. "A" and "B" become
		// "A\nB", and no separate text is set.
		sp.setTitle(et_title.getText().toString().trim()+"\n"+et_desc.getText().toString().trim());
		sp.setUrl(tryShareCheck.getUrl());
		sp.setImageUrl(tryShareCheck.getImage());
	    Platform wechat_circle = ShareSDK.getPlatform (CameraShareActivity2.this, "WechatMoments"); 
		wechat_circle.setPlatformActionListener (listener); 
		wechat_circle.share(sp);

	}
	
	//微信好友
	private void wechat_friend(){
		if(noShareCheck()) return;
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// For a friend share, title and description go into separate fields, unlike the merged
		// moments title.
		sp.setTitle(et_title.getText().toString().trim());
		sp.setUrl(tryShareCheck.getUrl());
		sp.setText(et_desc.getText().toString().trim());
		sp.setImageUrl(tryShareCheck.getImage());
	    Platform wechat_friend = ShareSDK.getPlatform (CameraShareActivity2.this, "Wechat"); 
		wechat_friend.setPlatformActionListener (listener); 
		wechat_friend.share(sp);

	}
	
	//印象笔记
	private void evernote(){
		if(noShareCheck()) return;
		Platform.ShareParams sp = new Platform.ShareParams();	
		sp.setTitle(et_title.getText().toString().trim());
		// The URL is appended straight after the description with no space, because Evernote gets
		// no separate URL field.
		sp.setText(et_desc.getText().toString().trim()+tryShareCheck.getUrl());
		sp.setImageUrl(tryShareCheck.getImage());
	    Platform yinxiang = ShareSDK.getPlatform (CameraShareActivity2.this, "Evernote"); 
		yinxiang.setPlatformActionListener (listener);
		yinxiang.share(sp);
	    // Set after share() so that the next cancel message shows no toast; mHandler clears it on
	    // any cancel.
	    isEvernote = true;
	}
	//Instagram
	private void instagram(){
		if(noShareCheck()) return;
		Platform.ShareParams sp = new Platform.ShareParams();	
		sp.setImageUrl(tryShareCheck.getImage());

		Platform instagram = ShareSDK.getPlatform (CameraShareActivity2.this, "Instagram"); 
		instagram.setPlatformActionListener (listener); 
		instagram.share(sp);

	}
	 //豆瓣分享
	private void douban(){
		if(noShareCheck()) return;
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(et_title.getText().toString().trim()+"\n"+et_desc.getText().toString().trim()+tryShareCheck.getUrl());
		sp.setImageUrl(tryShareCheck.getImage());
		Platform douban = ShareSDK.getPlatform(CameraShareActivity2.this, "Douban");
		douban.setPlatformActionListener(listener); 
		// removeAccount runs before every Douban share, so any account data ShareSDK kept for that
		// platform is dropped first.
		douban.removeAccount() ;
		douban.share(sp);


	}
	
	//qq空间分享
	private void qZone(){
		if(noShareCheck()) return;
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(et_title.getText().toString().trim());
		sp.setTitleUrl(tryShareCheck.getUrl()); // 标题的超链接
		sp.setText(et_desc.getText().toString().trim());
		sp.setImageUrl(tryShareCheck.getImage());
		Platform qzone = ShareSDK.getPlatform(CameraShareActivity2.this, "QZone"); 
		qzone.setPlatformActionListener(listener); 
		qzone.share(sp);

	}

	/**
	 * 判断分享的标题和描述是否为空
	 */
	public boolean hasData(){
		boolean flag=false;
		// TextUtils.isEmpty only checks length, so text made only of spaces passes here; the share
		// builders trim it afterwards.
		if(  TextUtils.isEmpty(et_title.getText())||TextUtils.isEmpty(et_desc.getText())){
			return flag;
		}else{
			flag = true;
		}
		return flag;
	}
	
	//QQ分享
	private void qq(){
		if(noShareCheck()) return;
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(et_title.getText().toString().trim());
		sp.setTitleUrl(tryShareCheck.getUrl()); // 标题的超链接
		sp.setText(et_desc.getText().toString().trim());

		sp.setImageUrl(tryShareCheck.getImage());
		Platform qq = ShareSDK.getPlatform(CameraShareActivity2.this, "QQ"); 
		qq.setPlatformActionListener(listener); 
		qq.share(sp);
	}
	/**
	 * 获取分享标题、描述、链接
	 */
	private void postData() {
		HttpRequest.HttpMethod method=HttpRequest.HttpMethod.POST;
		// Parameters go in the query string of a POST. If the id extra was missing, string
		// concatenation writes "null" into the URL.
		String url="https://api.shareapp.example/share/info?token="+UserUtils.getToken()
				+"&type="+type
				+"&id="+id
				+"&v="+UserUtils.getVersion();

		HttpRequestCallBack<TryShareJson> callBack=new HttpRequestCallBack<TryShareJson>(new JsonParser(), TryShareJson.class) {

			@Override
			protected void handleResult(HttpResponseInfo<TryShareJson> responseInfo) {
				TryShareJson result = responseInfo.result;
				String status=result.getErrcode();
				// Only the errcode "000" counts as success. Any other code, including null, shows
				// the failure toast and leaves tryShareCheck as it was.
				if("000".equals(status)){	
					dealResponseData(result.getResult());
				}else{
					Toast.makeText(CameraShareActivity2.this, "查询分享信息失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException error, String msg) {
				// After a network error tryShareCheck stays null, so later share taps show the
				// invalid-content toast instead of sharing.
				Toast.makeText(CameraShareActivity2.this, R.string.network_error, Toast.LENGTH_SHORT).show();

			}
		};
		HttpRequestParams params=new HttpRequestParams(method, url, callBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	private void dealResponseData(TryShareBean shareBean) {
		// Assigned even when null, so a reply without a check keeps sharing blocked and leaves the
		// fields with whatever the user typed.
		tryShareCheck = shareBean.getCheck();
		if(tryShareCheck != null){
			//设置默认分享数据
			et_title.setText(tryShareCheck.getTitle());
			et_desc.setText(tryShareCheck.getDesc());
			BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
			bitmapUtils.display(try_icon, tryShareCheck.getImage());
			// The button label comes from the last character of forSale, e.g. "1" or "01" show the
			// buy label, while "0" or null show the details label.
			if(tryShareCheck.getForSale() != null && tryShareCheck.getForSale().endsWith("1")){
				buy_now.setText("立即购买");
			}else{
				buy_now.setText("商品详情");//无立即购买时显示商品详情
			}
		
		}


	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			if(msg.what == SHARE_SUCCESS){
				// On success the saved panel gives way to the shared panel and after-share
				// buttons, and the continue-sharing text replaces the share-to-friend text.
				setButtonVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
				rl_saved.setVisibility(View.GONE);
				rl_shared.setVisibility(View.VISIBLE);
				look.setVisibility(View.GONE);
				ll_aftershare.setVisibility(View.VISIBLE);
				share_friend.setVisibility(View.GONE);
				share_continue.setVisibility(View.VISIBLE);
				// A null key listener plus no focus makes both fields read-only, and the grey
				// color marks them as locked after a share.
				et_title.setKeyListener(null);
				et_title.setFocusable(false);
				et_title.setTextColor(Color.rgb(204,204,204));
				et_desc.setKeyListener(null);
				et_desc.setFocusable(false);
				et_desc.setTextColor(Color.rgb(204,204,204));
				// Each outcome resets isShare, which reopens the share icons for another attempt.
				MyApplication.getInstance().isShare = false;
				Toast.makeText(CameraShareActivity2.this, "分享成功", Toast.LENGTH_SHORT).show();
			}
			
			if(msg.what == SHARE_FAIL){
				MyApplication.getInstance().isShare = false;
				Toast.makeText(CameraShareActivity2.this, "分享出错，请重新分享", Toast.LENGTH_SHORT).show();
			}
			
			if(msg.what == SHARE_CANCAL){
				MyApplication.getInstance().isShare = false;
				// A cancel right after an Evernote share shows no toast. Any cancel then clears
				// the flag, so later cancels show it again.
				if(!isEvernote){
					Toast.makeText(CameraShareActivity2.this, "分享取消", Toast.LENGTH_SHORT).show();
				}
				isEvernote = false;

			}
			super.handleMessage(msg);
		};
	};
	
	
	@Override
	public void onResume() {
		// This block runs only while a share is pending. It turns flags set elsewhere, such as
		// after the Weibo hand-off, into the same messages the listener sends, and clears each
		// flag so it is handled once.
		if(MyApplication.getInstance().isShare){
			if(MyApplication.getInstance().share_success){
				Message msg = Message.obtain();
				msg.what = SHARE_SUCCESS;
				mHandler.sendMessage(msg);	
				MyApplication.getInstance().share_success = false;
			}
			if(MyApplication.getInstance().share_fail){
				Message msg = Message.obtain();
				msg.what = SHARE_FAIL;
				mHandler.sendMessage(msg);	
				MyApplication.getInstance().share_fail = false;

			}
			if(MyApplication.getInstance().share_cancle){
				Message msg = Message.obtain();
				msg.what = SHARE_CANCAL;
				mHandler.sendMessage(msg);	
				MyApplication.getInstance().share_cancle = false;

			}	
			// isShare is cleared on every resume while a share is pending, even if no flag was
			// set, so returning to this screen always re-enables the icons.
			MyApplication.getInstance().isShare = false;
		}


		super.onResume();
	}

}
