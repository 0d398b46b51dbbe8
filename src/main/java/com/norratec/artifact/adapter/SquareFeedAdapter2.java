/*
 * Binds a list of square feed items to rows: items with an empty feed id become plain divider
 * rows, the rest full feed cards. A card shows the author, text, an optional product with a
 * reference price, hashtags, a square image with tappable labels and a row of liker avatars. The
 * constructor prepares shared placeholders, image-loading options and a layout transition once;
 * getView recycles cards through FeedViewHolder2 and attaches new click listeners on each bind.
 * praise and cancelPraise send like and unlike requests guarded by the feed's in-flight flag.
 * Their callbacks update the icon, count text and avatar row getView built, relying on its layout
 * of one leading placeholder followed by likers' avatars.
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

public class SquareFeedAdapter2 extends BaseListAdapter<SquareFeedItemBean> {
	private String label;
	/**
	 * Rounded copy of the blur loading image, used for the author avatar while loading, on failure
	 * and when the author has no avatar URL.
	 */
	private Drawable blurPlaceholder;
	private DisplayImageOptions imageOptions;
	DisplayImageOptions avatarOptions;
	private DisplayImageOptions blurredAvatarOptions;
	/**
	 * Package-private because CancelLikeCallback installs it on an avatar row to animate removals;
	 * getView and ClearTransitionTask take it off again.
	 */
	LayoutTransition itemTransition;
	/**
	 * Drawn in empty avatar slots; CancelLikeCallback reuses it for the slots it appends or
	 * converts.
	 */
	Drawable avatarPlaceholder;
	private LayoutTransition likeTransition;

	public SquareFeedAdapter2(Context context,
			List<SquareFeedItemBean> dataList, String description) {
		super(context, dataList);
		this.label = description;

		// One decoded loading image feeds both placeholders: one rounded with radius 100, one
		// through the flag-based helper, so it is decoded only once per adapter.
		Bitmap placeholder = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.image_loading_blur);
		Bitmap blurredBitmap = ImageUtils.roundCornerBitmapByRadius(context,
				placeholder, 100);
		blurPlaceholder = new BitmapDrawable(blurredBitmap);
		Bitmap avatarBitmap = ImageUtils.roundCornerBitmapByFlag(context,
				placeholder, false);
		avatarPlaceholder = new BitmapDrawable(avatarBitmap);

		// 60dp converted to pixels, passed to RoundedBitmapDisplayer as the corner radius for both
		// avatar option sets.
		int avatarWidth = DensityUtils.dip2px(context, 60f);

		// Feed and product pictures are cached in memory and on disk, follow EXIF orientation and
		// show the load-fault icon both while loading and on failure.
		this.imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(R.drawable.icon_load_fault)
				.showImageOnLoading(R.drawable.icon_load_fault).build();

		this.avatarOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(avatarPlaceholder)
				.showImageOnLoading(avatarPlaceholder)
				.displayer(new RoundedBitmapDisplayer(avatarWidth)).build();

		// Author avatars use the blurred placeholder for loading and failure, while liker avatars
		// use avatarPlaceholder.
		this.blurredAvatarOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(blurPlaceholder)
				.showImageOnLoading(blurPlaceholder)
				.displayer(new RoundedBitmapDisplayer(avatarWidth)).build();

		// Both change animators are set to the transition's own defaults; the transition is only
		// attached to a row while CancelLikeCallback removes an avatar.
		itemTransition = new LayoutTransition();
		itemTransition.setAnimator(LayoutTransition.CHANGE_APPEARING,
				itemTransition.getAnimator(LayoutTransition.CHANGE_APPEARING));
		itemTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING,
				itemTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));

		likeTransition = new LayoutTransition();
		likeTransition.setAnimator(LayoutTransition.CHANGING,
				likeTransition.getAnimator(LayoutTransition.CHANGING));
	}

	@SuppressLint("NewApi")
	final void praise(SquareFeedItemBean feed, ImageView iconImage,
			TextView labelText, LinearLayout avatarLayout) {
		// isPraising is set before the request and cleared by the callback, so taps while a
		// request is in flight send nothing; CancelLikeCallback clears it on success and on error.
		if (!feed.isPraising()) {
			feed.setIsPraising(true);
			// A GET whose query carries the token, api version, feed id, current user's uid and
			// app version; MyApplication.currentUser must be non-null here since its uid is read
			// unguarded.
			String url = "https://api.app.example/sns/Like/add?token="
					+ UserPrefs.getToken() + "&api_version=2.10.0"
					+ "&feed_id=" + feed.getFeed_id() + "&member_id="
					+ MyApplication.currentUser.getUid() + "&v="
					+ UserPrefs.getVersion();
			HttpRequest.send(new HttpRequestParams(HttpMethod.GET, url,
					new LikeRequestCallBack(this, new JsonParser(), ResultBean.class,
							feed, avatarLayout, labelText, iconImage)));
		}
	}

	@SuppressLint("NewApi")
	final void cancelPraise(SquareFeedItemBean feed, ImageView iconImage,
			TextView labelText, LinearLayout avatarLayout) {
		// Shares the isPraising flag with praise, so a like and an unlike for the same feed can't
		// be in flight together.
		if (!feed.isPraising()) {
			feed.setIsPraising(true);
			String url = "https://api.app.example/sns/Like/delete?token="
					+ UserPrefs.getToken() + "&api_version=2.10.0"
					+ "&feed_id=" + feed.getFeed_id() + "&member_id="
					+ MyApplication.currentUser.getUid() + "&v="
					+ UserPrefs.getVersion();
			HttpRequest.send(new HttpRequestParams(HttpMethod.GET, url,
					new CancelLikeCallback(this, new JsonParser(),
							ResultBean.class, feed, avatarLayout,
							labelText, iconImage)));
		}
	}

	// items without a feed id are shown as dividers
	@Override
	public int getItemViewType(int position) {
		return TextUtils.isEmpty(this.items.get(position).getFeed_id()) ? 0
				: 1;
	}

	/**
	 * Type 0 is a divider and 1 a feed card; returning 2 lets the list recycle each kind
	 * separately.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedViewHolder2 holder = null;
		int type = getItemViewType(position);

		// With no recycled view, dividers are inflated bare, while cards get a FeedViewHolder2
		// filled with their child views once and stored as the view's tag.
		if (convertView == null)
			if (type == 0) {
				convertView = View.inflate(context,
						R.layout.item_in_feed_divider, null);
			} else {

				holder = new FeedViewHolder2(this);
				convertView = View.inflate(context,
						R.layout.item_in_square_feed2, null);
				holder.avatarImage = ((ImageView) convertView
						.findViewById(R.id.feed_avatar_image));
				holder.nameText = ((TextView) convertView
						.findViewById(R.id.feed_user_name_text));
				holder.contentText = ((TextView) convertView
						.findViewById(R.id.feed_time_text));

				holder.imageLayout = ((RelativeLayout) convertView
						.findViewById(R.id.feed_header_layout));
				holder.feedImage = ((ImageView) convertView
						.findViewById(R.id.feed_badge_image));
				holder.tagView = ((TagView) convertView
						.findViewById(R.id.tag_line_tag));

				holder.commentLayout = ((LinearLayout) convertView
						.findViewById(R.id.feed_praise_layout));
				holder.likeText = ((TextView) convertView
						.findViewById(R.id.feed_like_text));
				holder.tagContainer = ((LinearLayout) convertView
						.findViewById(R.id.feed_like_image_container));

				holder.shareButton = ((RelativeLayout) convertView
						.findViewById(R.id.feed_comment_layout2));

				holder.footerLayout = ((RelativeLayout) convertView
						.findViewById(R.id.feed_footer_layout));

				holder.likeCountText = ((TextView) convertView
						.findViewById(R.id.feed_comment_text2));
				holder.likeIcon = ((ImageView) convertView
						.findViewById(R.id.feed_comment_image));

				holder.likeButton = ((RelativeLayout) convertView
						.findViewById(R.id.feed_comments));
				holder.likeLayout = ((LinearLayout) convertView
						.findViewById(R.id.feed_likes));
				holder.likeAvatarLayout = ((LinearLayout) convertView
						.findViewById(R.id.feed_like_avatar_ll));
				holder.cameraIcon = ((ImageView) convertView
						.findViewById(R.id.repost_button));

				holder.productLayout = ((RelativeLayout) convertView
						.findViewById(R.id.feed_product_all));
				holder.productImage = ((ImageView) convertView
						.findViewById(R.id.feed_send_square_img));
				holder.productNameText = ((TextView) convertView
						.findViewById(R.id.feed_send_square));
				holder.priceText = ((TextView) convertView
						.findViewById(R.id.feed_send_square_money));
				holder.labelFrame = ((LabelFrameLayout2) convertView
						.findViewById(R.id.product_label_widget));

				RelativeLayout.LayoutParams feedImageLp = null;
				android.widget.LinearLayout.LayoutParams imageLayoutLp = null;

				imageLayoutLp = (android.widget.LinearLayout.LayoutParams) holder.imageLayout
						.getLayoutParams();
				feedImageLp = (RelativeLayout.LayoutParams) holder.feedImage
						.getLayoutParams();
				// Using the screen width as height makes the feed image and its header square,
				// e.g. a 1080px-wide screen gives a 1080px-tall image.
				feedImageLp.height = ScreenUtils.getScreenWidth(context);
				holder.feedImage.setLayoutParams(feedImageLp);
				imageLayoutLp.height = ScreenUtils.getScreenWidth(context);
				holder.imageLayout.setLayoutParams(imageLayoutLp);
				convertView.setTag(holder);
			}
		else if (type == 0) {
			// A recycled divider view is not reused; a new divider layout is inflated on each
			// call.
			convertView = View.inflate(context,
					R.layout.item_in_feed_divider, null);
		} else {
			// The list only hands back a view of the same type, so a recycled card carries the
			// holder tag set when it was created.
			holder = (FeedViewHolder2) convertView.getTag();
		}

		// Every card field below is set on each bind, because a recycled view still shows the
		// previous item's data.
		if (type == 1) {
			final SquareFeedItemBean feed = items.get(position);
			
			// Hidden by default; shown again only for a feed with a product whose content_type is
			// "1".
			holder.cameraIcon.setVisibility(View.GONE);
			
			// A liked feed shows the blurred heart when there is no cached user, or when both uids
			// are non-null and equal; isClicked also forces it. Otherwise, and for any unliked
			// feed, the plain heart is shown.
			if (feed.is_like() && MyApplication.currentUser != null) {
				if (MyApplication.cachedUser == null) {
					holder.likeIcon
							.setImageResource(R.drawable.icon_heart_blurred);
				} else if (MyApplication.cachedUser.getUid() != null && MyApplication.currentUser.getUid() != null && MyApplication.currentUser
						.getUid().equals(MyApplication.cachedUser.getUid())) {
					holder.likeIcon
							.setImageResource(R.drawable.icon_heart_blurred);
				} else {
					holder.likeIcon.setImageResource(R.drawable.icon_heart);
				}
				if(feed.isClicked()){
					holder.likeIcon
					.setImageResource(R.drawable.icon_heart_blurred);
				}
			} else {
				holder.likeIcon.setImageResource(R.drawable.icon_heart);
			}

			// Appending "" turns a null username into the text "null" before CommonUtils shortens
			// it.
			String username = feed.getAuthor().getUsername() + "";
			username = CommonUtils.truncateWithEllipsis(username);
			holder.nameText.setText(username + "");
			if (!TextUtils.isEmpty(feed.getContent())) {
				holder.contentText.setText(feed.getContent());
				holder.contentText.setVisibility(View.VISIBLE);
			} else {
				holder.contentText.setVisibility(View.GONE);
			}
			holder.productLayout.setVisibility(View.GONE);
			// Only a product whose string form is over ten characters counts as present and is
			// parsed with fastjson, so a value such as "{}" leaves the product row hidden.
			if (feed.getProduct() != null && feed.getProduct().toString().length() > 10) {
				final SquareProductBean product = JSON.parseObject(feed
						.getProduct().toString(), SquareProductBean.class);
				holder.productLayout.setVisibility(View.VISIBLE);
				// A missing series becomes "" so the name line doesn't end in "null".
				if(TextUtils.isEmpty(product.getProduct_serces())){
					product.setProduct_serces("");
				}
				holder.productNameText.setText(product.getName() + " " + product.getProduct_serces());
				
				/**
				 * 判断价钱
				 */
				if(product.getMkt_prices() != null && product.getMkt_prices().size() > 0) {
					
					// The first of up to three market prices not equal to "暂无" (none) is shown,
					// prefixed ￥, HK or $ by position; e.g. prices ["暂无", "120"] show "参考价：HK120".
					// With none usable, or no list, "参考价：暂无" is shown.
					if(!"暂无".equals(product.getMkt_prices().get(0).getPrice())){
						holder.priceText.setText("参考价：￥" + product.getMkt_prices().get(0).getPrice());
					}else if(product.getMkt_prices().size() > 1 && !"暂无".equals(product.getMkt_prices().get(1).getPrice())){
						holder.priceText.setText("参考价：HK" + product.getMkt_prices().get(1).getPrice());
					} else if(product.getMkt_prices().size() > 2 && !"暂无".equals(product.getMkt_prices().get(2).getPrice())){
						holder.priceText.setText("参考价：$" + product.getMkt_prices().get(2).getPrice());
					} else{
						holder.priceText.setText("参考价：暂无");
					}
				}else{
					holder.priceText.setText("参考价：暂无");
				}
				if(product.getImage() != null && product.getImage().size() > 0){
					// Only the first product image is loaded; with none, the fault icon is set
					// directly.
					ImageLoader.getInstance().displayImage(product.getImage().get(0), holder.productImage, imageOptions,loadingListener);
				}else{
					holder.productImage.setImageResource(R.drawable.icon_load_fault);
				}
				if("1".equals(feed.getContent_type())){
					holder.cameraIcon.setVisibility(View.VISIBLE);
				}
				
				// New listeners on each bind make a tap use the product and feed of the row's
				// current item.
				holder.cameraIcon.setOnClickListener(new CameraClickListener(this, product, feed));
				holder.productLayout.setOnClickListener(new ProductClickListener(this, product, feed));
			}

			
			// Tags from a previous item are cleared first; each new tag reads "#name" in a fixed
			// grey-blue on a rounded background at size 14. The click listener is only attached
			// when the feed has tags.
			holder.tagView.clearTags();
			if(feed.getTag() != null && feed.getTag().size() > 0){
				for(int i = 0;i<feed.getTag().size();i++){
					TextTag tag = new TextTag(("#"
							+ feed.getTag().get(i).getName()));
					tag.textColor = (Color.parseColor("#FF5B7293"));
					tag.background = (context.getResources()
							.getDrawable(R.drawable.yuanjiao_gradient_gray_4));
					tag.textSize = 14f;
					tag.clickable = false;
					holder.tagView.addTag(tag);
				}
				holder.tagView.setOnTagClickListener(new FeedTagClickListener(this, feed));
			}

			holder.likeAvatarLayout.removeAllViews();
			if (feed.getLike() != null && feed.getLike().size() > 0) {
				int likeSize = feed.getLike().size();
				// The count shown is like_num, not the size of the like list.
				holder.likeCountText.setText(feed.getLike_num());
				// Slots are a leading placeholder, middle avatars and a last slot, with viewsSize
				// = min(likes + 2, 5) and middle child j showing like j-1. The last slot shows
				// like j-1 only when likes outnumber middle slots; e.g. 3 likes give 5 slots with
				// likes 0–2 in the middle and a placeholder last, while 5 likes put like 3 last.
				// An empty avatar URL also leaves a placeholder.
				int viewsSize = Math.min(likeSize + 2, 5);
				for (int j = 0; j < viewsSize; j++) {
					View view = View.inflate(this.context,
							R.layout.item_like_image_view2, null);
					android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
							DensityUtils.dip2px(this.context, 27f), DensityUtils.dip2px(
									this.context, 27f));
					lp.setMargins(0, 0, DensityUtils.dip2px(this.context, 5f), 0);
					lp.gravity = Gravity.CENTER;
					holder.likeAvatarLayout.addView(view, lp);
					if (j > 0 && j < viewsSize - 1
							&& !TextUtils.isEmpty(feed.getLike().get(j - 1)
									.getAuthor().getAvatar())) {
						ImageLoader.getInstance().displayImage(
								feed.getLike().get(j - 1).getAuthor()
										.getAvatar(), (ImageView) view,
								this.avatarOptions,loadingListener);
					} else if (j == viewsSize - 1) {
						if (likeSize > viewsSize - 2
								&& !TextUtils.isEmpty(feed.getLike().get(j - 1)
										.getAuthor().getAvatar())) {
							ImageLoader.getInstance().displayImage(
									feed.getLike().get(j - 1).getAuthor()
											.getAvatar(), (ImageView) view,
									this.avatarOptions,loadingListener);
						} else {
							((ImageView) view)
									.setImageDrawable(this.avatarPlaceholder);
						}
					} else {
						((ImageView) view)
								.setImageDrawable(this.avatarPlaceholder);
					}
				}
			} else {
				// With no likes the count reads "喜欢" (like) and two placeholders fill the row,
				// matching what CancelLikeCallback sets at zero.
				holder.likeCountText.setText("喜欢");
				int size = 2;
				for (int j = 0; j < size; j++) {
					View view = View.inflate(this.context,
							R.layout.item_like_image_view2, null);
					android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
							DensityUtils.dip2px(this.context, 27f), DensityUtils.dip2px(
									this.context, 27f));
					lp.setMargins(0, 0, DensityUtils.dip2px(this.context, 5f), 0);
					lp.gravity = Gravity.CENTER;
					holder.likeAvatarLayout.addView(view, lp);
					((ImageView) view).setImageDrawable(this.avatarPlaceholder);
				}
			}
			// Leaves the rebuilt row without a layout transition, the same state
			// ClearTransitionTask restores after an unlike.
			holder.likeAvatarLayout.setLayoutTransition(null);
			// The author avatar uses the blurred options, or the blur placeholder directly when
			// the URL is empty.
			String portraitUrl = feed.getAuthor().getAvatar();
			if (!TextUtils.isEmpty(portraitUrl)) {
				ImageLoader.getInstance().displayImage(feed.getAuthor().getAvatar(),holder.avatarImage, this.blurredAvatarOptions,loadingListener);
			} else {
				holder.avatarImage.setImageDrawable(this.blurPlaceholder);
			}

			// Only the first feed image is shown.
			if (feed.getImage() != null
					&& feed.getImage().size() > 0) {
				ImageLoader.getInstance().displayImage(feed.getImage().get(0).getImage_url(),
						holder.feedImage, this.imageOptions,loadingListener);
			} else {
				holder.feedImage.setImageResource(R.drawable.icon_load_fault);
			}

			final SquareFeedItemBean feed2 = feed;
			final LabelFrameLayout2 frame = holder.labelFrame;
			// A tap on the feed image gets the feed and this row's label frame.
			holder.feedImage
					.setOnClickListener(new FeedLabelClickListener(this, feed2,frame));
			holder.labelFrame.clearLabels();
			// Labels come only from the first image, when its tag list is non-null and non-empty
			// and the image isn't marked invisible; clearLabels runs first so a recycled row drops
			// the old ones.
			if (feed.getImage() != null && feed.getImage().size() > 0
					&& feed.getImage().get(0).getImage_tag() != null
					&& !feed.getImage().get(0).isInVisible()) {
				List<ImageLabelBean> labels = feed.getImage().get(0)
						.getImage_tag();
				if (labels.size() > 0) {
					holder.labelFrame.addLabels(labels, false);
					if (frame.getChildCount() > 0) {
						final List<LabelView> labelViews = frame
								.getLableViews();
						if (labelViews != null)
							for (int i = 0; i < labelViews.size(); i++) {
								final ImageLabelBean label = labels.get(i);
								labelViews.get(i).setOnTextClickListener(
										new FeedLabelActionListener(this, label));
								labelViews.get(i).setOnDotClickListener(
										new FeedLabelShowListener(this, frame, i,labelViews, feed2));
							}
					}
				}
			}

			// The like button gets the same icon, count text and avatar row that the like and
			// unlike callbacks later update.
			holder.likeButton.setOnClickListener(new LikeClickListener(this, feed2, holder.likeIcon, holder.likeCountText, holder.likeAvatarLayout));
			holder.shareButton.setOnClickListener(new ShareClickListener2(this,
					feed2));
		}

		return convertView;
	}
}
