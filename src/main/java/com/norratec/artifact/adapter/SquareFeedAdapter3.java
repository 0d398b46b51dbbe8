/*
 * Binds square-feed items to list rows. Items with an empty feed id become a decoration row; the
 * rest become a feed card with author, content, an optional product panel with price, hashtags,
 * liker avatars, the main picture with its labels, and like and share buttons. The constructor
 * builds the rounded placeholders, image-loader options and layout transitions once, and getView
 * reuses them on every bind. addLike and removeLike send GET requests to the like endpoints, and
 * the item's isPraising flag blocks a second request until a callback clears it. Click handling
 * lives in separate listener classes that hold this adapter and read its context and
 * package-private fields.
 */
package com.norratec.artifact.adapter;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareProductBean;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.texttag.TagView;
import com.norratec.artifact.view.texttag.TextTag;

import java.util.List;

public class SquareFeedAdapter3 extends BaseListAdapter<SquareFeedItemBean> {

	/**
	 * Used for the feed picture and the product picture; both loading and failure show
	 * product_pic_default.
	 */
	private DisplayImageOptions imageOptions;
	/**
	 * Package-private so other classes in this package can reach it through the adapter; used here
	 * for liker avatars with the rounded placeholder.
	 */
	DisplayImageOptions likeOptions;
	/**
	 * Author avatars, with placeholderBlur shown while loading and on failure.
	 */
	private DisplayImageOptions avatarOptions;
	private LayoutTransition changeTransition;
	/**
	 * UnlikeCallback installs this on a row's like layout while an avatar is removed, and
	 * ClearTransitionTask2 clears it again.
	 */
	LayoutTransition likeTransition;
	/**
	 * Rounded circle_default bitmap for empty liker slots, set directly or through likeOptions;
	 * UnlikeCallback also reads it.
	 */
	Drawable placeholder;
	/**
	 * Rounded circle_default bitmap shown for the author avatar while loading, on failure, or when
	 * the author has no avatar URL.
	 */
	private Drawable placeholderBlur;

	public SquareFeedAdapter3(Context context, List<SquareFeedItemBean> list) {
		super(context, list);
		// One decoded bitmap feeds both placeholder variants, so each is built once per adapter
		// rather than once per row.
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle_default);
		int cornerDp = 100;
		Bitmap squareBlurIcon = ImageUtils.roundCornerBitmapByRadius(context, largeIcon, cornerDp);
		placeholderBlur = new BitmapDrawable(squareBlurIcon);
		Bitmap square = ImageUtils.roundCornerBitmapByFlag(context, largeIcon, false);
		placeholder = new BitmapDrawable(square);
		// 60 dp converted to pixels is the radius given to RoundedBitmapDisplayer for liker and
		// author images, so the rounding scales with screen density.
		int cornerRadius = DensityUtils.dipToPx(context, 60);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageOnFail(R.drawable.product_pic_default).showImageOnLoading(R.drawable.product_pic_default).build();
		likeOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageOnFail(placeholder).showImageOnLoading(placeholder).displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
		avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageOnFail(placeholderBlur).showImageOnLoading(placeholderBlur).displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
		// Both transitions are built once and shared by every row that installs them.
		likeTransition = new LayoutTransition();
		likeTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, likeTransition.getAnimator(LayoutTransition.CHANGE_APPEARING));
		likeTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, likeTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
		changeTransition = new LayoutTransition();
		changeTransition.setAnimator(LayoutTransition.CHANGING, changeTransition.getAnimator(LayoutTransition.CHANGING));
	}

	/**
	 * Sends the add-like request for one item and hands the row's like icon, count text and avatar
	 * layout to LikeResultCallback, which receives the parsed ResultBean. isPraising is set before
	 * sending, so repeat taps do nothing until the flag is cleared. The URL also needs a non-null
	 * MyApplication.currentUser, whose uid becomes member_id.
	 */
	@SuppressLint("NewApi") final void addLike(SquareFeedItemBean bean, ImageView likeIcon, TextView likeCountView, LinearLayout likeLayout) {
		// ignore taps while a like request is still running
		if (!bean.isPraising()) {
			bean.setIsPraising(true);
			HttpMethod get = HttpMethod.GET;
			String url = "https://api.feedapp.example/sns/Like/add?token=" + UserPrefs.getToken() + "&api_version=2.10.0&feed_id=" + bean.getFeed_id() + "&member_id=" + MyApplication.currentUser.getUid() + "&v=" + UserPrefs.getVersion();
			LikeResultCallback callback = new LikeResultCallback(this, new JsonParser(), ResultBean.class, bean, likeLayout, likeCountView, likeIcon);
			HttpRequestParams params = new HttpRequestParams(get, url, callback);
			HttpRequest.send(params);
		}
	}

	/**
	 * Mirrors addLike against the delete endpoint. UnlikeCallback clears isPraising on both
	 * success and error, then updates the like views in place.
	 */
	@SuppressLint("NewApi") final void removeLike(SquareFeedItemBean bean, ImageView likeIcon, final TextView likeCountView, LinearLayout likeLayout) {
		if (!bean.isPraising()) {
			bean.setIsPraising(true);
			HttpMethod get = HttpMethod.GET;
			String url = "https://api.feedapp.example/sns/Like/delete?token=" + UserPrefs.getToken() + "&api_version=2.10.0&feed_id=" + bean.getFeed_id() + "&member_id=" + MyApplication.currentUser.getUid() + "&v=" + UserPrefs.getVersion();
			UnlikeCallback callback = new UnlikeCallback(this, new JsonParser(), ResultBean.class, bean, likeLayout, likeCountView, likeIcon);
			HttpRequestParams params = new HttpRequestParams(get, url, callback);
			HttpRequest.send(params);
		}
	}

	// items without a feed id are shown as a decoration row
	@Override
	public int getItemViewType(int position) {
		if (TextUtils.isEmpty(items.get(position).getFeed_id())) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder stays null for decoration rows, which return before the binding block below.
		FeedViewHolder3 holder = null;
		if (convertView == null) {
			// A decoration row is inflated and returned at once; it carries no holder and binds no
			// data.
			if (getItemViewType(position) == 0) {
				convertView = View.inflate(context, R.layout.fragment_square_decorate, null);
				return convertView;
			} else {
				// Each view lookup is cached in the holder, and the holder is stored as the view's
				// tag, so recycled feed rows skip findViewById.
				holder = new FeedViewHolder3(this);
				convertView = View.inflate(context, R.layout.item_square_feed, null);
				holder.avatarImage = (ImageView) convertView.findViewById(R.id.zh_circle_icon);
				holder.nameText = (TextView) convertView.findViewById(R.id.zh_username);
				holder.timeText = (TextView) convertView.findViewById(R.id.zh_time);
				holder.contentText = (TextView) convertView.findViewById(R.id.zh_content);
				holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.header);
				holder.feedImage = (ImageView) convertView.findViewById(R.id.zh_icon);
				holder.tagView = (TagView) convertView.findViewById(R.id.zh_tag);
				holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.zh_share);
				holder.commentCountText = (TextView) convertView.findViewById(R.id.zh_comment_count);
				holder.likeAvatarLayout = (LinearLayout) convertView.findViewById(R.id.zh_like_layout);
				holder.shareButton = (RelativeLayout) convertView.findViewById(R.id.zh_footer_layout);
				holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.zh_footer);
				holder.likeCountText = (TextView) convertView.findViewById(R.id.zh_like_count);
				holder.likeIcon = (ImageView) convertView.findViewById(R.id.zh_like_iocon);
				holder.likeButton = (RelativeLayout) convertView.findViewById(R.id.zh_top_layout);
				holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.zh_comment_layout);
				holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.zh_like_avatar_layout);
				holder.cameraIcon = (ImageView) convertView.findViewById(R.id.zh_more);
				holder.productLayout = (RelativeLayout) convertView.findViewById(R.id.zh_content_layout);
				holder.productImage = (ImageView) convertView.findViewById(R.id.zh_icon_t);
				holder.productNameText = (TextView) convertView.findViewById(R.id.zh_share_count);
				holder.priceText = (TextView) convertView.findViewById(R.id.zh_more_text2);
				holder.labelLayout = (LabelFrameLayout2) convertView.findViewById(R.id.zh_image_label_layout);
				// The picture container and the picture both get a height equal to the screen
				// width, which makes the image area square on a full-width row. This runs only
				// when the row is created, because recycled rows keep their params.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.feedImage.getLayoutParams();
				params2.height = ScreenUtils.getScreenWidth(context);
				holder.feedImage.setLayoutParams(params2);
				params.height = ScreenUtils.getScreenWidth(context);
				holder.imageLayout.setLayoutParams(params);
				convertView.setTag(holder);
			}
		} else {
			// Decoration rows are inflated again even when a recycled view is passed in.
			if (getItemViewType(position) == 0) {
				convertView = View.inflate(context, R.layout.fragment_square_decorate, null);
				return convertView;
			} else {
				// Because getViewTypeCount is 2, the list only passes back a view of the same
				// type, so this tag is a FeedViewHolder3.
				holder = (FeedViewHolder3) convertView.getTag();
			}
		}
		if (getItemViewType(position) == 1) {
			SquareFeedItemBean bean = items.get(position);
			// Each bind resets state that a recycled row may carry: the camera icon and product
			// panel are hidden, tags and labels are cleared, and the like layout is emptied.
			holder.cameraIcon.setVisibility(View.GONE);
			if (bean.is_like()) {
				holder.likeIcon.setImageResource(R.drawable.zh_liked);
			} else {
				holder.likeIcon.setImageResource(R.drawable.zh_love);
			}
			String name = "" + bean.getAuthor().getUsername();
			name = CommonUtils.truncateWithEllipsis(name);
			holder.nameText.setText("" + name);
			holder.timeText.setText("" + bean.getCreate_time());
			// Empty or null content hides the text view so the card shows no blank line.
			if (!TextUtils.isEmpty(bean.getContent())) {
				holder.contentText.setText(bean.getContent());
				holder.contentText.setVisibility(View.VISIBLE);
			} else {
				holder.contentText.setVisibility(View.GONE);
			}
			holder.productLayout.setVisibility(View.GONE);
			// The product arrives as an untyped value. When its string form is longer than 10
			// characters, it is re-parsed as JSON into a SquareProductBean; otherwise the panel
			// stays hidden and no camera or product listener is attached.
			if (bean.getProduct() != null && bean.getProduct().toString().length() > 10) {
				SquareProductBean productBean = JSON.parseObject(bean.getProduct().toString(), SquareProductBean.class);
				holder.productLayout.setVisibility(View.VISIBLE);
				// A missing series becomes an empty string so the concatenated name line does not
				// read "null".
				if (TextUtils.isEmpty(productBean.getProduct_serces())) {
					productBean.setProduct_serces("");
				}
				holder.productNameText.setText(productBean.getName()+" "+productBean.getProduct_serces());
				// show the first market price that is available: CNY, then HKD, then USD
				if (productBean.getMkt_prices() != null && productBean.getMkt_prices().size() > 0) {
					if (!"暂无".equals(productBean.getMkt_prices().get(0).getPrice())) {
						holder.priceText.setText("参考价：￥" + productBean.getMkt_prices().get(0).getPrice());
					} else {
						if (productBean.getMkt_prices().size() > 1 && !"暂无".equals(productBean.getMkt_prices().get(1).getPrice())) {
							holder.priceText.setText("参考价：HK" + productBean.getMkt_prices().get(1).getPrice());
						} else {
							if (productBean.getMkt_prices().size() > 2 && !"暂无".equals(productBean.getMkt_prices().get(2).getPrice())) {
								holder.priceText.setText("参考价：$" + productBean.getMkt_prices().get(2).getPrice());
							} else {
								holder.priceText.setText("参考价：暂无");
							}
						}
					}
				} else {
					holder.priceText.setText("参考价：暂无");
				}
				// Only the first product image is shown; with no images, the default picture is
				// set directly.
				if (productBean.getImage() != null && productBean.getImage().size() > 0) {
					ImageLoader.getInstance().displayImage(productBean.getImage().get(0), holder.productImage, imageOptions, loadingListener);
				} else {
					holder.productImage.setImageResource(R.drawable.product_pic_default);
				}
				// The camera icon becomes visible only when content_type is "1", while the two
				// listeners below are attached whenever a product is present.
				if("1".equals(bean.getContent_type())){
					holder.cameraIcon.setVisibility(View.VISIBLE);
				}
				holder.cameraIcon.setOnClickListener(new CameraClickListener2(this, productBean,bean));
				holder.productLayout.setOnClickListener(new ProductClickListener3(this, productBean, bean));
			}
			// Cleared first because a recycled row still holds the previous item's tags.
			holder.tagView.clearTags();
			if (bean.getTag() != null && bean.getTag().size() > 0) {
				for (int i = 0; i < bean.getTag().size(); i++) {
					// Tags are added in list order, so the position TagClickListener2 receives
					// indexes the same entry in bean.getTag().
					TextTag textTag = new TextTag("#" + bean.getTag().get(i).getName());
					textTag.textColor = Color.parseColor("#FF5B7293");
					textTag.background = context.getResources().getDrawable(R.drawable.zh_tag_bg_short);
					textTag.textSize = 14;
					textTag.clickable = false;
					holder.tagView.addTag(textTag);
				}
				holder.tagView.setOnTagClickListener(new TagClickListener2(this, bean));
			}
			// Emptied on every bind; the loops below rebuild every slot from the current item.
			holder.likeLayout.removeAllViews();
			if (bean.getLike() != null && bean.getLike().size() > 0) {
				int likeViewSize = bean.getLike().size();
				// The count text comes from like_num, separately from the length of the like list
				// that drives the avatars.
				holder.likeCountText.setText(bean.getLike_num());
				// first and last slots are placeholders around up to three liker avatars
				int displaySize = likeViewSize + 2;
				// Capped at five slots. For example, 2 likers give 4 slots: a placeholder, likers
				// 0 and 1, then a placeholder. 6 likers give 5 slots: slots 1 to 3 show likers 0
				// to 2, and the last slot shows liker 3 because 6 is more than the three middle
				// slots.
				displaySize = Math.min(displaySize, 5);
				for (int i = 0; i < displaySize; ++i) {
					ImageView likeImage = (ImageView) View.inflate(context, R.layout.simple_image_view, null);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dipToPx(context, 27), DensityUtils.dipToPx(context, 27));
					params.setMargins(0, 0, DensityUtils.dipToPx(context, 5), 0);
					params.gravity = Gravity.CENTER;
					holder.likeLayout.addView(likeImage, params);
					// Middle slot i shows liker i - 1 when that liker has an avatar URL. Otherwise
					// the slot falls through to the placeholder, since the branch below only
					// handles i == displaySize - 1.
					if (i > 0 && i < displaySize - 1 && !TextUtils.isEmpty(bean.getLike().get(i - 1).getAuthor().getAvatar())) {
						ImageLoader.getInstance().displayImage(bean.getLike().get(i - 1).getAuthor().getAvatar(), likeImage, likeOptions, loadingListener);
					} else {
						if (i == displaySize - 1) {
							// True only when the list holds more likers than middle slots, which
							// with the cap of five means at least four likers.
							if (likeViewSize > displaySize - 2) {
								if (!TextUtils.isEmpty(bean.getLike().get(i - 1).getAuthor().getAvatar())) {
									ImageLoader.getInstance().displayImage(bean.getLike().get(i - 1).getAuthor().getAvatar(), likeImage, likeOptions, loadingListener);
								} else {
									likeImage.setImageDrawable(placeholder);
								}
							} else {
								likeImage.setImageDrawable(placeholder);
							}
						} else {
							likeImage.setImageDrawable(placeholder);
						}
					}
				}
			} else {
				// With no likers, the row shows the "喜欢" label and two placeholder slots, the same
				// pair that frames the avatars when there are likers.
				holder.likeCountText.setText("喜欢");
				for (int i = 0; i < 2; ++i) {
					ImageView likeImage = (ImageView) View.inflate(context, R.layout.simple_image_view, null);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dipToPx(context, 27), DensityUtils.dipToPx(context, 27));
					params.setMargins(0, 0, DensityUtils.dipToPx(context, 5), 0);
					params.gravity = Gravity.CENTER;
					holder.likeLayout.addView(likeImage, params);
					likeImage.setImageDrawable(placeholder);
				}
			}
			// Drops any transition left from an earlier unlike, so rebinding does not animate the
			// avatar changes.
			holder.likeLayout.setLayoutTransition(null);
			if (!TextUtils.isEmpty(bean.getAuthor().getAvatar())) {
				ImageLoader.getInstance().displayImage(bean.getAuthor().getAvatar(), holder.avatarImage, avatarOptions, loadingListener);
			} else {
				holder.avatarImage.setImageDrawable(placeholderBlur);
			}
			// Only the first image of the feed is displayed and labelled.
			if (bean.getImage() != null && bean.getImage().size() > 0) {
				ImageLoader.getInstance().displayImage(bean.getImage().get(0).getImage_url(), holder.feedImage, imageOptions, loadingListener);
			} else {
				holder.feedImage.setImageResource(R.drawable.product_pic_default);
			}
			LabelFrameLayout2 labelLayout = holder.labelLayout;
			holder.feedImage.setOnClickListener(new LabelToggleClickListener2(this, bean, labelLayout));
			// Labels are cleared on every bind and re-added only when the first image has a
			// non-null tag list and is not marked invisible.
			holder.labelLayout.clearLabels();
			if (bean.getImage() != null && bean.getImage().size() > 0 && bean.getImage().get(0).getImage_tag() != null && !bean.getImage().get(0).isInVisible()) {
				List<ImageLabelBean> imageLabels = bean.getImage().get(0).getImage_tag();
				if (imageLabels.size() > 0) {
					holder.labelLayout.addLabels(imageLabels, false);
					if (labelLayout.getChildCount() > 0) {
						List<LabelView> labelViews = labelLayout.getLableViews();
						if (labelViews != null) {
							// labelViews[i] is paired with imageLabels[i], so the label layout
							// must create its views in list order and no more views than there are
							// labels.
							for (int i = 0; i < labelViews.size(); ++i) {
								ImageLabelBean imageLabelBean = imageLabels.get(i);
								labelViews.get(i).setOnTextClickListener(new FeedLabelTextClickListener2(this, imageLabelBean));
								labelViews.get(i).setOnDotClickListener(new FeedLabelDotClickListener2(this, labelLayout, i, labelViews, bean));
							}
						}
					}
				}
			}
			// The like and share listeners are replaced on every bind so they refer to the item
			// now shown in this recycled row.
			holder.likeButton.setOnClickListener(new FeedLikeClickListener(this, bean, holder.likeIcon, holder.likeCountText, holder.likeLayout));
			holder.shareButton.setOnClickListener(new FeedShareClickListener(this, bean));
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
