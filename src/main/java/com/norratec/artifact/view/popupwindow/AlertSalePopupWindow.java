/*
 * Shows a centred, non-focusable popup holding one AlertSaleBean image and fades an optional
 * anchor view in with it. The image is either a static image loaded through ImageLoader or a GIF
 * whose drawable the caller supplies. setAlertSale must be given a bean before show, because show
 * and the click handler read it for event logs. dismiss plays a scale-out on the content and a
 * fade-out on the anchor, and the animating flag blocks repeat dismisses until
 * AlertSaleDismissListener clears it on the real close. Tapping the image opens a target chosen by
 * the bean's location type, sends an event log and dismisses.
 */
package com.norratec.artifact.view.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.InformationActivity;
import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.bean.AlertSaleBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.UserPrefs;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AlertSalePopupWindow implements View.OnClickListener {
	private Context context;
	PopupWindow popupWindow;
	private View contentView;
	private RelativeLayout contentLayout;
	private ImageView imageView;
	private GifImageView gifView;
	private DisplayImageOptions displayOptions;
	/**
	 * Set by dismiss and cleared by AlertSaleDismissListener; while it is true, further dismiss
	 * calls return at once.
	 */
	boolean animating = false;
	/**
	 * Optional view that fades in with the popup and is set to GONE when the popup closes; every
	 * anchor step checks it for null.
	 */
	View anchorView;
	/**
	 * Read by show and onClick for logging and routing, so it has to be set through setAlertSale
	 * before either runs.
	 */
	AlertSaleBean alertSale;

	public AlertSalePopupWindow(Context c, View view) {
		context = c;
		anchorView = view;
		// Images are cached in memory and on disk, follow EXIF orientation and are drawn with
		// corners rounded to a radius of 15 pixels.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(15)).build();
		initView();
	}

	/**
	 * PopupWindow进入动画
	 */
	private void animateIn(View target) {
		target.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.scale_in));
	}

	private void initView() {
		contentView = View.inflate(context, R.layout.popup_alert_sale_layout, null);
		ImageView closeView = (ImageView) contentView
				.findViewById(R.id.alert_sale_close_view);
		contentLayout = (RelativeLayout) contentView
				.findViewById(R.id.alert_sale_container);
		gifView = (GifImageView) contentView.findViewById(R.id.alert_sale_gif);
		imageView = (ImageView) contentView.findViewById(R.id.alert_sale_image);
		closeView.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		// WRAP_CONTENT in both directions, so the popup takes the size of the inflated layout.
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// ColorDrawable(0) is fully transparent, so only the layout's own content is visible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Non-focusable, so the window underneath keeps key focus while the popup is shown.
		popupWindow.setFocusable(false);
		popupWindow.setOnDismissListener(new AlertSaleDismissListener(this));
		if (anchorView != null) {
			anchorView.setOnClickListener(new HideClickListener(this));
		}
	}

	private void showAnchor() {
		if (anchorView != null) {
			anchorView.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.fade_in);
			// The duration is forced to 300 ms, overriding whatever fade_in defines.
			animation.setDuration(300);
			anchorView.startAnimation(animation);
		}
	}

	private void hideAnchor() {
		if (anchorView != null) {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.fade_out);
			anchorView.startAnimation(animation);
			// The listener is set after startAnimation but before the next frame is drawn, so it
			// still receives the animation callbacks.
			animation.setAnimationListener(new ViewHideAnimationListener(this));
		}
	}

	/**
	 * Shows the popup centred over the window of the given view, then fades in the anchor and
	 * scales in the content.
	 */
	public void show(View dropdown) {
		popupWindow.showAtLocation(dropdown, Gravity.CENTER, 0, 0);
		// This is called after showAtLocation, and PopupWindow applies such a setting only on the
		// next show or update call.
		popupWindow.setOutsideTouchable(false);
		showAnchor();
		animateIn(contentView);
		LogReporter.sendPageViewLog("003",
				"022", "");
		LogReporter.sendEventLog(null, 2, "022",
		        alertSale.getLocation_id(), "0122001");
	}

	/**
	 * Chooses the view by file suffix: "x.gif" shows gifView and leaves its drawable to
	 * setGifBackground, while "x.png" or "x.GIF" (endsWith is case-sensitive) is loaded into
	 * imageView. A null bean or an empty image string stores the bean and leaves visibilities
	 * unchanged.
	 */
	public void setAlertSale(AlertSaleBean alertSale) {
		this.alertSale = alertSale;
		if (alertSale != null && !TextUtils.isEmpty(alertSale.getImages())) {
			if (alertSale.getImages().endsWith(".gif")) {
				imageView.setVisibility(View.GONE);
				gifView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				gifView.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(alertSale.getImages(),
						imageView, displayOptions);
			}
		}
	}

	public void setGifBackground(GifDrawable gifDrawable) {
		gifView.setBackgroundDrawable(gifDrawable);
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	/**
	 * The guard makes repeat calls during the exit animation do nothing; animating stays true
	 * until the popup's onDismiss fires.
	 */
	public void dismiss() {
		if (animating) {
			return;
		}
		animating = true;
		hideAnchor();
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.scale_out);
		animation.setAnimationListener(new PopupHideAnimationListener(this));
		contentView.startAnimation(animation);
	}

	/**
	 * The close button dismisses and sends an event log. The image container, once past the
	 * fast-click check, routes by location_type and then dismisses.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alert_sale_close_view:
			dismiss();
			LogReporter.sendEventLog(null, 2, "022",
			        alertSale.getLocation_id(), "0122003");
			break;
		case R.id.alert_sale_container:
			// A throttled tap returns before dismiss, so the popup stays open.
			if (ClickThrottle.isFastClick()) {
				return;
			}
			if (alertSale != null) {
				Intent intent = null;
				// location_type is held as a string and parsed to an int for the switch: 1 opens
				// an article, 2 opens a product, 3 switches the home tab, and any other value only
				// logs.
				switch (Integer.parseInt(alertSale.getLocation_type())) {
				case 1:
					intent = new Intent(context, InformationActivity.class);
					intent.putExtra("animition", false);
					intent.putExtra("informationid", alertSale.getLocation_id());
					intent.putExtra("referrer", "022");
					// The page address carries the current token and app version from UserPrefs,
					// plus the location id.
					intent.putExtra(
							"url",
							"https://h5.shop.example/share/article.php?token="
									+ UserPrefs.getToken() + "&v="
									+ UserPrefs.getVersion()
									+ "&id="
									+ alertSale.getLocation_id()
									+ "&flag=app");
					context.startActivity(intent);
					break;
				case 2:
					intent = new Intent(context, ProductDetailActivity.class);
					intent.putExtra("animition", false);
					intent.putExtra("id", alertSale.getLocation_id());
					intent.putExtra("referrer", "022");
					context.startActivity(intent);
					break;
				case 3:
					((HomeActivity) context).selectTab(2);
					break;
				default:
					break;
				}
				LogReporter.sendEventLog(null, 2, "022",
				        alertSale.getLocation_id(), "0122002");
			}
			// Reached whether or not alertSale is set, so any tap that passes the throttle closes
			// the popup.
			dismiss();
			break;
		default:
			break;
		}

	}

}
