/*
 * Shows one feed post with its image, labels, hashtags, linked product and a list of likes and
 * comments, and lets the user like, unlike, report, delete and share it. initView finds the views,
 * builds the image-loading options and reads the intent extras. loadData then sends the details
 * request, and bindFeedData renders feedItem into the header and list once it is set. Each network
 * action builds a URL carrying the stored token and version and passes a callback object that
 * receives this activity. Guard flags such as isReporting, isDeleting and isTagLoading are checked
 * first and set before sending, so a repeat call is ignored while the flag stays true. On finish,
 * the feed bean, its label visibility and a deleted flag go back to the calling screen.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.PriceItemBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.SquareCommentBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareImageBean;
import com.norratec.artifact.bean.SquareProductBean;
import com.norratec.artifact.bean.TagBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.PinnedSectionListView;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;
import com.norratec.artifact.view.texttag.TagView;
import com.norratec.artifact.view.texttag.TextTag;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailActivity extends BaseActivity {
	private RelativeLayout headerImageContainer;
	private RelativeLayout productLayout;
	LinearLayout bottomLayout;
	LinearLayout loadingView;
	PinnedSectionListView listView;
	private LinearLayout headerView;
	private TextView contentText;
	private TextView productName;
	private TextView productPrice;
	private TextView authorName;
	private View anchorView;
	private View popupView;
	PopupWindow popupWindow;
	SharePopupWindow sharePopup;
	LabelFrameLayout2 labelLayout;
	private TagView tagView;
	EditText inputEdit;
	private Button sendButton;
	private ImageView feedImageView;
	private ImageView avatarView;
	private ImageView productImage;
	private ImageView productIcon;
	private DisplayImageOptions imageOptions;
	DisplayImageOptions avatarOptions, fallbackAvatarOptions;
	FadeInImageListener fadeInImageListener;
	Drawable roundAvatarDrawable, defaultAvatarDrawable;

	/**
	 * feedId comes from the "feedid" extra and identifies the post in every request below.
	 */
	String feedId, dataId;
	private ArrayList<SquareCommentBean> comments;
	LikeCommentAdapter commentAdapter;
	int feedType;

	TextView actionText;
	private String fromPage;
	/**
	 * labelInvisible starts from the "labelisinvisible" extra and is copied onto the first image
	 * in finish.
	 */
	boolean isReporting = false, labelInvisible = false;
	boolean isFirstLoad = true;
	SquareFeedItemBean feedItem;
	private int currentPage;
	String emptyText = "";
	ShareCheck shareCheck;
	boolean isLoadingShare = false, isLiking = false, isDeleted = false,
			isOwnFeed = false, isDeleting = false, isTagLoading = false;
	private boolean isDataLoaded;

	/**
	 * Sends the like request only when feedItem is not already marked as praising. The mark is set
	 * before sending and is not cleared in this method, so like and unlike share it and a second
	 * tap is ignored until it is cleared. The count text, avatar row and icon go to LikeCallBack.
	 * feedItem and MyApplication.currentUser must be non-null.
	 */
	@SuppressLint("NewApi")
	final void likeFeed(ImageView ivLike, TextView tvLikeCount,
			LinearLayout headerAvatarContainer, LinearLayout avatarMoreLayout) {
		if (!feedItem.isPraising()) {
			feedItem.setIsPraising(true);
			HttpRequest.send(new HttpRequestParams(
					HttpMethod.GET,
					"http://api.service.example/sns/Like/add?"
							+ "token=" + UserPrefs.getToken() + "&api_version="
							+ "2.10.0" + "&feed_id=" + feedId
							+ "&member_id=" + MyApplication.currentUser.getUid()
							+ "&v=" + UserPrefs.getVersion(), new LikeCallBack(
							this, new JsonParser(), ResultBean.class,
							tvLikeCount, headerAvatarContainer, ivLike)));
		}
	}

	/**
	 * Same as likeFeed but against the delete endpoint, guarded by the same praising mark, with
	 * UnlikeCallback handling the reply.
	 */
	@SuppressLint("NewApi")
	final void unlikeFeed(ImageView ivLike, TextView tvLikeCount,
			LinearLayout headerAvatarContainer, LinearLayout avatarMoreLayout) {
		if (!feedItem.isPraising()) {
			feedItem.setIsPraising(true);
			HttpRequest.send(new HttpRequestParams(
					HttpMethod.GET,
					"http://api.service.example/sns/Like/delete?"
							+ "token=" + UserPrefs.getToken() + "&api_version="
							+ "2.10.0" + "&feed_id=" + feedId
							+ "&member_id=" + MyApplication.currentUser.getUid()
							+ "&v=" + UserPrefs.getVersion(),
					new UnlikeCallback(this, new JsonParser(),
							ResultBean.class, tvLikeCount, ivLike,
							headerAvatarContainer)));
		}
	}

	/**
	 * Puts the bottom input into report mode by setting the send button label and the input hint.
	 */
	void showReportHint(int tag) {
		sendButton.setText("举报");
		inputEdit.setHint("输入举报");
	}

	/**
	 * Builds the action popup from popupView. When the signed-in user's uid equals the author's
	 * uid, the single action shows a delete icon and isOwnFeed becomes true; otherwise it shows a
	 * report icon and isOwnFeed becomes false. Because this runs from bindFeedData, popupWindow
	 * stays null until feed data has been bound.
	 */
	private void setupPopup() {
		actionText = (TextView) popupView.findViewById(R.id.action_text);
		if (MyApplication.currentUser.getUid().equals(
				feedItem.getAuthor().getUid())) {
			Drawable left = getResources().getDrawable(R.drawable.delete_bg);
			// Bounds are required because setCompoundDrawables, unlike its WithIntrinsicBounds
			// variant, draws nothing for a drawable that has no bounds.
			left.setBounds(0, 0, left.getMinimumWidth(),
					left.getMinimumHeight());
			actionText.setCompoundDrawables(left, null, null, null);
			actionText.setText("删除");
			isOwnFeed = true;
		} else {
			Drawable left = getResources().getDrawable(R.drawable.report_bg);
			left.setBounds(0, 0, left.getMinimumWidth(),
					left.getMinimumHeight());
			actionText.setCompoundDrawables(left, null, null, null);
			actionText.setText("举报");
			isOwnFeed = false;
		}
		// The popup is 150 dp wide, converted to pixels, wraps its content in height, is
		// focusable, and uses a transparent ColorDrawable background.
		popupWindow = new PopupWindow(popupView,
				DensityUtils.dipToPx(this, 150), LinearLayout.LayoutParams.WRAP_CONTENT,
				true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		actionText.setOnClickListener(new FeedDetailClickListener(this));
	}

	/**
	 * Drops the popup 40 px below anchorView. It does nothing while setupPopup has not yet run.
	 */
	final void showPopup() {
		if (popupWindow != null) {
			popupWindow.showAsDropDown(anchorView, 0, 40);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
		}
	}

	/**
	 * The type extra defaults to 4 when absent, and "from" later selects the result code in
	 * finish. The comment list starts with one placeholder bean of view type 1 at index 0.
	 * bindFeedData keeps that slot and replaces only the entries after it, so this method must run
	 * before any binding. A page-view log is sent with the feed id.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		feedType = intent.getIntExtra("type", 4);
		fromPage = intent.getStringExtra("from");
		feedId = intent.getStringExtra("feedid");
		dataId = intent.getStringExtra("dataid");
		labelInvisible = intent.getBooleanExtra("labelisinvisible", false);
		comments = new ArrayList<SquareCommentBean>();
		SquareCommentBean comment = new SquareCommentBean();
		comment.setViewType(1);
		comments.add(0, comment);
		LogReporter.sendPageViewLog("012", "020", feedId);
	}

	/**
	 * Asks the input method to show the keyboard for inputEdit, with flags 0 meaning no special
	 * request.
	 */
	final void showKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.showSoftInput(inputEdit, 0);
	}

	final void hideKeyboard() {//隐藏键盘
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);//操作输入法的控件inputEdit
	}

	/**
	 * Sends the details request as a POST with every parameter in the query string.
	 * FeedDetailCallback receives the parsed ResultBean.
	 */
	private void loadFeedDetails() {
		HttpRequest.send(new HttpRequestParams(HttpMethod.POST,
				"http://api.service.example/sns/feed/details?" + "token="
						+ UserPrefs.getToken() + "&api_version="
						+ "2.10.0" + "&feed_id=" + feedId
						+ "&v=" + UserPrefs.getVersion(),
				new FeedDetailCallback(this, new JsonParser(),
						ResultBean.class)));
	}

	/**
	 * A null feedItem leaves the screen unchanged. Otherwise the method resets paging to page 1,
	 * refills comments after the placeholder and rebuilds the popup. It then fills the product,
	 * author, text, image labels and hashtags, creates or refreshes the adapter, and finally hides
	 * the loading and empty layouts.
	 */
	final void bindFeedData() {//绑定动态信息
		if (feedItem != null) {
			isDataLoaded = false;
			currentPage = 1;
			// Removes every entry after index 0, keeping the placeholder from readIntentExtras. On
			// an empty list this would throw, because fromIndex 1 exceeds size 0.
			comments.subList(1, comments.size()).clear();
			if (feedItem.getComment() != null) comments.addAll(feedItem.getComment());
			setupPopup();
			// The product arrives unparsed. Only a string longer than 10 characters is parsed with
			// fastjson into SquareProductBean, so a short value such as "{}" leaves the product
			// area hidden.
			if (feedItem.getProduct() != null
					&& feedItem.getProduct().toString().length() > 10) {
				productIcon.setVisibility(View.VISIBLE);
				SquareProductBean bean = JSON.parseObject(feedItem.getProduct()
						.toString(), SquareProductBean.class);
				productLayout.setVisibility(View.VISIBLE);
				// Replacing an empty subtitle with "" keeps the name line from showing the word
				// "null" after the product name.
				if (TextUtils.isEmpty(bean.getProduct_serces())) {//如果product_serces为空
					bean.setProduct_serces("");//为""
				}
				productName.setText(bean.getName() + " "
						+ bean.getProduct_serces());//显示名字和副标题
				// Shows the first of up to three market prices that is not the "暂无" placeholder,
				// prefixed ￥ for index 0, HK for index 1 and $ for index 2. For example, prices
				// ["暂无", "3200"] show 参考价：HK3200. A null or empty list, or placeholders in every
				// checked entry, show 参考价：暂无.
				if (bean.getMkt_prices() != null) {
					if (bean.getMkt_prices().size() > 0) {
						if (!"暂无".equals(bean.getMkt_prices().get(0)
								.getPrice())) {
							productPrice.setText("参考价："
									+ "￥"
									+ bean.getMkt_prices().get(0).getPrice());//参考价
						} else if (bean.getMkt_prices().size() > 1
								&& !"暂无".equals(bean.getMkt_prices().get(1)
								.getPrice())) {
							productPrice.setText("参考价："
									+ "HK"
									+ bean.getMkt_prices().get(1).getPrice());
						} else if (bean.getMkt_prices().size() > 2
								&& !"暂无".equals(bean.getMkt_prices().get(2)
								.getPrice())) {
							productPrice.setText("参考价："
									+ "$"
									+ bean.getMkt_prices().get(2).getPrice());
						} else {
							productPrice.setText("参考价：暂无");
						}
					} else {
						productPrice.setText("参考价：暂无");
					}
				} else {
					productPrice.setText("参考价：暂无");
				}
				// Only the first product image is shown; with none, the default image resource is
				// used.
				if (bean.getImage() != null && bean.getImage().size() > 0) {
					ImageLoader.getInstance().displayImage(
							bean.getImage().get(0), productImage, imageOptions);
				} else {
					productImage.setImageResource(R.drawable.default_image);
				}
				if ("1".equals(feedItem.getContent_type())) {
					productIcon.setVisibility(View.VISIBLE);
				}
				// Both the icon and the product area receive the parsed bean, so their click
				// handlers act on this product.
				productIcon
						.setOnClickListener(new CameraClickListener2(this, bean));
				productLayout.setOnClickListener(new ProductClickListener(this,
						bean));
			}
			showReportHint(feedType);
			// Appending "" turns a null username into the text "null" rather than a null reference
			// before it is truncated.
			String strAuthor = feedItem.getAuthor().getUsername() + "";
			String displayName = CommonUtils.truncateWithEllipsis(strAuthor);
			authorName.setText(displayName + "");
			if (!TextUtils.isEmpty(feedItem.getContent())) {
				contentText.setText(feedItem.getContent());
				contentText.setVisibility(View.VISIBLE);
			} else {
				contentText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(feedItem.getAuthor().getAvatar())) {
				ImageLoader.getInstance().displayImage(
						feedItem.getAuthor().getAvatar(), avatarView, avatarOptions);
			} else {
				avatarView.setImageDrawable(roundAvatarDrawable);
			}
			// Only the first feed image is displayed. Its labels are cleared before re-adding, so
			// a second bind does not stack them.
			if (feedItem.getImage() != null && feedItem.getImage().size() > 0) {
				ImageLoader.getInstance().displayImage(
						feedItem.getImage().get(0).getImage_url(),
						feedImageView, imageOptions);
				List<ImageLabelBean> listTags = feedItem.getImage().get(0)
						.getImage_tag();
				labelLayout.clearLabels();
				if (listTags != null && listTags.size() > 0) {
					labelLayout.addLabels(listTags, false);
					if (labelLayout.getChildCount() > 0) {
						List<LabelView> lableViews = labelLayout.getLableViews();
						if (lableViews != null) {
							// The loop walks the label views and takes the tag at the same index,
							// so it depends on addLabels creating one view per tag, in order. Text
							// clicks go to LabelClickListener with that tag; dot clicks go to
							// LabelAddListener with the index and the whole view list.
							for (int i = 0; i < lableViews.size(); i++) {
								ImageLabelBean itemBean = listTags.get(i);
								lableViews.get(i).setOnTextClickListener(
										new LabelClickListener(this, itemBean));
								lableViews.get(i).setOnDotClickListener(
										new LabelAddListener(this, i, lableViews));
							}
						}
					}
				}
			}
			if (feedItem.getTag() != null&& feedItem.getTag().size() > 0) {
				// Each tag becomes a non-clickable TextTag whose text is the tag name prefixed
				// with "#", drawn on the ll_tag_bg background.
				for (int i = 0; i < feedItem.getTag().size(); i++) {
					TextTag tag = new TextTag("#"
							+ feedItem.getTag().get(i).getName());
					tag.textColor = Color.parseColor("#FF5B7293");
					tag.background = getResources().getDrawable(
							R.drawable.ll_tag_bg);
					tag.textSize = 14f;
					tag.clickable = false;
					tagView.addTag(tag);
				}
				tagView.setOnTagClickListener(new TextTagClickListener(this));
			}
			ShareSDK.initSDK(this);
			// The adapter is built once over the comments list. Later binds edit that same list in
			// place, so a notify is enough.
			if (commentAdapter == null) {
				commentAdapter = new LikeCommentAdapter(this, this, comments);
				listView.setAdapter(commentAdapter);
			} else {
				commentAdapter.notifyDataSetChanged();
			}
			if (feedType == 1) {//如果feedType为1
				// FocusRunnable is posted on inputEdit's queue with a 100 ms delay.
				inputEdit.postDelayed(new FocusRunnable(this), 100);
			}
			// The third title-bar button, hidden in initView, becomes visible only once data is
			// bound.
			setButtonVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
			setLoadingVisibility(View.GONE);
			setEmptyLayoutVisibility(View.GONE);
		}
	}

	/**
	 * Hides the keyboard first, then checks the text. Empty text shows only a toast. Otherwise the
	 * loading view appears and, unless a report is pending, the text is sent URI-encoded as
	 * commit_content with the feed id as try_id, and CommentCallBack handles the reply.
	 */
	final void submitReport() {
		hideKeyboard();
		String content = inputEdit.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showLongMessage(FeedDetailActivity.this, "提交内容不能为空！");
		} else {
			loadingView.setVisibility(View.VISIBLE);
			if (!isReporting) {
				isReporting = true;
				HttpRequest.send(new HttpRequestParams(HttpMethod.GET,
						"http://api.service.example/sns/Report/Add?"
								+ "token=" + UserPrefs.getToken()
								+ "&api_version=" + "2.10.0"
								+ "&try_id=" + feedId + "&commit_content="
								+ Uri.encode(content) + "&v="
								+ UserPrefs.getVersion(),
						new CommentCallBack(FeedDetailActivity.this,
								new JsonParser(), ResultBean.class)));
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_feed_detail;
	}

	@Override
	protected void initData(Bundle arg0) {

	}

	/**
	 * Makes two rounded copies of the default avatar: flag true gives roundAvatarDrawable and flag
	 * false gives defaultAvatarDrawable. Each copy serves as the loading and failure image of one
	 * avatar option set. Downloaded avatars are drawn by RoundedBitmapDisplayer with a corner
	 * radius of 60 dp converted to pixels.
	 */
	@Override
	protected void initView() {
		Bitmap avatarBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.defaultheader);
		Bitmap roundBitmap = ImageUtils.roundCornerBitmapByFlag(this,
				avatarBitmap, true);
		roundAvatarDrawable = new BitmapDrawable(roundBitmap);
		Bitmap roundSquareBitmap = ImageUtils.roundCornerBitmapByFlag(this,
				avatarBitmap, false);
		defaultAvatarDrawable = new BitmapDrawable(roundSquareBitmap);
		int avatarSize = DensityUtils.dipToPx(FeedDetailActivity.this, 60);
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)//显示图片的配置
				.showImageOnFail(R.drawable.default_image)
				.showImageOnLoading(R.drawable.default_image)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(roundAvatarDrawable)
				.showImageOnLoading(roundAvatarDrawable)
				.displayer(new RoundedBitmapDisplayer(avatarSize)).build();
		fallbackAvatarOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(defaultAvatarDrawable)
				.showImageOnLoading(defaultAvatarDrawable)
				.displayer(new RoundedBitmapDisplayer(avatarSize)).build();
		fadeInImageListener = new FadeInImageListener();
		setTitle("详情");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);//设置标题栏按钮的可见性
		loadingView = (LinearLayout) findViewById(R.id.layout_loading_container);//加载中的进度条容器
		bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
		inputEdit = (EditText) findViewById(R.id.edit_input);//输入框
		sendButton = (Button) findViewById(R.id.bt_send);//发送的按钮
		listView = (PinnedSectionListView) findViewById(R.id.lv_comments_list);//评论和赞的列表
		// The header is inflated separately and added to the list, so all post views below are
		// found inside headerView rather than the activity layout.
		headerView = (LinearLayout) View.inflate(this, R.layout.headerlist_feeddetail, null);// 动态详情头部列表
		listView.addHeaderView(headerView);//添加头部的条目
		listView.setHeaderDividersEnabled(false);//无下划线
		avatarView = (ImageView) headerView.findViewById(R.id.bt_avatar);//头像
		authorName = (TextView) headerView.findViewById(R.id.tv_author_name);//头像后面的名字
		headerImageContainer = (RelativeLayout) headerView//图片容器
				.findViewById(R.id.layout_header_image_container);
		feedImageView = (ImageView) headerView
				.findViewById(R.id.iv_square_image);//显示图片
		productIcon = (ImageView) headerView.findViewById(R.id.product_icon);
		contentText = (TextView) headerView.findViewById(R.id.tv_content);//内容文字
		tagView = (TagView) headerView.findViewById(R.id.tv_square_tagview);//显示tags
		productLayout = (RelativeLayout) headerView
				.findViewById(R.id.product_layout);
		productImage = (ImageView) headerView.findViewById(R.id.product_image);//显示图片
		productName = (TextView) headerView.findViewById(R.id.product_name);
		productPrice = (TextView) headerView.findViewById(R.id.product_price);//参考价
		labelLayout = (LabelFrameLayout2) headerView//标签容器
				.findViewById(R.id.layout_labels_container);
		// The product icon and product area start hidden and are shown only when bindFeedData
		// finds a product.
		productIcon.setVisibility(View.GONE);
		productLayout.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerImageContainer
				.getLayoutParams();
		// The image container's height is set to AppConstants.screenWidth in pixels, independent
		// of the loaded image's size.
		params.height = AppConstants.screenWidth;
		headerImageContainer.setLayoutParams(params);
		anchorView = findViewById(R.id.bt_popup);
		popupView = View.inflate(this, R.layout.popup_action, null);
		// Reading extras last still happens before loadData, so feedId and the comments list exist
		// when the request is built.
		readIntentExtras();
	}

	/**
	 * Looks up the link type of a tag name. An empty keyword or a lookup already in progress is
	 * ignored. The name is URI-encoded, so for example a space becomes %20, and the reply goes to
	 * TagLinkCallback.
	 */
	public void fetchTagLinkType(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			String value = Uri.encode(keyword);
			if (!isTagLoading) {
				isTagLoading = true;
				loadingView.setVisibility(View.VISIBLE);
				HttpRequest.send(new HttpRequestParams(HttpMethod.GET,
						"http://api.service.example/sns/tag/TagLinkType?"
								+ "token=" + UserPrefs.getToken()
								+ "&api_version=" + "2.10.2"
								+ "&tag_name=" + value + "&v="
								+ UserPrefs.getVersion(), new TagLinkCallback(
								FeedDetailActivity.this, new JsonParser(),
								ResultBean.class)));
			}
		}
	}

	/**
	 * Deletes the post whose id is passed as the argument, which shadows the feedId field.
	 * isDeleting blocks a second delete request, and DeleteFeedCallback handles the reply.
	 */
	public void deleteFeed(String feedId) {
		if (!isDeleting) {
			isDeleting = true;
			loadingView.setVisibility(View.VISIBLE);
			HttpRequest
					.send(new HttpRequestParams(HttpMethod.GET,
							"http://api.service.example/sns/Feed/Delete?"
									+ "token=" + UserPrefs.getToken() + "&v="
									+ UserPrefs.getVersion() + "&api_version"
									+ "=" + "2.10.0"
									+ "&feed_id=" + feedId,
									new DeleteFeedCallback(
											FeedDetailActivity.this,
											new JsonParser(), ResultBean.class)));
		}
	}

	/**
	 * The first back-key press while the share popup is open only dismisses the popup. Returning
	 * true consumes the event so the activity stays open; repeats and all other keys take the
	 * default path.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();//将窗口移除
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Asks for share content with type=7 and the feed id as id. ShareInfoCallBack receives the
	 * reply parsed as ShareJson rather than ResultBean.
	 */
	final void requestShareInfo() {
		HttpRequest.send(new HttpRequestParams(HttpMethod.POST,
				"http://api.service.example/share/info?" + "token="
						+ UserPrefs.getToken() + "&type=7&id=" + feedId + "&v="
						+ UserPrefs.getVersion(), new ShareInfoCallBack(
						FeedDetailActivity.this, new JsonParser(), ShareJson.class)));
	}

	/**
	 * Only the back button of the title bar gets a listener. Touches and scrolls on the list, the
	 * send button and taps on the feed image are each routed to their own listener object holding
	 * this activity.
	 */
	@Override
	protected void initListener() {
		setTitleBarListeners(null, null, new BackClickListener(this));//设置标题的后退按钮
		sendButton.setOnClickListener(new ShareClickListener(this));
		listView.setOnTouchListener(new TouchHideListener(this));//点击页面
		listView.setOnScrollListener(new ScrollHideListener(this));
		feedImageView.setOnClickListener(new LabelToggleClickListener(this));
	}

	/**
	 * The loading layout is shown and the empty layout hidden before the request, and bindFeedData
	 * reverses both on success.
	 */
	@Override
	protected void loadData() {
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		loadFeedDetails();
	}

	/**
	 * Reuses the launching intent as result data. It stores the first image's label visibility and
	 * the feed bean when loaded, and always stores the delete flag. The result code follows the
	 * "from" extra: "mysquare", "square" or "feed_list". Any other value, or null, sets no result.
	 */
	@Override
	public void finish() {
		Intent intent = getIntent();
		if (feedItem != null) {
			if (feedItem.getImage() != null && feedItem.getImage().size() > 0) {
				feedItem.getImage().get(0).setIsInVisible(labelInvisible);
			}
			intent.putExtra("bean", feedItem);
		}
		intent.putExtra("delete", isDeleted);
		if (fromPage != null && fromPage.equals("mysquare")) {
			setResult(AppConstants.RESULT_MY_SQUARE, intent);
		} else if (fromPage != null && fromPage.equals("square")) {
			setResult(AppConstants.RESULT_SQUARE, intent);
		} else if (fromPage != null && fromPage.equals("feed_list")) {
			setResult(AppConstants.RESULT_FEED_LIST, intent);
		}
		super.finish();
	}
}
