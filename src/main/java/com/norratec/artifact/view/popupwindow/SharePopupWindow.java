/*
 * Shows a centred share sheet over an optional anchor view and sends the bound ShareCheck to
 * whichever platform the user taps, through ShareSDK. Callers supply content with setShareData and
 * logging ids with setStatParams, then call show(). Taps inside the sheet reach onClick, which
 * logs the event code that getStatCode picks from the hosting activity and view id, builds that
 * platform's ShareParams and starts the exit animation. Results return through ShareActionListener
 * into shareHandler. dismiss() only starts animations, and SharePopupDismissListener resets the
 * shared animating and popupShown flags once the window really closes.
 */
package com.norratec.artifact.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.FeedDetailActivity;
import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.activity.InformationActivity;
import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.activity.ShotShareActivity;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.AppUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;

public class SharePopupWindow implements View.OnClickListener {

	/**
	 * Its activity class also steers behaviour: it picks the stat codes, hides the share row in
	 * ShotShareActivity, and there switches shares to a local image path.
	 */
	Context context;
	View anchorView;   // 背景锚布局
	View contentView;  // 弹出框内容的根容器
	PopupWindow popupWindow;   // 弹出框
	/**
	 * pageId, sourceId and itemId start empty and go unchanged into every event logged from
	 * onClick; setStatParams replaces all three.
	 */
	String pageId = "";
	String sourceId = "";
	String itemId = "";
	/**
	 * Set false on each dismissal by SharePopupDismissListener; SharePopupOutsideClickListener
	 * will not dismiss while it is false.
	 */
	boolean popupShown = false;
	/**
	 * While null, each platform button does nothing beyond its install check and the sheet stays
	 * open.
	 */
	private ShareCheck shareData;
	/**
	 * Controls whether outside_layout is shown; the two-argument constructor leaves it false.
	 */
	private boolean showCloseButton;
	/**
	 * One instance, created in initView, is attached to each platform before sharing.
	 */
	private PlatformActionListener platformListener;

	/**
	 * Built with the instance, so it binds to the constructing thread's Looper;
	 * ShareActionListener posts results to it.
	 */
	final Handler shareHandler = new ShareResultHandler(this);
	boolean animating = false;  // 标记浮层是否正在播放退出动画

	public SharePopupWindow(Context context, View anchorView) {
		this.context = context;
		this.anchorView = anchorView;
		initView();
	}
	/**
	 * showCloseButton must be assigned before initView(), which reads it.
	 */
	public SharePopupWindow(Context context, View anchorView, boolean showCloseButton) {
		this.context = context;
		this.anchorView = anchorView;
		this.showCloseButton = showCloseButton;
		initView();
	}

	/**
	 * 播放弹出框的进入动画
	 */
	private void playEnterAnimation(View contentView) {
		Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.popup_enter);
		contentView.startAnimation(enterAnim);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		// Inflated without a parent; the PopupWindow built below supplies the window and size.
		contentView = View.inflate(context, R.layout.menu_share, null);

		LinearLayout shareLayout = (LinearLayout) contentView.findViewById(R.id.shareLayout);

		RelativeLayout outsideLayout = (RelativeLayout) contentView.findViewById(R.id.outside_layout);
		// The background area, the close control and each platform row all route to this class's
		// onClick, which tells them apart by view id.
		outsideLayout.setOnClickListener(this);
		
		RelativeLayout closeLayout2 = (RelativeLayout) contentView.findViewById(R.id.close_layout2);
		closeLayout2.setOnClickListener(this);
		
		((RelativeLayout) contentView.findViewById(R.id.share_to_moments)).setOnClickListener(this);
		((RelativeLayout) contentView.findViewById(R.id.share_to_wechat)).setOnClickListener(this);
		((RelativeLayout) contentView.findViewById(R.id.share_to_weibo)).setOnClickListener(this);
		((RelativeLayout) contentView.findViewById(R.id.share_to_qq)).setOnClickListener(this);
		((RelativeLayout) contentView.findViewById(R.id.share_to_qzone)).setOnClickListener(this);
		((RelativeLayout) contentView.findViewById(R.id.share_to_instagram)).setOnClickListener(this);

		RelativeLayout closeLayout = (RelativeLayout) contentView.findViewById(R.id.close_layout);
		// outside_layout is visible only when the three-argument constructor passed true.
		if (showCloseButton) {
			outsideLayout.setVisibility(View.VISIBLE);
		} else {
			outsideLayout.setVisibility(View.GONE);
		}
		// In ShotShareActivity the shareLayout container is hidden; every other context shows it.
		if (context instanceof ShotShareActivity) {
			shareLayout.setVisibility(View.GONE);
		} else {
			shareLayout.setVisibility(View.VISIBLE);
			
		}

		// 创建弹出框
		popupWindow = new PopupWindow(contentView,
			AppConstants.screenWidth * 96 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The width passed above is 96% of AppConstants.screenWidth, using integer division: 1080
		// gives 1036. The background drawable is colour 0, which is fully transparent.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// The popup takes no focus, so key events stay with the activity, and background taps go
		// to the anchor view's listener set below.
		popupWindow.setFocusable(false);
		// Fires on every dismissal of the window, resetting popupShown and animating.
		popupWindow.setOnDismissListener(new SharePopupDismissListener(this));

		// 锚布局不为空时，点击外部，可以关闭浮层
		if (anchorView != null) {
			anchorView.setOnClickListener(new SharePopupOutsideClickListener(this));
		}
		platformListener = new ShareActionListener(this);

	}

	/**
	 * 显示背景锚布局并播放其进入动画
	 */
	private void showAnchorView() {
		// Fades the anchor in over 300 ms, overriding the duration declared in the animation
		// resource.
		if (anchorView != null) {
			anchorView.setVisibility(View.VISIBLE);
			Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.anim_white_enter);
			enterAnim.setDuration(300);
			anchorView.startAnimation(enterAnim);
		}
	}

	/**
	 * 播放背景锚布局的退出动画
	 */
	private void hideAnchorView() {
		if (anchorView != null) {
			Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.anim_white_exit);
			anchorView.startAnimation(exitAnim);
			exitAnim.setAnimationListener(new PopupHideAnimListener(this));
		}
	}

	/**
	 * Maps the hosting activity and tapped view id to an event code; for example,
	 * ProductDetailActivity with share_to_qq gives "0107011". HomeActivity and FeedListActivity
	 * share one set of codes. Any other activity, outside_layout or an unlisted id yields "",
	 * which onClick treats as "log nothing".
	 */
	public String getStatCode(Context contx, int viewResId) {
		String statCode = "";
		if (contx instanceof InformationActivity) {
			switch (viewResId) {
			case R.id.share_to_moments:  // 微信朋友圈
				statCode = "0111002";
				break;
			case R.id.share_to_wechat: // 微信
				statCode = "0111003";
				break;
			case R.id.share_to_weibo: // 微博
				statCode = "0111004";
				break;
			case R.id.share_to_qq: // QQ
				statCode = "0111005";
				break;
			case R.id.share_to_qzone: // qzone
				statCode = "0111006";
				break;
			case R.id.share_to_instagram: // instagram
				statCode = "0111008";
				break;
			case R.id.close_layout2: // 关闭
				statCode = "0111010";
				break;
			default:
				break;
			}
		} else if (contx instanceof ProductDetailActivity) {
			switch (viewResId) {
			case R.id.share_to_moments:  // 微信朋友圈
				statCode = "0107008";
				break;
			case R.id.share_to_wechat: // 微信
				statCode = "0107009";
				break;
			case R.id.share_to_weibo: // 微博
				statCode = "0107010";
				break;
			case R.id.share_to_qq: // QQ
				statCode = "0107011";
				break;
			case R.id.share_to_qzone: // qzone
				statCode = "0107012";
				break;
			case R.id.share_to_instagram: // instagram
				statCode = "0107014";
				break;
			case R.id.close_layout2: // 关闭
				statCode = "0107016";
				break;
			default:
				break;
			}
		} else if (contx instanceof FeedDetailActivity) {
			switch (viewResId) {
			case R.id.share_to_moments:
				statCode = "0120005";
				break;
			case R.id.share_to_wechat:
				statCode = "0120006";
				break;
			case R.id.share_to_weibo:
				statCode = "0120007";
				break;
			case R.id.share_to_qq:
				statCode = "0120008";
				break;
			case R.id.share_to_qzone:
				statCode = "0120009";
				break;
			case R.id.share_to_instagram:
				statCode = "0120011";
				break;
			case R.id.close_layout2:
				statCode = "0120013";
				break;
			default:
				break;
			}
		} else if ((contx instanceof HomeActivity) || (contx instanceof FeedListActivity)) {
			switch (viewResId) {
			case R.id.share_to_moments:  // 微信朋友圈
				statCode = "0112007";
				break;
			case R.id.share_to_wechat:  // 微信
				statCode = "0112008";
				break;
			case R.id.share_to_weibo:  // 微博
				statCode = "0112009";
				break;
			case R.id.share_to_qq:  // QQ
				statCode = "0112010";
				break;
			case R.id.share_to_qzone: // qzone
				statCode = "0112011";
				break;
			case R.id.share_to_instagram: // instagram
				statCode = "0112013";
				break;
			case R.id.close_layout2: // 关闭按钮
				statCode = "0112015";
				break;
			default:
				break;
			}
		}

		return statCode;
	}

	/**
	 * parent is used only to reach its window; Gravity.CENTER with offsets 0,0 places the sheet in
	 * the middle, then the anchor fade and sheet enter animation start.
	 */
	public void show(View parent) {
		// 显示在parent视图中心
 		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setOutsideTouchable(false);
		showAnchorView();
		playEnterAnimation(contentView);

		// 延迟500毫秒再标记弹层已展示
		parent.postDelayed(new PopupShowFlagRunnable(this), 500);
	}

	/**
	 * Blank title and desc are rewritten to "" on the passed object itself, so joins such as the
	 * Weibo text never print "null" for them; a null argument disables every share button.
	 */
	public void setShareData(ShareCheck shareData) {

		this.shareData = shareData;
		if (this.shareData != null) {
			if (TextUtils.isEmpty(this.shareData.getTitle())) {
				this.shareData.setTitle("");
			}
			if (TextUtils.isEmpty(this.shareData.getDesc())) {
				this.shareData.setDesc("");
			}
		}
	}

	public void setStatParams(String pageId, String sourceId, String itemId) {
		this.pageId = pageId;
		this.sourceId = sourceId;
		this.itemId = itemId;
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}
	/**
	 * Only starts the anchor and sheet exit animations and never calls popupWindow.dismiss()
	 * itself; animating blocks repeat calls, such as a double tap on close, until
	 * SharePopupDismissListener clears it.
	 */
	public void dismiss() {
		if (!animating) {
			animating = true;
			hideAnchorView();
			Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.popup_exit);
			exitAnim.setAnimationListener(new PopupDismissAnimListener(this));
			contentView.startAnimation(exitAnim);
		}
	}

	/**
	 * For each share button, the event is logged when its code is non-empty, then share() is
	 * called and dismiss() follows; with no shareData or a missing required app, the sheet stays
	 * open.
	 */
	public void onClick(View v) {

		// Computed for every click, including outside_layout, which has no code and so logs
		// nothing.
		String statCode = getStatCode(context, v.getId());
		switch (v.getId()) {
		// No event is logged here. In ProductDetailActivity, takeScreenshot is also called after the
		// dismiss starts.
		case R.id.outside_layout: // 点击背景，可隐藏弹层
			dismiss();
			if (context instanceof ProductDetailActivity) {
				((ProductDetailActivity)context).takeScreenshot();
			}
			break;
		case R.id.share_to_moments: // 微信朋友圈
			// Moments, WeChat and Instagram check that the app package is installed and show a
			// toast otherwise; Weibo, QQ and QZone go straight to sharing.
			if (!AppUtils.isAppInstalled(context, "com.tencent.mm")) {
				ToastUtils.showCustomToast(context, "请先安装微信");
			} else if (shareData != null) {
				if (!"".equals(statCode)) {
					LogReporter.sendEventLog(pageId, 2, sourceId, itemId, statCode);
				}
				Platform.ShareParams shareParam = new Platform.ShareParams();
				// In ShotShareActivity the image field is passed as a local file path for a
				// picture share; elsewhere the same field is a remote image URL on a web-page
				// card.
				if (context instanceof ShotShareActivity) {
					shareParam.setShareType(2); // 图片
					shareParam.setImagePath(shareData.getImage());
					shareParam.setTitle(shareData.getTitle());
				} else {
					shareParam.setShareType(Platform.SHARE_WEBPAGE); // 网页
					shareParam.setTitle(shareData.getTitle());
					shareParam.setText(shareData.getDesc());
					shareParam.setUrl(shareData.getUrl());
					shareParam.setImageUrl(shareData.getImage());
				}
				//朋友圈
				Platform weChat = ShareSDK.getPlatform(context, "WechatMoments");
				weChat.setPlatformActionListener(platformListener); 
				weChat.share(shareParam);

				dismiss();
			}
			break;
		case R.id.share_to_wechat: // 微信
			if (!AppUtils.isAppInstalled(context, "com.tencent.mm")) {
				ToastUtils.showCustomToast(context, "请先安装微信");
			} else if (shareData != null) {
				if (!"".equals(statCode)) {
					LogReporter.sendEventLog(pageId, 2, sourceId, itemId, statCode);
				}
				Platform.ShareParams shareParam = new Platform.ShareParams();
				if (context instanceof ShotShareActivity) {
					// Unlike the Moments branch, this picture share sets no title.
					shareParam.setShareType(2); // 图片
					shareParam.setImagePath(shareData.getImage());
				} else {
					shareParam.setShareType(Platform.SHARE_WEBPAGE); // 网页
					shareParam.setTitle(shareData.getTitle());
					shareParam.setUrl(shareData.getUrl());
					shareParam.setText(shareData.getDesc());
					shareParam.setImageUrl(shareData.getImage());
				}


				Platform weChat = ShareSDK.getPlatform(context, "Wechat");
				weChat.setPlatformActionListener(platformListener);
				weChat.share(shareParam);

				dismiss();
				
			}
			break;
		case R.id.share_to_weibo: // 微博
			if (shareData!=null) {
				if (!"".equals(statCode)) {
					LogReporter.sendEventLog(pageId, 2, sourceId, itemId, statCode);
				}
				
				Platform.ShareParams shareParam = new Platform.ShareParams();
				if (context instanceof ShotShareActivity) {
					shareParam.setImagePath(shareData.getImage());
				} else {
					// Weibo takes one text: the title directly followed by weibo_tail, with no
					// separator added.
					shareParam.setText(shareData.getTitle() + shareData.getWeibo_tail());//微博详细描述
					shareParam.setImageUrl(shareData.getImage());
				}
				
				Platform sinaWeiBo = ShareSDK.getPlatform(context, "SinaWeibo");
				sinaWeiBo.setPlatformActionListener(platformListener);
				// removeAccount runs before every Weibo share, so no stored Weibo account carries
				// over between shares.
				sinaWeiBo.removeAccount();
				sinaWeiBo.share(shareParam);
				dismiss();
			}
			 
			break;
		case R.id.share_to_qq:  // QQ
			if (shareData != null) {
				if (!"".equals(statCode)) {
					LogReporter.sendEventLog(pageId, 2, sourceId, itemId, statCode);
				}
				Platform.ShareParams shareParam = new Platform.ShareParams();
				if (context instanceof ShotShareActivity) {
					shareParam.setImagePath(shareData.getImage());
				} else {
					shareParam.setTitle(shareData.getTitle());
					// QQ takes the link as titleUrl, where the WeChat branches use url.
					shareParam.setTitleUrl(shareData.getUrl()); // 标题的超链接
					shareParam.setText(shareData.getDesc());
					shareParam.setImageUrl(shareData.getImage());
				}
			

				Platform qq = ShareSDK.getPlatform(context, "QQ");
				qq.setPlatformActionListener(platformListener);
				qq.share(shareParam);

				dismiss();
			
			}
			break;
		case R.id.share_to_qzone:  // qzone
			if (shareData!=null) {
				if (!"".equals(statCode)) {
					LogReporter.sendEventLog(pageId, 2, sourceId, itemId, statCode);
				}
				Platform.ShareParams shareParam = new Platform.ShareParams();
				if (context instanceof ShotShareActivity) {
					shareParam.setImagePath(shareData.getImage());
				} else {
					shareParam.setImageUrl(shareData.getImage());
				}
				// For QZone, title, titleUrl and text are set in both modes; only the image field
				// depends on the activity.
				shareParam.setTitle(shareData.getTitle());
				shareParam.setTitleUrl(shareData.getUrl()); // 标题的超链接
				shareParam.setText(shareData.getDesc());

				Platform qzone = ShareSDK.getPlatform(context, "QZone");
				qzone.setPlatformActionListener(platformListener);
				qzone.share(shareParam);

				dismiss();
			}
			
			break;
		case R.id.share_to_instagram:  // Instagram
			if (!AppUtils.isAppInstalled(context, "com.instagram.android")) {
				ToastUtils.showCustomToast(context, "请先安装Instagram");
			} else if (shareData != null) {
				if (!"".equals(statCode)) {
					LogReporter.sendEventLog(pageId, 2, sourceId, itemId, statCode);
				}
				Platform.ShareParams shareParam = new Platform.ShareParams();

				// Instagram receives only the title as text, plus the image.
				shareParam.setText(shareData.getTitle());
				if (context instanceof ShotShareActivity) {
					shareParam.setImagePath(shareData.getImage());
				} else {
					shareParam.setImageUrl(shareData.getImage());
				}

				Platform instagram = ShareSDK.getPlatform(context, "Instagram");
				instagram.setPlatformActionListener(platformListener);
				instagram.share(shareParam);

				dismiss();
			}

			break;
		case R.id.close_layout2: // 点击关闭按钮，可隐藏弹层
			dismiss();
			// Close starts the dismissal before logging, whereas share buttons log before sharing.
			if (!"".equals(statCode)) {
				LogReporter.sendEventLog(pageId, 2, sourceId, itemId, statCode);
			}
			break;
		default:
			break;
		}
	}
}
