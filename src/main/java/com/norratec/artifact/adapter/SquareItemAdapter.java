/*
 * Binds each discovery-feed post to a recycled row. A row shows the poster's avatar and name, a
 * square main image with an optional pulsing product label, praise avatars, up to three comment
 * previews, and a set of action buttons. getView fills a ViewHolder cached in the row's tag. The
 * image, comment, report, all-comments and praise handlers cast the context to SquareActivity,
 * store the bean as currBean, and check its user info: if not ready they show a toast, if logged
 * out they set afterLofin and open a web login page, and if logged in they open the detail screen
 * or send a praise. postPraiseData edits the shared SquareItemBean from its network callback and
 * calls notifyDataSetChanged, so rows redraw from the updated list.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.activity.SquareActivity;
import com.norratec.artifact.activity.SquareDetailActivity;
import com.norratec.artifact.activity.WebActivity;
import com.norratec.artifact.bean.LabelBean;
import com.norratec.artifact.bean.PraiseCommitBean;
import com.norratec.artifact.bean.SquareCommentItemBean;
import com.norratec.artifact.bean.SquareItemBean;
import com.norratec.artifact.bean.SquarePraiseInfoBean;
import com.norratec.artifact.fragment.BaseSquareFragment;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;
import com.norratec.artifact.utils.LayoutUtil;
import com.norratec.artifact.utils.UrlJump;
import com.norratec.artifact.utils.UserUtils;
import com.norratec.artifact.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 发现-- 发现内容列表适配器
 * 
 */
public class SquareItemAdapter extends BaseAdapter {

	/**
	 * Upper bound on the comment count that ListViewAdapter reports, so each feed row previews at
	 * most three comments however long the list is.
	 */
	private final int MAX_COMMENT_COUNT = 3;
	private Context mContext;
	/**
	 * Held by reference; praise callbacks change its beans in place, and getCount treats a null
	 * list as empty.
	 */
	private ArrayList<SquareItemBean> mListData;
	private int index; // 哪个页面进入
	private BaseSquareFragment baseSquareFragment; // 当前item所属的基类

	/** 图片显示配置，options2为圆角头像 */
	private DisplayImageOptions options;
	private DisplayImageOptions options2;

	AnimateFirstDisplayListener listener; // 图片

	public SquareItemAdapter(Context mContext,
			ArrayList<SquareItemBean> mListData, int index,
			BaseSquareFragment baseSquareFragment) {

		this.mContext = mContext;
		this.mListData = mListData;
		this.index = index;
		this.baseSquareFragment = baseSquareFragment;
		// Feed image options: memory and disk caching, EXIF orientation honored, and the same
		// watch placeholder while loading and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(R.drawable.default_watch)
				.showImageOnLoading(R.drawable.default_watch).build();
		// Avatar options: the same caching with a person placeholder, and
		// RoundedBitmapDisplayer(90) to draw the avatar with rounded corners.
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(R.drawable.default_person_icon)
				.showImageOnLoading(R.drawable.default_person_icon)
				.displayer(new RoundedBitmapDisplayer(90)).build();
		// One listener serves every image load of this adapter; the fade-in record it checks is
		// static, so adapters share it.
		listener = new AnimateFirstDisplayListener();

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView can be bound before any data arrives.
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in its tag. Recycled rows reuse
		// them, so each branch below must reset whatever it sets (visibility, animation, child
		// views) or the state of the previous post leaks into the row.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.square_item_layout,
					null);
			holder = new ViewHolder();
			holder.userAvatar = (ImageView) convertView
					.findViewById(R.id.user_avatar_image);
			holder.userName = (TextView) convertView
					.findViewById(R.id.user_name_tv);
			holder.date = (TextView) convertView.findViewById(R.id.user_date_tv);
			holder.watchImageParent = (RelativeLayout) convertView
					.findViewById(R.id.square_image_parent);
			holder.watchImage = (ImageView) convertView
					.findViewById(R.id.square_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.square_title_tv);
			holder.des = (TextView) convertView.findViewById(R.id.square_des_tv);
			holder.zanBtn = (Button) convertView
					.findViewById(R.id.square_zan_btn);
			holder.tryBtn = (Button) convertView
					.findViewById(R.id.square_try_btn);
			holder.commentBtn = (Button) convertView
					.findViewById(R.id.square_comment_btn);
			holder.shareBtn = (Button) convertView
					.findViewById(R.id.square_share_btn);
			holder.reportBtn = (Button) convertView
					.findViewById(R.id.square_report_btn);

			holder.zanCount = (TextView) convertView
					.findViewById(R.id.zan_count_tv);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.all_comment_count);
			holder.allComment = (LinearLayout) convertView
					.findViewById(R.id.all_comment_layout);
			holder.commentListView = (ListView) convertView
					.findViewById(R.id.comment_listview);

			holder.ll_zan_layout = (LinearLayout) convertView
					.findViewById(R.id.ll_zan_layout);
			holder.zanLayout = (LinearLayout) convertView
					.findViewById(R.id.zan_layout);

			holder.labelLayout = (LinearLayout) convertView
					.findViewById(R.id.label_layout);
			// 标签图片
			holder.labelImg = (ImageView) convertView
					.findViewById(R.id.label_img);
			holder.label_dot = (RelativeLayout) convertView
					.findViewById(R.id.label_dot);

			// The main image and its parent both get a height equal to the screen width, giving a
			// full-width square image area. This runs only at inflate time because recycled rows
			// keep these params.
			LinearLayout.LayoutParams watchImageParentParam = (LinearLayout.LayoutParams) holder.watchImageParent
					.getLayoutParams();
			RelativeLayout.LayoutParams watchImageParam = (RelativeLayout.LayoutParams) holder.watchImage
					.getLayoutParams();
			// 屏幕宽度
			watchImageParam.height = DpUtils.getScreenWidth(mContext);
			holder.watchImage.setLayoutParams(watchImageParam);
			// 屏幕宽度
			watchImageParentParam.height = LayoutUtil.getScreenWidth(mContext);
			holder.watchImageParent.setLayoutParams(watchImageParentParam);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SquareItemBean bean = mListData.get(position);

		// 标签赋值
		if (bean.getTryImgtext() != null
				&& !"".equals(bean.getTryImgtext())) {
			// Label coordinates are on a 0–1000 scale of the image width. The JSON is parsed
			// afresh on every bind, so the in-place shrink below never compounds across rebinds.
			final LabelBean labelBean = JSON.parseObject(
					bean.getTryImgtext(), LabelBean.class);
			RelativeLayout.LayoutParams ll_label_lp = (RelativeLayout.LayoutParams) holder.labelLayout
					.getLayoutParams();
			// 计算大概top
			if (labelBean.getY() < 0) {
				ll_label_lp.topMargin = 0;
			} else if (labelBean.getY() > (1000 - labelBean.getH())) {
				ll_label_lp.topMargin = ConstantData.displayWidthPixels - labelBean
						.getH() * ConstantData.displayWidthPixels / 1000;
			} else {
				ll_label_lp.topMargin = labelBean.getY()
						* ConstantData.displayWidthPixels / 1000;
			}

			// 计算大概left
			ll_label_lp.leftMargin = ((18 + labelBean.getX())
					* ConstantData.displayWidthPixels / 1000) - DpUtils.dip2px(mContext, 16) > 0 ? ((18 + labelBean.getX())
					* ConstantData.displayWidthPixels / 1000) - DpUtils.dip2px(mContext, 16) : 0;

			holder.labelLayout.setLayoutParams(ll_label_lp);

			LinearLayout.LayoutParams label_lp = (LinearLayout.LayoutParams) holder.labelImg
					.getLayoutParams();
			// 强制缩小尺寸处理 避免要素标签太大
			if (labelBean.getH() > 100) {
				labelBean.setH(labelBean.getH() * 2 / 3);
				labelBean.setW(labelBean.getW() * 2 / 3);
			}

			holder.labelImg.setScaleType(ImageView.ScaleType.FIT_START);

			// The width adds a fixed 112 units before scaling. Continuing at 1080 px, the size
			// becomes (112+60)*1080/1000 = 185 wide and 100*1080/1000 = 108 high.
			label_lp.width = ((112 + labelBean.getW())
					* ConstantData.displayWidthPixels / 1000);
			label_lp.height = (labelBean.getH()
					* ConstantData.displayWidthPixels / 1000);
			holder.labelImg.setLayoutParams(label_lp);

			MyApplication.getInstance().mImageLoad.display(
					holder.labelImg, labelBean.getImg());

			// Opens the product page for the post's product id with no login check.
			holder.labelImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 商品详情
					go2ProductDetal(bean.getProduct_id());
				}
			});

			// Eleven keyframes scale the dot from 0.8 up to 3 and back over 2000 ms, repeated
			// Integer.MAX_VALUE times. X and Y run together in one set with a linear interpolator,
			// so the dot grows evenly.
			ObjectAnimator oaX = ObjectAnimator.ofFloat(
					holder.label_dot,
					"scaleX", 0.8f, 1, 1.5f, 2f, 2.5f, 3f, 2.5f, 2f,
					1.5f, 1f, 0.8f);
			oaX.setRepeatCount(Integer.MAX_VALUE);
			oaX.setDuration(2000);

			ObjectAnimator oaY = ObjectAnimator.ofFloat(
					holder.label_dot,
					"scaleY", 0.8f, 1, 1.5f, 2f, 2.5f, 3f, 2.5f, 2f,
					1.5f, 1f, 0.8f);
			oaY.setRepeatCount(Integer.MAX_VALUE);
			oaY.setDuration(2000);

			// A recycled row may still run the previous post's pulse; cancelling it first keeps
			// two sets from driving the same dot.
			if (holder.labelAnim != null) {
				holder.labelAnim.cancel();
			}
			AnimatorSet animSet = new AnimatorSet();
			animSet.setInterpolator(new LinearInterpolator());
			animSet.playTogether(oaX, oaY);
			animSet.start();
			holder.labelAnim = animSet;
			holder.labelLayout.setVisibility(View.VISIBLE);
		} else {
			// Rows without a label stop and drop any inherited animation before hiding the layout.
			if (holder.labelAnim != null) {
				holder.labelAnim.cancel();
				holder.labelAnim = null;
			}
			holder.labelLayout.setVisibility(View.GONE);
		}

		// The icon is chosen from isPraised on every bind, so once postPraiseData flips the flag
		// and notifies, the button redraws.
		if (bean.isPraised()) {
			Drawable drawable = mContext.getResources().getDrawable(
					R.drawable.icon_yizan);
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.zanBtn.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = mContext.getResources().getDrawable(
					R.drawable.icon_zan);
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.zanBtn.setCompoundDrawables(drawable, null, null, null);
		}

		// =-------------顶部头像和名字日期
		holder.commentCount.setText("查看全部" + bean.getCommitcount() + "条评论");
		// The comment count arrives as a string; parseInt requires plain integer text. The "all
		// comments" link is shown only when the count is above zero.
		if (Integer.parseInt(bean.getCommitcount()) > 0) {
			holder.allComment.setVisibility(View.VISIBLE);
		} else {
			holder.allComment.setVisibility(View.GONE);
		}
		holder.userName.setText(bean.getMember_name());
		holder.date.setText(bean.getTry_time());

		holder.title.setText(bean.getTry_title());
		holder.des.setText(bean.getTry_content());

		// Avatars from the previous bind are cleared first, or a recycled row would pile up extra
		// icons.
		holder.zanLayout.removeAllViews();
		if (bean.getPraiseInfo() != null && bean.getPraiseInfo().size() > 0) {
			holder.ll_zan_layout.setVisibility(View.VISIBLE);
			int praiseSum = bean.getPraiseInfo().size();
			// Only six avatars are drawn, so the praise total text appears just when there are
			// more. For example, 9 entries give 6 avatars plus getPraiseSum.
			if (praiseSum > 6) {
				holder.zanCount.setVisibility(View.VISIBLE);
				holder.zanCount.setText(bean.getPraiseSum());
			} else {
				holder.zanCount.setVisibility(View.GONE);
				holder.zanCount.setText("");
			}

			int count = Math.min(praiseSum, 6);
			for (int i = 0; i < count; i++) {
				// Each avatar is a fresh 35dp square with a 10 px left margin, centered in the
				// row.
				ImageView imageView = (ImageView) View.inflate(mContext, R.layout.zan_item, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						DpUtils.dip2px(mContext, 35),DpUtils.dip2px(mContext, 35));
				params.setMargins(10, 0, 0, 0);
				params.gravity = Gravity.CENTER;
				holder.zanLayout.addView(imageView, params);
				if (i < praiseSum) {
					ImageLoader.getInstance().displayImage(bean.getPraiseInfo().get(i).getMember_img(), imageView, options2, listener);
				}
			}
		} else {
			holder.ll_zan_layout.setVisibility(View.GONE);
		}

		// A new comment adapter per bind; it reports at most MAX_COMMENT_COUNT rows.
		holder.commentListView.setAdapter(new ListViewAdapter(mContext,
				bean.getCommit()));

		// 赋值两张图片
		ImageLoader.getInstance().displayImage(bean.getMember_img(),
				holder.userAvatar, options2, listener);
		ImageLoader.getInstance().displayImage(bean.getTry_img(),
				holder.watchImage, options, listener);

		// If user info is null or still loading, a toast is shown and nothing else happens. If
		// logged out, afterLofin becomes "detail" and the login page opens with request code 11.
		// If logged in, the detail screen opens with type 3.
		holder.watchImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 从发现tab进入详情 从type==3
				((SquareActivity)mContext).currBean = bean;
				if (((SquareActivity)mContext).userInfoBean == null
						|| ((SquareActivity)mContext).isGettingUserInfo) {
					Toast.makeText(mContext, "正在获取登录信息，请稍后！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!((SquareActivity)mContext).userInfoBean.is_login()) {

					((SquareActivity)mContext).afterLofin = "detail";
					Intent intent = new Intent(mContext,
							WebActivity.class);
					intent.putExtra("animition", false);
					// 根据化Uri字符串
					intent.putExtra("url",
							"http://h5.shop.example/login" + "?token="
									+ UserUtils.getToken() + "&v="
									+ UserUtils.getVersion()
									+ "&category=pause");
					((SquareActivity)mContext)
							.startActivityForResult(intent, 11);

				} else {
					go2DetailAct(bean, 3);
				}
			}
		});

		// Same login gate as the image tap, recording "comment" in afterLofin; a logged-in user
		// gets the detail screen with type 1.
		holder.commentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SquareActivity)mContext).currBean = bean;
				if (((SquareActivity)mContext).userInfoBean == null
						|| ((SquareActivity)mContext).isGettingUserInfo) {
					Toast.makeText(mContext, "正在获取登录信息，请稍后！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!((SquareActivity)mContext).userInfoBean.is_login()) {

					((SquareActivity)mContext).afterLofin = "comment";
					Intent intent = new Intent(mContext,
							WebActivity.class);
					intent.putExtra("animition", false);
					// 根据化Uri字符串
					intent.putExtra("url",
							"http://h5.shop.example/login" + "?token="
									+ UserUtils.getToken() + "&v="
									+ UserUtils.getVersion() + "&v="
									+ UserUtils.getVersion()
									+ "&category=pause");
					((SquareActivity)mContext)
							.startActivityForResult(intent, 11);

				} else {
					go2DetailAct(bean, 1);
				}
			}
		});

		// Needs no login. The popup opens only when the context is a SquareActivity whose share
		// popup exists and is not already showing, so repeated taps do not re-trigger it.
		holder.shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mContext instanceof SquareActivity
						&& ((SquareActivity)mContext).pop_share != null
						&& !((SquareActivity)mContext).pop_share.isShowing()) {
					// 弹出分享菜单
					((SquareActivity)mContext).setShareCheck(null);
					((SquareActivity)mContext).postShareData(bean.getTry_id());
					((SquareActivity)mContext).showSharePop();
				}
			}
		});
		// Same gate, recording "report"; a logged-in user gets the detail screen with type 2.
		holder.reportBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SquareActivity)mContext).currBean = bean;
				if (((SquareActivity)mContext).userInfoBean == null
						|| ((SquareActivity)mContext).isGettingUserInfo) {
					Toast.makeText(mContext, "正在获取登录信息，请稍后！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!((SquareActivity)mContext).userInfoBean.is_login()) {
					((SquareActivity)mContext).afterLofin = "report";
					Intent intent = new Intent(mContext,
							WebActivity.class);
					intent.putExtra("animition", false);
					// 根据化Uri字符串
					intent.putExtra("url",
							"http://h5.shop.example/login"
									+ "?token="
									+ UserUtils.getToken()
									+ "&v=" + UserUtils.getVersion()
									+ "&category=pause");
					((SquareActivity)mContext)
							.startActivityForResult(intent, 11);

				} else {
					go2DetailAct(bean, 2);
				}
			}
		});
		// Behaves like the main image tap: "detail" for the login path and type 3 otherwise.
		holder.allComment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 从发现tab进入详情 从type==3
				((SquareActivity)mContext).currBean = bean;
				if (((SquareActivity)mContext).userInfoBean == null
						|| ((SquareActivity)mContext).isGettingUserInfo) {
					Toast.makeText(mContext, "正在获取登录信息，请稍后！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!((SquareActivity)mContext).userInfoBean.is_login()) {

					((SquareActivity)mContext).afterLofin = "detail";
					Intent intent = new Intent(mContext,
							WebActivity.class);
					intent.putExtra("animition", false);
					// 根据化Uri字符串
					intent.putExtra("url",
							"http://h5.shop.example/login" + "?token="
									+ UserUtils.getToken() + "&v="
									+ UserUtils.getVersion()
									+ "&category=pause");
					((SquareActivity)mContext)
							.startActivityForResult(intent, 11);

				} else {
					go2DetailAct(bean, 3);
				}
			}
		});
		
		// Same gate, recording "praise"; a logged-in user toggles the praise at once through
		// postPraiseData instead of opening a screen.
		holder.zanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 直接赞
				((SquareActivity)mContext).currBean = bean;

				if (((SquareActivity)mContext).userInfoBean == null
						|| ((SquareActivity)mContext).isGettingUserInfo) {
					Toast.makeText(mContext, "正在获取登录信息，请稍后！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!((SquareActivity)mContext).userInfoBean.is_login()) {

					((SquareActivity)mContext).afterLofin = "praise";
					Intent intent = new Intent(mContext,
							WebActivity.class);
					intent.putExtra("animition", false);
					// 根据化Uri字符串
					intent.putExtra("url",
							"http://h5.shop.example/login" + "?token="
									+ UserUtils.getToken() + "&v="
									+ UserUtils.getVersion()
									+ "&category=pause");
					((SquareActivity)mContext)
							.startActivityForResult(intent, 11);

				} else {
					postPraiseData(bean);
				}

			}
		});
		
		// 点击我也想试试 某个产品 不需判断是否登陆
		holder.tryBtn.setOnClickListener(new View.OnClickListener() {

			// Only the camera check guards this jump; without it a long toast is shown.
			@Override
			public void onClick(View v) {

				// 查询是否有摄像权限
				 if (Util.isCameraCanUse()) {
					 UrlJump.jumpTry(mContext, bean.getProduct_id());
				 } else {
					 Toast.makeText(mContext, "没有相机权限，请开启", Toast.LENGTH_LONG).show();
				 }
			}
		});

		return convertView;
	}

	/** 自己的ImageLoadingListener */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every listener instance shares one record. URIs are never
		 * removed, so each URI fades in only on its first display in the process; later binds of
		 * that URI, such as after scrolling back, show at once.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap skips the fade and is not recorded, so a later successful load of that
			// URI still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/** 跳转到帖子详情页面 */
	private void go2DetailAct(SquareItemBean bean, int type) {
		// Passes the bean, the activity's user info, the type code (1 comment, 2 report, 3 image
		// or all comments), the "square_list" origin and the index. Request code 10 sets these
		// results apart from the login launches, which use 11.
		Intent intent = new Intent(mContext,
				SquareDetailActivity.class);
		intent.putExtra("animition", false);
		intent.putExtra("bean", bean);
		intent.putExtra("user_info_bean",
				((SquareActivity)mContext).userInfoBean);
		intent.putExtra("type", type);

		intent.putExtra("from", "square_list");
		intent.putExtra("index", index);
		((SquareActivity)mContext)
				.startActivityForResult(intent, 10);
	}

	/** 跳转到商品详情界面 */
	private void go2ProductDetal(String productID) {
		// Started with startActivity rather than for a result, unlike the login and detail
		// launches.
		Intent intent = new Intent(mContext, WebActivity.class);
		intent.putExtra("animition", false);
		intent.putExtra("url", "http://h5.shop.example/mall/product/" + productID
				+ "?token=" + UserUtils.getToken() + "&v=2.0&flag=app");
		mContext.startActivity(intent);
	}

	class ViewHolder {
		ImageView userAvatar;
		TextView userName;
		RelativeLayout watchImageParent;
		ImageView watchImage;
		TextView title;
		TextView des;
		Button zanBtn;
		Button tryBtn;
		Button commentBtn;
		Button shareBtn;
		Button reportBtn;
		TextView date;

		TextView zanCount;
		TextView commentCount;
		LinearLayout allComment;
		ListView commentListView;

		// 标签布局，动画跳动的红点(id=label_dot)，标签图片
		LinearLayout ll_zan_layout;
		LinearLayout zanLayout;
		LinearLayout labelLayout;
		RelativeLayout label_dot;
		ImageView labelImg;
		/**
		 * Holds the running pulse so the next bind of this row can cancel it.
		 */
		AnimatorSet labelAnim;

	}

	/**
	 * An inner class, so it reads the outer MAX_COMMENT_COUNT.
	 */
	class ListViewAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<SquareCommentItemBean> mList;

		ListViewAdapter(Context mContext,
				ArrayList<SquareCommentItemBean> mList) {
			this.mContext = mContext;
			this.mList = mList;
		}

		@Override
		public int getCount() {
			// For example, 5 comments give 3 rows; a null list gives 0.
			return mList == null ? 0 : Math.min(mList.size(),
					MAX_COMMENT_COUNT);
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new view is inflated on every call without reusing convertView; the list never
			// holds more than three rows.
			convertView = View.inflate(mContext,
					R.layout.square_comment_item, null);

			TextView person = (TextView) convertView
					.findViewById(R.id.comment_person_tv);
			TextView comment = (TextView) convertView
					.findViewById(R.id.comment_tv);

			SquareCommentItemBean bean = mList.get(position);

			person.setText(bean.getCommit_member_name() + ":");
			// Spaces, newlines and carriage returns are all stripped, so the preview stays
			// compact; words that were separated by spaces run together.
			comment.setText(bean.getCommit_content().replace(" ", "").replace("\n", "").replace("\r", ""));

			return convertView;
		}

	}

	/**
	 * 点赞
	 * */
	private void postPraiseData(final SquareItemBean bean) {
		// isPraising on the bean blocks a second request while one is in flight. Both callbacks
		// clear it, so a failure lets the user tap again.
		if (bean.isPraising) {
			return;
		}
		bean.isPraising = true;

		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		String url = "https://api.shop.example/TryApi/Trypraise?token=" + UserUtils.getToken();

		// The callback parses the JSON response into PraiseCommitBean through JsonParser.
		HttpRequestCallBack<PraiseCommitBean> callBack = new HttpRequestCallBack<PraiseCommitBean>(
				new JsonParser(), PraiseCommitBean.class) {

			@Override
			protected void handleError(HttpException e, String msg) {

				bean.isPraising = false;
				Toast.makeText(mContext, R.string.network_error,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void handleResult(
					HttpResponseInfo<PraiseCommitBean> responseInfo) {

				bean.isPraising = false;
				PraiseCommitBean result = responseInfo.result;
				// errcode "000" means success. is_info "1" means the post is now praised and "2"
				// means the praise was withdrawn; anything else shows a failure toast.
				String status = result.getErrcode();
				if ("000".equals(status)) {
					if ("1".equals(result.getResult().getIs_info())) {
						// The current user is prepended as a praise entry so their avatar appears
						// first. The praise total is a string bumped through parseInt, for example
						// "7" to "8", and the entry list is created if it was null.
						bean.setIsPraised(true);
						SquarePraiseInfoBean praiseInfoBean = new SquarePraiseInfoBean();
						praiseInfoBean
								.setMember_id(((SquareActivity)mContext).userInfoBean
										.getUid());
						praiseInfoBean.setMember_name(((SquareActivity)mContext).userInfoBean
								.getUsername());
						praiseInfoBean.setMember_img(((SquareActivity)mContext).userInfoBean
								.getAvatar());
						bean.setPraiseSum(new StringBuilder(String.valueOf(Integer.parseInt(bean.getPraiseSum()) + 1)).toString());
						if (bean.getPraiseInfo() == null) {
							bean.setPraiseInfo(new ArrayList<SquarePraiseInfoBean>());
						}
						bean.getPraiseInfo().add(0, praiseInfoBean);

						// Re-runs getView for the visible rows so the icon, avatars and total
						// reflect the change.
						notifyDataSetChanged();
					} else if ("2".equals(result.getResult().getIs_info())) {
						bean.setIsPraised(false);
						//原来的赞数量减1
						bean.setPraiseSum(new StringBuilder(String.valueOf(Integer.parseInt(bean.getPraiseSum()) - 1)).toString());
						if (bean.getPraiseInfo() != null && bean.getPraiseInfo().size() > 0) {
							for (int i = bean.getPraiseInfo().size() - 1; i >= 0; i--) {
								String tmpString = bean.getPraiseInfo().get(i).getMember_id();
								String memberid = new StringBuilder(String.valueOf(bean.getMember_id())).toString();
								if (bean.getPraiseInfo().get(i).getMember_id().equals(((SquareActivity)mContext).userInfoBean.getUid())) {
									bean.getPraiseInfo().remove(i);
								}
							}
						}
						notifyDataSetChanged();
					} else {
						Toast.makeText(mContext, "失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "失败", Toast.LENGTH_SHORT).show();
				}
			}
		};

		HttpRequestParams params = new HttpRequestParams(method, url, callBack);
		params.addBodyParameter("try_id", bean.getTry_id());
		params.addBodyParameter("praisetoken", UserUtils.getToken());
		// Chosen from the state before the request: an already praised post sends "2" to withdraw
		// and any other sends "1". Local state changes only when the response arrives.
		params.addBodyParameter("is_good", bean.isPraised() ? "2" : "1");
		params.addBodyParameter("member_id", ((SquareActivity)mContext).userInfoBean.getUid());
		params.addBodyParameter("member_img", ((SquareActivity)mContext).userInfoBean.getAvatar());
		params.addBodyParameter("member_name", ((SquareActivity)mContext).userInfoBean.getUsername());
		// Results come back through handleError or handleResult above, which update the bean and
		// the list.
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

}
