/*
 * Lets the user edit a title and description for an item and share it to one of several platforms
 * through ShareSDK, or to Weibo through a separate activity. On load it fetches the share details
 * (link, image, default text) and an optional sale promotion. A platform click checks the input
 * and sets the application-wide isShare flag. The first time, it saves the title and description
 * to the server before sharing. Platform results are posted to mHandler, which on success locks
 * the text fields and shows the after-share panel and sale link, and onResume treats a return
 * while isShare is still set as a success.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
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
import com.norratec.artifact.bean.SaleBean;
import com.norratec.artifact.bean.SaleJson;
import com.norratec.artifact.bean.ShareInfo;
import com.norratec.artifact.bean.ShareInputJson;
import com.norratec.artifact.bean.TryShareBean;
import com.norratec.artifact.bean.TryShareCheck;
import com.norratec.artifact.bean.TryShareJson;
import com.norratec.artifact.helper.GuidePopWindow;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;
import com.norratec.artifact.utils.PackageUtil;
import com.norratec.artifact.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 拍照分享界面
 */

public class CameraShareActivity extends BaseActivity implements OnClickListener {

	/**
	 * Message codes handled by mHandler; the listener sends all three, and onResume can also send
	 * SHARE_SUCCESS.
	 */
	protected static final int SHARE_SUCCESS = 0;
	protected static final int SHARE_FAIL = 1;
	protected static final int SHARE_CANCAL = 2;

	/**
	 * Read from the intent with a default of 1 and sent only as the type parameter of the
	 * share-info request.
	 */
	private int type;

	/**
	 * Item id sent to the share-info request, in the body of the share save request, and as tryid
	 * in the sale link.
	 */
	private String id;
	/**
	 * Sent as productid in the sale request and passed as the "id" extra to the purchase page.
	 */
	private String proBean;

	Uri uri;
	RelativeLayout rl_shared;
	RelativeLayout rl_top, rl_saved;
	LinearLayout ll_aftershare;
	Button buy_now;
	Button try_more;
	TextView look;
	TextView share_friend;
	TextView share_continue;
	EditText et_title;
	EditText et_desc;
	ImageView try_icon;
	/**
	 * Stays null until the share-info request succeeds with a check object; noShareCheck and the
	 * Weibo click branch refuse to share while it is null.
	 */
	private TryShareCheck tryShareCheck;

	/**
	 * Filled by the sale request, but read only when a share succeeds, so a late response still
	 * counts if it arrives before that.
	 */
	SaleBean saleBean;
	TextView tv_share_sale;
	/**
	 * Stays empty until a successful share copies the href from saleBean, so tapping the sale text
	 * does nothing before then.
	 */
	String sale_url = "";
	/**
	 * Each flag makes its length warning toast appear at most once per activity instance.
	 */
	boolean et_title_flag = false;
	boolean et_desc_flag = false;
	/**
	 * isPosting stops a second save request while one is pending, and is reset only on failure.
	 * isPosted becomes true once the server accepts the text, and later clicks then skip the save
	 * step.
	 */
	boolean isPosting = false;
	boolean isPosted = false;
	/**
	 * The platform last clicked, set before the share result is known and sent as way in the sale
	 * link.
	 */
	String way = "";

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_camera_share2;
	}

	@Override
	protected void initView() {
		// Must run before any ShareSDK.getPlatform call in the share methods.
		ShareSDK.initSDK(this);

		Intent intent = getIntent();
		proBean = intent.getStringExtra("proBean");
		type = intent.getIntExtra("type", 1);
		id = intent.getStringExtra("id");

		uri = intent.getData();

		setTitleIcons(R.drawable.icon_back, 0, R.drawable.icon_more_new);
		setButtonVisibility(View.VISIBLE, View.GONE, View.INVISIBLE);
		setTitle("分享");
		setTitleBarListeners(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null, null);

		// Minimum height is the screen height minus the status bar minus 50dp; for example 1920 −
		// 72 − 150 (50dp at density 3) gives 1698 px.
		RelativeLayout rl_share_out = (RelativeLayout) findViewById(R.id.rl_share_out);
		rl_share_out.setMinimumHeight(ConstantData.displayHeightPixels
				- DpUtils.getStatusBarHeight(this)
				- DpUtils.dip2px(this, 50));
		
		View share_top = findViewById(R.id.share_top);
		// Collapses share_top to a 1 px high strip across the full width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		share_top.setLayoutParams(params);

		rl_saved = (RelativeLayout) findViewById(R.id.rl_saved);
		rl_shared = (RelativeLayout) findViewById(R.id.rl_shared);
		look = (TextView) findViewById(R.id.look);
		share_friend = (TextView) findViewById(R.id.share_friend);
		share_continue = (TextView) findViewById(R.id.share_continue);
		et_title = (EditText) findViewById(R.id.et_title);
		et_desc = (EditText) findViewById(R.id.et_desc);
		try_icon = (ImageView) findViewById(R.id.try_icon);

		ll_aftershare = (LinearLayout) findViewById(R.id.ll_aftershare);

		buy_now = (Button) findViewById(R.id.buy_now);
		buy_now.setOnClickListener(this);
		try_more = (Button) findViewById(R.id.try_more);
		try_more.setOnClickListener(this);
		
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
		// Posting the popup to rl_saved defers it until that view is attached, since a popup
		// window needs an attached view's window to show on.
		rl_saved.post( new Runnable () {
			@Override
			public void run() {
				GuidePopWindow popWindow = new GuidePopWindow(CameraShareActivity.this, R.layout.layout_guide_share_pop, "guide_share");
				popWindow.show();
			}
		});
		et_title.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The warning fires only when the length is exactly 25 and the flag is still
				// false; the watcher only warns and never truncates the text.
				if (s.length() == 25 && !et_title_flag) {
					Toast.makeText(getApplicationContext(), "标题最多25字",
							Toast.LENGTH_LONG).show();
					et_title_flag = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_desc.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Same once-only warning as the title, at exactly 50 characters.
				if (s.length() == 50 && !et_desc_flag) {
					Toast.makeText(getApplicationContext(), "内容最多50字",
							Toast.LENGTH_LONG).show();
					et_desc_flag = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		tv_share_sale = (TextView) findViewById(R.id.tv_share_sale);
		tv_share_sale.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Null or empty means no promotion has been applied yet by a successful share.
				if (sale_url != null && !sale_url.equals("")) {
					Intent intent = new Intent(CameraShareActivity.this,
							SaleWebActivity.class);
					intent.putExtra("animition", false);
					if (way == null) {
						way = "";
					}
					// Query values are appended without URL encoding; with way "qq" the link ends
					// in "&tryid=" + id + "&way=qq".
					String url = sale_url + "?token="
							+ UserUtils.getToken()
							+ "&v="
							+ UserUtils.getVersion()
							+ "&cityId="
							+ UserUtils.getCityId()
							+ "&flag=app&uid="
							+ UserUtils.getUserId()
							+ "&tryid="
							+ id
							+ "&way="
							+ way;
					intent.putExtra("url", url);

					startActivity(intent);
				}

			}
		});
	}

	@Override
	protected void loadData() {
		// Both requests are sent without waiting for each other, so their callbacks can run in
		// either order. A share tapped before postData returns is stopped by noShareCheck.
		postData();
		postSaleData();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == SHARE_SUCCESS) {
				// Success swaps the saved panel for the shared panel and shows the buy and
				// try-more buttons.
				setButtonVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
				rl_saved.setVisibility(View.GONE);
				rl_shared.setVisibility(View.VISIBLE);
				look.setVisibility(View.GONE);
				ll_aftershare.setVisibility(View.VISIBLE);
				share_friend.setVisibility(View.GONE);
				share_continue.setVisibility(View.VISIBLE);

				// Removing the key listener and focus makes both fields read-only after a share;
				// the grey text marks them as locked.
				et_title.setKeyListener(null);
				et_title.setFocusable(false);
				et_title.setTextColor(Color.rgb(204, 204, 204));
				et_desc.setKeyListener(null);
				et_desc.setFocusable(false);
				et_desc.setTextColor(Color.rgb(204, 204, 204));

				// A forSale value of "1" relabels the buy button; any other value keeps the
				// layout's text.
				if (tryShareCheck.getForSale() != null
						&& "1".equals(tryShareCheck.getForSale())) {
					buy_now.setText("立即购买");
				}
				if (saleBean != null) {
					tv_share_sale.setVisibility(View.VISIBLE);
					tv_share_sale.setText(saleBean.getName());
					// 分享后显示的活动颜色
					int r = Integer.parseInt(saleBean.getColor()
							.substring(0, 2), 16);
					int g = Integer.parseInt(saleBean.getColor()
							.substring(2, 4), 16);
					int b = Integer.parseInt(saleBean.getColor()
							.substring(4, 6), 16);
					// Each channel comes from a pair of hex digits in the color string, which must
					// have at least six characters; "FF8800" gives r 255, g 136, b 0.
					tv_share_sale.setTextColor(Color.rgb(r, g, b));
					tv_share_sale.getPaint().setFlags(
							Paint.UNDERLINE_TEXT_FLAG);
					sale_url = saleBean.getHref();
				}

				// Clearing the flag lets the next platform click start a new share.
				MyApplication.getInstance().isShare = false;
				Toast.makeText(CameraShareActivity.this, "分享成功",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == SHARE_FAIL || msg.what == SHARE_CANCAL) {
				// Failure and cancel only release the flag and show a toast; the fields stay
				// editable and isPosted is unchanged.
				MyApplication.getInstance().isShare = false;
				Toast.makeText(CameraShareActivity.this, msg.what == SHARE_FAIL ? "分享出错，请重新分享" : "分享取消",
						Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		};
	};

	// 平台的分享结果，交给mHandler
	final PlatformActionListener listener = new PlatformActionListener() {
		@Override
		public void onError(Platform platform, int action, Throwable t) {
			mHandler.sendEmptyMessage(SHARE_FAIL);
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			mHandler.sendEmptyMessage(SHARE_SUCCESS);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			mHandler.sendEmptyMessage(SHARE_CANCAL);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the product page for proBean, then asks ActivityStack to close its work
		// activities.
		case R.id.buy_now: {
			MobclickAgent.onEvent(CameraShareActivity.this, "product_id");
			ConstantData.postCountData("product_id");
			Intent intent = new Intent(this, ChooseProductWebActivity.class);
			intent.putExtra("animition", false);
			intent.putExtra("id", proBean);
			startActivity(intent);
			ActivityStack.getInstance().finishWorkActivity();

			break;
		}
		case R.id.try_more:
			Intent intent = new Intent(this, TryWatchActivity.class);
			intent.putExtra("animition", false);
			startActivity(intent);
			ActivityStack.getInstance().finishWorkActivity();
			break;

		case R.id.wechat_circle:
			// Every platform case returns here or at the install check before setting isShare, so
			// these early exits leave nothing to undo.
			if (MyApplication.getInstance().isShare) {
				return;
			}
			// WeChat and Moments both check for the WeChat package before validating the text.
			if (!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")) {
				Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
				return;
			}
			if (hasData()) {
				MobclickAgent.onEvent(CameraShareActivity.this, "info_wxpar");
				ConstantData.postCountData("info_wxpar");
				MyApplication.getInstance().isShare = true;
				way = "wechatcircle";
				// Once the text is saved, later shares go straight to the platform; otherwise
				// postShareData saves first and then calls the same method.
				if (isPosted) {
					wechat_circle();
				} else {
					postShareData(et_title.getText().toString().trim(),
							et_desc.getText().toString().trim(), "wechat_circle");
				}
			} else {
				Toast.makeText(this, "标题和内容不能为空咯~", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.wechat:
			if (MyApplication.getInstance().isShare) {
				return;
			}
			if (!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")) {
				Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
				return;
			}
			if (hasData()) {
				MobclickAgent.onEvent(CameraShareActivity.this, "info_wx");
				ConstantData.postCountData("info_wx");
				MyApplication.getInstance().isShare = true;
				way = "wechat";
				if (isPosted) {
					wechat_friend();
				} else {
					postShareData(et_title.getText().toString().trim(),
							et_desc.getText().toString().trim(), "wechat");
				}
			} else {
				Toast.makeText(this, "标题和内容不能为空咯~", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.sina:
			if (MyApplication.getInstance().isShare) {
				return;
			}
			if (!hasData()) {
				Toast.makeText(this, "标题和内容不能为空咯~", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// sina() does not call noShareCheck itself, so the null check for Weibo happens here,
			// before the flag is set.
			if (tryShareCheck != null) {
				MobclickAgent.onEvent(CameraShareActivity.this, "info_weibo");
				ConstantData.postCountData("info_weibo");
				MyApplication.getInstance().isShare = true;
				way = "sina";
				if (isPosted) {
					sina();
				} else {
					postShareData(et_title.getText().toString().trim(),
							et_desc.getText().toString().trim(), "sina");
				}
			} else {
				Toast.makeText(this, "分享内容不合法", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.qq:
			if (MyApplication.getInstance().isShare) {
				return;
			}
			if (hasData()) {
				MobclickAgent.onEvent(CameraShareActivity.this, "info_qq");
				ConstantData.postCountData("info_qq");
				MyApplication.getInstance().isShare = true;
				way = "qq";
				if (isPosted) {
					qq();
				} else {
					postShareData(et_title.getText().toString().trim(),
							et_desc.getText().toString().trim(), "qq");
				}
			} else {
				Toast.makeText(this, "标题和内容不能为空咯~", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.qzone:
			if (MyApplication.getInstance().isShare) {
				return;
			}
			if (hasData()) {
				MobclickAgent.onEvent(CameraShareActivity.this, "info_qqkj");
				ConstantData.postCountData("info_qqkj");
				MyApplication.getInstance().isShare = true;
				way = "qqzone";
				if (isPosted) {
					qZone();
				} else {
					postShareData(et_title.getText().toString().trim(),
							et_desc.getText().toString().trim(), "qzone");
				}
			} else {
				Toast.makeText(this, "标题和内容不能为空咯~", Toast.LENGTH_SHORT)
						.show();
			}
			break;
			
		case R.id.douban:
			if (MyApplication.getInstance().isShare) {
				return;
			}
			if (hasData()) {
				MobclickAgent.onEvent(CameraShareActivity.this, "h_sail_douban");
				ConstantData.postCountData("h_sail_douban");
				MyApplication.getInstance().isShare = true;
				way = "douban";
				if (isPosted) {
					douban();
				} else {
					postShareData(et_title.getText().toString().trim(),
							et_desc.getText().toString().trim(), "douban");
				}
			} else {
				Toast.makeText(this, "标题和内容不能为空咯~", Toast.LENGTH_SHORT)
						.show();
			}

			break;

		// Instagram is the only platform that logs no analytics event.
		case R.id.instagram:
			if (MyApplication.getInstance().isShare) {
				return;
			}
			if(!PackageUtil.isInstalled(getApplicationContext(), "com.instagram.android")){
				Toast.makeText(this, "请先安装Instagram", Toast.LENGTH_SHORT).show();
				return;
			}
			if (hasData()) {
				MyApplication.getInstance().isShare = true;
				way = "instagram";
				if (isPosted) {
					instagram();
				} else {
					postShareData(et_title.getText().toString().trim(),
							et_desc.getText().toString().trim(), "instagram");
				}
			} else {
				Toast.makeText(this, "标题和内容不能为空咯~", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case R.id.evernote:
			if (MyApplication.getInstance().isShare) {
				return;
			}
			// Either of the two Evernote package names counts as installed.
			if(!PackageUtil.isInstalled(getApplicationContext(), "com.evernote.world") && !PackageUtil.isInstalled(getApplicationContext(), "com.evernote")){
				Toast.makeText(this, "请先安装印象笔记", Toast.LENGTH_SHORT).show();
				return;
			}
			if (hasData()) {
				MobclickAgent
						.onEvent(CameraShareActivity.this, "h_sail_yinxiang");
				ConstantData.postCountData("h_sail_yinxiang");
				MyApplication.getInstance().isShare = true;
				way = "evernote";
				if (isPosted) {
					evernote();
				} else {
					postShareData(et_title.getText().toString().trim(),
							et_desc.getText().toString().trim(), "evernote");
				}
			} else {
				Toast.makeText(this, "标题和内容不能为空咯~", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	// 分享信息还没取到（请求未返回或失败）时不能分享
	private boolean noShareCheck() {
		// Callers set isShare before reaching here, so the flag is cleared on refusal or it would
		// block every later click.
		if (tryShareCheck == null) {
			MyApplication.getInstance().isShare = false;
			Toast.makeText(this, "分享内容不合法", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	private void wechat_circle() {
		if (noShareCheck()) {
			return;
		}
		ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// Moments gets title and description joined by a newline in the title; no separate text is
		// set.
		sp.setTitle(et_title.getText().toString().trim() + "\n"
				+ et_desc.getText().toString().trim());
		sp.setUrl(tryShareCheck.getUrl());
		sp.setImageUrl(tryShareCheck.getImage());

		Platform wechat_circle = ShareSDK.getPlatform(this,
				"WechatMoments");
		wechat_circle.setPlatformActionListener(listener);
		wechat_circle.share(sp);

	}

	private void wechat_friend() {
		if (noShareCheck()) {
			return;
		}
		ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// Unlike Moments, the WeChat chat share keeps the title and the description apart.
		sp.setTitle(et_title.getText().toString().trim());
		sp.setUrl(tryShareCheck.getUrl());
		sp.setText(et_desc.getText().toString().trim());
		sp.setImageUrl(tryShareCheck.getImage());

		Platform wechat_friend = ShareSDK.getPlatform(this,
				"Wechat");
		wechat_friend.setPlatformActionListener(listener);
		wechat_friend.share(sp);

	}

	private void evernote() {
		if (noShareCheck()) {
			return;
		}
		ShareParams sp = new Platform.ShareParams();
		sp.setTitle(et_title.getText().toString().trim());
		// The link is appended straight after the description with no separator; a description
		// "Nice" and link "u" give "Niceu".
		sp.setText(et_desc.getText().toString().trim()
				+ tryShareCheck.getUrl());
		sp.setImageUrl(tryShareCheck.getImage());

		Platform yinxiang = ShareSDK.getPlatform(this,
				"Evernote");
		yinxiang.setPlatformActionListener(listener);
		yinxiang.share(sp);
	}

	private void instagram() {
		if (noShareCheck()) {
			return;
		}
		ShareParams sp = new Platform.ShareParams();
		// Only the image is shared to Instagram; the title and description are not used.
		sp.setImageUrl(tryShareCheck.getImage());

		Platform instagram = ShareSDK.getPlatform(this,
				"Instagram");
		instagram.setPlatformActionListener(listener);
		instagram.share(sp);

	}

	private void douban() {
		if (noShareCheck()) {
			return;
		}

		ShareParams sp = new Platform.ShareParams();
		sp.setText(et_title.getText().toString().trim() + "\n"
				+ et_desc.getText().toString().trim()
				+ tryShareCheck.getUrl());
		sp.setImageUrl(tryShareCheck.getImage());

		Platform douban = ShareSDK.getPlatform(this,
				"Douban");
		// Clears the stored Douban account before every share.
		douban.removeAccount();
		douban.setPlatformActionListener(listener);
		douban.share(sp);

	}

	private void sina() {
		// Weibo goes through WbShareActivity instead of the listener, so mHandler gets no message.
		// The result is picked up by onResume, because isShare stays set.
		ShareInfo shareInfo = new ShareInfo();
		// The title, a newline, the description and the weibo tail from the check object are
		// joined into one string.
		shareInfo.setTitle(et_title.getText().toString().trim() + "\n"
				+ et_desc.getText().toString().trim()
				+ tryShareCheck.getWeibo_tail());
		
		shareInfo.setImage(tryShareCheck.getImage());
		Intent wbIntent = new Intent(this, WbShareActivity.class);
		wbIntent.putExtra("shareInfo", shareInfo);
		wbIntent.putExtra("animition", false);
		startActivity(wbIntent);

	}

	private void qZone() {
		if (noShareCheck()) {
			return;
		}
		ShareParams sp = new Platform.ShareParams();
		sp.setTitle(et_title.getText().toString().trim());
		// QQ and QZone carry the link as titleUrl, not url.
		sp.setTitleUrl(tryShareCheck.getUrl());
		sp.setText(et_desc.getText().toString().trim());
		sp.setImageUrl(tryShareCheck.getImage());

		Platform qzone = ShareSDK.getPlatform(this, "QZone");
		qzone.setPlatformActionListener(listener);
		qzone.share(sp);

	}

	public boolean hasData() {
		// TextUtils.isEmpty is true for null or zero length. The text is not trimmed here, so
		// spaces alone pass but are trimmed away before sending.
		if (!TextUtils.isEmpty(et_title.getText())
				&& !TextUtils.isEmpty(et_desc.getText())) {
			return true;
		}
		return false;
	}

	private void qq() {
		if (noShareCheck()) {
			return;
		}
		ShareParams sp = new Platform.ShareParams();
		sp.setTitle(et_title.getText().toString().trim());
		sp.setTitleUrl(tryShareCheck.getUrl());
		sp.setText(et_desc.getText().toString().trim());
		sp.setImageUrl(tryShareCheck.getImage());

		Platform qq = ShareSDK.getPlatform(this, "QQ");
		qq.setPlatformActionListener(listener);
		qq.share(sp);

	}

	/**
	 * 试玩信息check
	 */
	private void postData() {
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		// Token, type, id and version go in the query string; the POST has no body.
		String requestUrl = "https://api.shareapp.example/share/info?token="
				+ UserUtils.getToken() + "&type=" + type + "&id=" + id
				+ "&v=" + UserUtils.getVersion();
		HttpRequestCallBack<TryShareJson> requestCallBack = new HttpRequestCallBack<TryShareJson>(
				new JsonParser(), TryShareJson.class) {
			@Override
			protected void handleResult(HttpResponseInfo<TryShareJson> responseInfo) {
				TryShareJson result = responseInfo.result;

				String status = result.getErrcode();

				// "000" is success; any other code shows a toast and leaves tryShareCheck null, so
				// every share is refused.
				if ("000".equals(status)) {
					dealResponseData(result.getResult());

				} else {
					Toast.makeText(CameraShareActivity.this, "查询分享信息失败", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			protected void handleError(HttpException e, String msg) {
				// A network error also leaves tryShareCheck null, and nothing retries the request.
				Toast.makeText(CameraShareActivity.this,
						R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(
				requestMethod, requestUrl, requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	private void dealResponseData(TryShareBean tryShareBean) {
		// A response with no check object leaves the fields and icon as they were.
		tryShareCheck = tryShareBean.getCheck();
		if (tryShareCheck != null) {
			// The server's defaults replace whatever the user has already typed if the response
			// arrives late.
			et_title.setText(tryShareCheck.getTitle());
			et_desc.setText(tryShareCheck.getDesc());
			BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
			// BitmapUtils loads the image into try_icon without blocking this thread.
			bitmapUtils.display(try_icon, tryShareCheck.getImage());
		}
	}

	/**
	 * 分享活动的链接
	 */
	private void postSaleData() {
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		String requestUrl = "https://api.shareapp.example/v2/TryActivityApi?token="
				+ UserUtils.getToken() + "&v=" + UserUtils.getVersion()
				+ "&productid=" + proBean;
		HttpRequestCallBack<SaleJson> requestCallBack = new HttpRequestCallBack<SaleJson>(
				new JsonParser(), SaleJson.class) {
			@Override
			protected void handleResult(HttpResponseInfo<SaleJson> responseInfo) {
				SaleJson result = responseInfo.result;

				String status = result.getErrcode();

				if ("000".equals(status)) {
					// Other codes and network errors are ignored, so saleBean stays null and the
					// sale link never appears.
					dealSaleData(result.getResult());

				}
			}

			@Override
			protected void handleError(HttpException e, String msg) {
			}
		};
		HttpRequestParams params = new HttpRequestParams(
				requestMethod, requestUrl, requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	public void dealSaleData(SaleBean bean) {
		saleBean = bean;
	}

	/**
	 * 分享信息内容入库
	 * 
	 * @param title
	 * @param desc
	 */
	private void postShareData(final String title, final String desc, final String shareType) {
		// A call made while a save is pending, or after one succeeded, does nothing.
		if (!isPosting) {
			isPosting = true;

			HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
			String requestUrl = "https://api.shareapp.example/share/input?token="
					+ UserUtils.getToken() + "&v=" + UserUtils.getVersion();
			HttpRequestCallBack<ShareInputJson> requestCallBack = new HttpRequestCallBack<ShareInputJson>(
					new JsonParser(), ShareInputJson.class) {
				@Override
				protected void handleResult(
						HttpResponseInfo<ShareInputJson> responseInfo) {
					ShareInputJson result = responseInfo.result;

					String status = result.getErrcode();

					// On success it calls the same share method the click would have called,
					// chosen by the shareType string; an unknown type just releases the flag.
					if ("000".equals(status)) {
						isPosted = true;
						if ("wechat_circle".equals(shareType)) {
							wechat_circle();
						} else if ("wechat".equals(shareType)) {
							wechat_friend();
						} else if ("qq".equals(shareType)) {
							qq();
						} else if ("qzone".equals(shareType)) {
							qZone();
						} else if ("sina".equals(shareType)) {
							sina();
						} else if ("douban".equals(shareType)) {
							douban();
						} else if ("instagram".equals(shareType)) {
							instagram();
						} else if ("evernote".equals(shareType)) {
							evernote();
						} else {
							MyApplication.getInstance().isShare = false;
						}
					} else {
						// Resetting isPosting and isShare lets the user tap again to retry the
						// save.
						isPosting = false;
						MyApplication.getInstance().isShare = false;
						Toast.makeText(getApplicationContext(),
								 result.getErrmsg(), 1).show();
					}
				}

				@Override
				protected void handleError(HttpException e, String msg) {
					isPosting = false;
					MyApplication.getInstance().isShare = false;
					Toast.makeText(CameraShareActivity.this,
							R.string.network_error, Toast.LENGTH_SHORT).show();
				}
			};
			HttpRequestParams params = new HttpRequestParams(
					requestMethod, requestUrl, requestCallBack);
			// The trimmed title and description and the item id are sent as form body fields; the
			// token and version stay in the query string.
			params.addBodyParameter("title", title);
			params.addBodyParameter("desc", desc);
			params.addBodyParameter("id", id);
			com.palm6.framework.http.request.HttpRequest.send(params);
		}

	}

	

	@Override
	public void onResume() {
		// If isShare is still set when the activity comes back, for example after WbShareActivity
		// closes, the share is handled as a success.
		if (MyApplication.getInstance().isShare) {
			Message msg = Message.obtain();
			msg.what = SHARE_SUCCESS;
			mHandler.sendMessage(msg);
		}
		super.onResume();
	}

}
