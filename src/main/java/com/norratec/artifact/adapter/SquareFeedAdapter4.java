/*
 * Binds square feed items into list rows and sends like and unlike requests for them. getView
 * inflates a row or reuses a recycled one, with its views cached in FeedViewHolder4. It then
 * rebinds every part on each call, so a recycled row keeps none of its previous item's data:
 * author, content, an optional product card, text tags, the liker avatar strip, the main image and
 * its labels. Click listeners are small classes built per bind that hold the adapter and the
 * current feed. praise and unpraise send GET requests whose callbacks receive the feed bean and
 * the row's like views. Image options and placeholders are built once in the constructor and
 * shared by all rows.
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
import com.norratec.artifact.fragment.SquareFragment;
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

public class SquareFeedAdapter4 extends BaseListAdapter<SquareFeedItemBean> {

	SquareFragment actionListener;
	/**
	 * Placeholder for empty slots in the like strip. It is package-visible because UnlikeCallBack
	 * reuses it when it reshapes the strip.
	 */
	Drawable thumbPlaceholder;
	/**
	 * Liker avatars are shown rounded, using thumbPlaceholder while loading and on failure.
	 */
	DisplayImageOptions likeOptions;
	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions imageOptions;

	private Drawable avatarPlaceholder;
	/**
	 * Installed on a like container by UnlikeCallBack while avatars are removed, so neighbouring
	 * avatars animate into place.
	 */
	LayoutTransition changeTransition;
	private LayoutTransition changingTransition;

	public SquareFeedAdapter4(Context context, List<SquareFeedItemBean> data,
			SquareFragment listener) {
		super(context, data);
		actionListener = listener;

		// The default avatar is decoded once, and both placeholders are made from it with
		// different corner rounding.
		Bitmap source = BitmapFactory.decodeResource(context.getResources(),
				R.mipmap.avatar_default);
		Bitmap bm1 = ImageUtils.roundCornerBitmapByRadius(context, source, 100);
		avatarPlaceholder = new BitmapDrawable(bm1);
		Bitmap bm2 = ImageUtils.roundCornerBitmapByFlag(context, source, false);
		thumbPlaceholder = new BitmapDrawable(bm2);

		// The displayer radius is given in pixels, so 60 dp is converted for the current screen
		// density.
		int radius = DensityUtils.dip2px(context, 60f);

		// Used for the main image and the product image: no rounding, with the small logo while
		// loading and on failure.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(R.mipmap.little_logo)
				.showImageOnLoading(R.mipmap.little_logo).build();

		likeOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(thumbPlaceholder)
				.showImageOnLoading(thumbPlaceholder)
				.displayer(new RoundedBitmapDisplayer(radius)).build();

		avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(avatarPlaceholder)
				.showImageOnLoading(avatarPlaceholder)
				.displayer(new RoundedBitmapDisplayer(radius)).build();

		// Both change animators are set back to the transition's own defaults, so the transition
		// animates siblings moving when a child is added or removed.
		changeTransition = new LayoutTransition();
		changeTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, changeTransition.getAnimator(LayoutTransition.CHANGE_APPEARING));
		changeTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, changeTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));

		changingTransition = new LayoutTransition();
		changingTransition.setAnimator(LayoutTransition.CHANGING, changingTransition.getAnimator(LayoutTransition.CHANGING));

	}


	@SuppressLint("NewApi")
	final void praise(SquareFeedItemBean feed, final ImageView praiseIcon, TextView cnt, final LinearLayout likeLayout, LinearLayout likeStripContainer) {
		// A request already in flight for this feed makes the call a no-op, so repeated taps send
		// only one like request.
		if (feed.isPraising())
			return;

		feed.setIsPraising(true);

		// All query values are appended as they are. MyApplication.currentUser must be non-null,
		// since its uid is read directly.
		HttpRequestParams params = new HttpRequestParams(HttpMethod.GET,
				"https://api.square.example/sns/Like/add?token=" + UserPrefs.getToken()
						+ "&api_version=2.10.0" + "&feed_id="
						+ feed.getFeed_id() + "&member_id="
						+ MyApplication.currentUser.getUid() + "&v="+UserPrefs.getVersion(),
				new PraiseCallback(this, new JsonParser(), ResultBean.class, feed,
						likeLayout, cnt, praiseIcon));
		HttpRequest.send(params);
	}

	@SuppressLint("NewApi")
	final void unpraise(SquareFeedItemBean feed, final ImageView praiseIcon,
			TextView cnt, final LinearLayout likeLayout, LinearLayout likeStripContainer) {
		// The same in-flight flag is shared with praise, so a like and an unlike for one feed can
		// never be pending together. UnlikeCallBack clears the flag on both error and result.
		if (feed.isPraising())
			return;

		feed.setIsPraising(true);
		// currentUser must be non-null here as well. The callback gets the feed and the row's
		// views so it can update them without a rebind.
		HttpRequestParams params = new HttpRequestParams(HttpMethod.GET,
				"https://api.square.example/sns/Like/delete?token=" + UserPrefs.getToken()
						+ "&api_version=2.10.0" + "&feed_id="
						+ feed.getFeed_id() + "&member_id="
						+ MyApplication.currentUser.getUid() + "&v="+UserPrefs.getVersion(),
				new UnlikeCallBack(this, new JsonParser(), ResultBean.class, feed,
						likeLayout, cnt, praiseIcon));
		HttpRequest.send(params);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FeedViewHolder4 holder = null;

		// Views are looked up once per inflated row and cached in the tag. Recycled rows reuse the
		// holder.
		if (convertView == null) {
			holder = new FeedViewHolder4(this);
			convertView = View.inflate(context, R.layout.item_square_feed4,
					null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.header);
			holder.contentText = (TextView) convertView.findViewById(R.id.time);
			holder.imageLayout = (RelativeLayout) convertView
					.findViewById(R.id.header_layout);
			holder.feedImage = (ImageView) convertView
					.findViewById(R.id.production);
			holder.tagView = (TagView) convertView.findViewById(R.id.tpm3_tag);

			holder.shareLayout = (LinearLayout) convertView
					.findViewById(R.id.share_layout);
			holder.likeCountText = (TextView) convertView
					.findViewById(R.id.txt_like);

			holder.tagContainer = (LinearLayout) convertView
					.findViewById(R.id.txt_share);

			holder.shareButton = (RelativeLayout) convertView
					.findViewById(R.id.footer_container);

			holder.labelContainer = (RelativeLayout) convertView
					.findViewById(R.id.label_layout);
			holder.likeNumText = (TextView) convertView
					.findViewById(R.id.txt_content);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.icon_like);

			holder.likeButton = (RelativeLayout) convertView
					.findViewById(R.id.txt_comment);

			holder.likeStripContainer = (LinearLayout) convertView
					.findViewById(R.id.comment_count);

			holder.likeLayout = (LinearLayout) convertView
					.findViewById(R.id.icon_share);
			holder.cameraIcon = (ImageView) convertView
					.findViewById(R.id.wear);
			holder.productLayout = (RelativeLayout) convertView
					.findViewById(R.id.comment_layout);
			holder.productImage = (ImageView) convertView
					.findViewById(R.id.content_image);
			holder.productNameText = (TextView) convertView
					.findViewById(R.id.content_image_type);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.comment);
			holder.labelLayout = (LabelFrameLayout2) convertView
					.findViewById(R.id.tpm3_tag_layout);

			// The cast requires imageLayout's parent to be a LinearLayout; any other parent would
			// throw ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageLayout
					.getLayoutParams();

			// The main image and the image layout are both given a height equal to the screen
			// width. This is done only at inflate time, since it never varies per row.
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.feedImage
					.getLayoutParams();
			// Width and height both equal the screen width, so the image area is a square.
			imageParams.height = ScreenUtils.getScreenWidth(context);
			holder.feedImage.setLayoutParams(imageParams);

			params.height = ScreenUtils.getScreenWidth(context);
			holder.imageLayout.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			// A recycled row reuses its holder as it is, so every view below must be set or reset
			// on each call.
			holder = (FeedViewHolder4) convertView.getTag();
		}

		final SquareFeedItemBean feed = items.get(position);
		// Hidden on each bind and shown again only for a product feed whose content_type is "1",
		// so recycled rows don't keep the icon.
		holder.cameraIcon.setVisibility(View.GONE);

		// The filled icon needs a liked feed and a logged-in user, and either no cached user or a
		// cached user with the same uid. For example, cached uid "a" with current uid "b" gives
		// the outline icon, unless the feed is marked clicked.
		if (feed.is_like() && MyApplication.currentUser != null) {
			if (MyApplication.cachedUser == null) {
				holder.likeIcon.setImageResource(R.mipmap.icon_favorite);
			} else if (MyApplication.cachedUser.getUid() != null
					&& MyApplication.currentUser.getUid() != null
					&& MyApplication.currentUser.getUid().equals(
							MyApplication.cachedUser.getUid())) {
				holder.likeIcon.setImageResource(R.mipmap.icon_favorite);
			} else {
				holder.likeIcon.setImageResource(R.mipmap.icon_like_square);
			}

			if (feed.isClicked()) {
				holder.likeIcon.setImageResource(R.mipmap.icon_favorite);
			}
		} else {
			holder.likeIcon.setImageResource(R.mipmap.icon_like_square);
		}

		// Only the username is used. An empty username leaves the name empty before truncation.
		String nameAndTime = "";
		if (!TextUtils.isEmpty(feed.getAuthor().getUsername())) {
			nameAndTime += feed.getAuthor().getUsername();
		}

		
		nameAndTime = CommonUtils.truncateWithEllipsis(nameAndTime);
		holder.nameText.setText(nameAndTime + "");
		// contentText carries the post content and is hidden when that is empty.
		if (!TextUtils.isEmpty(feed.getContent())) {
			holder.contentText.setText(feed.getContent());
			holder.contentText.setVisibility(View.VISIBLE);
		} else {
			holder.contentText.setVisibility(View.GONE);
		}


		// Hidden first so that a recycled row only shows the product card when this feed has one.
		holder.productLayout.setVisibility(View.GONE);
		// The product's string form is parsed as JSON on every bind. A string of 10 characters or
		// fewer is treated as having no product.
		if (feed.getProduct() != null
				&& feed.getProduct().toString().length() > 10) {
			feed.getProduct().toString();
			SquareProductBean productBean = JSON.parseObject(feed
					.getProduct().toString(), SquareProductBean.class);
			holder.productLayout.setVisibility(View.VISIBLE);
			// Replacing a null series with "" keeps the literal "null" out of the product name
			// line.
			if (TextUtils.isEmpty(productBean.getProduct_serces())) {
				productBean.setProduct_serces("");
			}

			holder.productNameText.setText(productBean.getName() + " "
					+ productBean.getProduct_serces());
			// Shows the first of up to three prices that is not "暂无", with a currency prefix
			// chosen by position: ￥, then HK, then $. For example, prices ["暂无", "120"] give
			// "参考价：HK120", and three "暂无" entries fall through to "参考价：暂无".
			if (productBean.getMkt_prices() != null
					&& productBean.getMkt_prices().size() > 0) {
				if (!"暂无".equals(productBean.getMkt_prices().get(0).getPrice())) {
					holder.priceText.setText("参考价：￥"
							+ productBean.getMkt_prices().get(0).getPrice());
				} else if (productBean.getMkt_prices().size() > 1
						&& !"暂无".equals(productBean.getMkt_prices().get(1).getPrice())) {
					holder.priceText.setText("参考价：HK"
							+ productBean.getMkt_prices().get(1).getPrice());
				} else if (productBean.getMkt_prices().size() > 2
						&& !"暂无".equals(productBean.getMkt_prices().get(2).getPrice())) {
					holder.priceText.setText("参考价：$"
							+ productBean.getMkt_prices().get(2).getPrice());
				} else {
					holder.priceText.setText("参考价：暂无");
				}
			} else {
				holder.priceText.setText("参考价：暂无");
			}

			if (productBean.getImage() != null
					&& productBean.getImage().size() > 0) {
				ImageLoader.getInstance()
						.displayImage(
								productBean.getImage().get(0),
								holder.productImage,
								imageOptions, loadingListener);
			} else
				holder.productImage.setImageResource(R.mipmap.little_logo);

			if ("1".equals(feed.getContent_type())) {
				holder.cameraIcon.setVisibility(View.VISIBLE);
			}

			// Listeners are rebuilt on each bind so they refer to this row's current product and
			// feed. The camera listener is set even while the icon is hidden.
			holder.cameraIcon.setOnClickListener(new OpenCameraClickListener(
					this, productBean, feed));
			holder.productLayout.setOnClickListener(new ProductDetailClickListener2(
					this, productBean, feed));
		}

		// Tags are cleared every time because TagView keeps earlier tags; each tag is shown with a
		// "#" prefix.
		holder.tagView.clearTags();
		if (feed.getTag() != null && feed.getTag().size() > 0) {

			for (int i = 0; i < feed.getTag().size(); i++) {
				TextTag textTag = new TextTag("#"
						+ feed.getTag().get(i).getName());
				textTag.textColor = Color.parseColor("#FF5B7293");
				textTag.background = context.getResources().getDrawable(
						R.drawable.shopping_list_bg);
				textTag.textSize = 14f;
				textTag.deletable = false;
				holder.tagView.addTag(textTag);
			}
			holder.tagView.setOnTagClickListener(new TagClickListener3(this, feed));
		}

		// The strip is rebuilt from scratch, and UnlikeCallBack depends on the slot layout built
		// here.
		holder.likeLayout.removeAllViews();

		if (feed.getLike() != null && feed.getLike().size() > 0) {
			int size = feed.getLike().size();
			// The count text appears only when the like list is non-empty. Otherwise the label
			// "喜欢" is shown.
			holder.likeNumText.setText(feed.getLike_num());
			// Slot 0 is always a placeholder, middle slots show likes 0 onward, and the last slot
			// shows like num-2 only if it exists. With one like, num is 3: placeholder, avatar,
			// placeholder. With three likes, num is 5 and ends with a placeholder. With five
			// likes, num is 5 and shows likes 0 to 3.
			int num = Math.min(size + 2, 5);
			// slot 0 keeps the placeholder, later slots show the likers' avatars
			for (int i = 0; i < num; i++) {
				ImageView avatar = (ImageView) View.inflate(context,
						R.layout.item_icon_square_like_simple, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						DensityUtils.dip2px(context, 27f),
						DensityUtils.dip2px(context, 27f));
				params.setMargins(0, 0, DensityUtils.dip2px(context, 5f), 0);
				params.gravity = Gravity.CENTER;
				holder.likeLayout.addView(avatar, params);
				// A liker with an empty avatar URL still takes a slot but shows the placeholder.
				if (i > 0
						&& i < (num - 1)
						&& !TextUtils.isEmpty(feed.getLike().get(i - 1)
								.getAuthor().getAvatar())) {
					ImageLoader.getInstance().displayImage(feed.getLike().get(i - 1).getAuthor().getAvatar(), avatar, likeOptions, loadingListener);
				} else if (i == num - 1) {
					if (size > (num - 2) && !TextUtils.isEmpty(feed.getLike().get(i - 1).getAuthor().getAvatar())) {
						ImageLoader.getInstance().displayImage(feed.getLike().get(i - 1).getAuthor().getAvatar(), avatar, likeOptions, loadingListener);
					} else {
						avatar.setImageDrawable(thumbPlaceholder);
					}
				} else {
					avatar.setImageDrawable(thumbPlaceholder);
				}
			}
		} else {

			holder.likeNumText.setText("喜欢");
			// With no likes, the strip is two placeholders, the same size that getView builds for
			// zero likes.
			final int num = 2;
			for (int i = 0; i < num; i++) {
				ImageView avatar = (ImageView) View.inflate(context,
						R.layout.item_icon_square_like_simple, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						DensityUtils.dip2px(context, 27f),
						DensityUtils.dip2px(context, 27f));
				params.setMargins(0, 0, DensityUtils.dip2px(context, 5f), 0);
				params.gravity = Gravity.CENTER;
				holder.likeLayout.addView(avatar, params);
				avatar.setImageDrawable(thumbPlaceholder);
			}
		}

		// Clears any transition left over from an unlike on this recycled row, so that rebinding
		// is not animated.
		holder.likeLayout.setLayoutTransition(null);

		if (!TextUtils.isEmpty(feed.getAuthor().getAvatar())) {
			ImageLoader.getInstance()
					.displayImage(feed.getAuthor().getAvatar(),
							holder.avatarView,
							avatarOptions, loadingListener);
		} else {
			holder.avatarView.setImageDrawable(avatarPlaceholder);
		}

		if (feed.getImage() != null && feed.getImage().size() > 0) {

			ImageLoader.getInstance()
					.displayImage(
							feed.getImage().get(0)
									.getImage_url(), holder.feedImage,
							imageOptions, loadingListener);
		} else {
			holder.feedImage.setImageResource(R.mipmap.little_logo);
		}

		final LabelFrameLayout2 layout = holder.labelLayout;
		// The listener gets the label layout captured for this bind, so it toggles this row's
		// labels.
		holder.feedImage.setOnClickListener(new FeedLabelToggleListener(this, feed, layout));

		// Labels come only from the first image, and only when that image has tags and is not
		// marked invisible.
		holder.labelLayout.clearLabels();
		if (feed.getImage() != null && feed.getImage().size() > 0
				&& feed.getImage().get(0).getImage_tag() != null
				&& !feed.getImage().get(0).isInVisible()) {
			List<ImageLabelBean> tages = feed.getImage().get(0).getImage_tag();
			if (tages.size() > 0) {
				holder.labelLayout.addLabels(tages, false);
				if (layout.getChildCount() > 0) {
					List<LabelView> labels = layout.getLableViews();
					if (labels != null) {
						// Label views are paired with beans by index, so the layout must produce
						// no more views than there are beans, or tages.get(i) throws.
						for (int i = 0; i < labels.size(); i++) {
							final ImageLabelBean label = tages.get(i);
							labels.get(i).setOnTextClickListener(
									new LabelTagClickListener(this, layout, label));
							labels.get(i).setOnDotClickListener(
									new ItemLabelDotClickHandler(this, layout, i, labels, feed));
						}
					}
				}
			}

		}

		// The holder is passed so the like listener can reach this row's icon, count and strip.
		holder.likeButton.setOnClickListener(new PraiseClickListener2(this,
				feed, holder));

		holder.shareButton.setOnClickListener(new ShareClickListener3(this,
				feed));

		return convertView;
	}

}
