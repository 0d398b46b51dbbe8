/*
 * Shows a paged feed of posts for one tag or subject, with a header card that describes it and can
 * follow it. initView reads the "tagid" and "tag" extras and builds the header views and image
 * options. loadData, onRefresh and onLoadMore all go through requestFeeds, whose callback passes
 * the parsed result to handleSquareData. That method fills the header only while lastFeedId is
 * empty, then replaces or appends items and moves the cursor to the last item's id.
 * onActivityResult replays a pending action after a level31 screen and merges like, comment or
 * delete changes coming back from the detail screen.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.RelatedProductAdapter;
import com.norratec.artifact.adapter.SquareFeedAdapter;
import com.norratec.artifact.bean.AuthorBean;
import com.norratec.artifact.bean.NewSquareBean;
import com.norratec.artifact.bean.NewSquareJson;
import com.norratec.artifact.bean.PraiseCommitBean;
import com.norratec.artifact.bean.RelativeProductBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareLikeBean;
import com.norratec.artifact.bean.SquareTitleBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.xlistview.XListView2;
import com.norratec.artifact.view.xlistview.XListViewListener2;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own pull-to-refresh listener (onRefresh) and load-more listener
 * (onLoadMore). Both listeners end in requestFeeds.
 */
public class FeedListActivity extends BaseActivity implements OnRefreshListener, XListViewListener2 {

	/**
	 * Public, unlike most views here, and handed with the activity to the item-click and scroll
	 * listeners.
	 */
	public XListView2 listView;
	SwipeRefreshLayout refreshLayout;
	List<SquareFeedItemBean> feedItems;

	private RelativeLayout styleLayout;
	RelativeLayout subjectLayout;
	ImageView followIcon;
	TextView followText;
	private RelativeLayout followButtonLayout;

	private SquareFeedAdapter feedAdapter;
	/**
	 * Paging cursor sent as feed_id. An empty value means the next response is treated as the
	 * first page, so the header is rebuilt and the list replaced.
	 */
	private String lastFeedId = "";
	/**
	 * Read in onActivityResult to choose which step to replay. The values it matches are detail,
	 * comment, sendcomment, like and guanzhu.
	 */
	public String action = "";
	boolean isFirstPage = true;
	String tagId;
	SquareTitleBean squareTitle;
	DisplayImageOptions avatarOptions;
	LinearLayout progressLayout;
	private ImageView backgroundImage;
	Drawable placeholderDrawable;
	private RecyclerView relativeProductRecycler;
	LinearLayout followAvatarContainer;
	TextView followNumText;
	private RelativeLayout relativeProductLayout;
	private TextView descText;
	private TextView nameText;
	/**
	 * Minus 5 dp, converted to pixels in initView.
	 */
	int itemOffset = 0;
	private DisplayImageOptions coverOptions;
	private ImageView backButton;
	/**
	 * Stays 0 until loadData or onRefresh sets it to 1. It then goes up by one for each response
	 * that contains feed items.
	 */
	private int page = 0;
	/**
	 * Chooses between the tag feed endpoint and the subject feed endpoint in requestFeeds.
	 */
	private boolean isTagFeed = false;

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_feed_list;
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		tagId = intent.getStringExtra("tagid");
		isTagFeed = intent.getBooleanExtra("tag", false);
		// A null extra would be concatenated into request URLs as the text "null", so it is
		// replaced by an empty string.
		if (tagId == null) {
			tagId = "";
		}
		itemOffset = -DensityUtils.dip2px(FeedListActivity.this, 5.0F);
		listView = (XListView2) findViewById(R.id.list_view);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.main_orage));
		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
		progressLayout.setVisibility(View.GONE);
		styleLayout = (RelativeLayout) findViewById(R.id.style_layout);
		subjectLayout = (RelativeLayout) findViewById(R.id.subject_button_layout);
		followButtonLayout = (RelativeLayout) findViewById(R.id.right_follow_button_layout);
		nameText = (TextView) findViewById(R.id.subject_name_text);
		followText = (TextView) findViewById(R.id.right_follow_text);
		followIcon = (ImageView) findViewById(R.id.right_follow_image);
		backButton = (ImageView) findViewById(R.id.back_button2);
		// The header is inflated without a parent and added with addHeaderView, so it scrolls
		// together with the feed rows.
		View targHeaderView = View.inflate(FeedListActivity.this, R.layout.tag_header, null);
		relativeProductRecycler = (RecyclerView) targHeaderView.findViewById(R.id.relativeProductRecycler);
		followAvatarContainer = (LinearLayout) targHeaderView
				.findViewById(R.id.followAvatarContainer);
		followNumText = (TextView) targHeaderView.findViewById(R.id.followNum);
		backgroundImage = (ImageView) targHeaderView
				.findViewById(R.id.topic_bgimage);
		relativeProductRecycler = (RecyclerView) targHeaderView.findViewById(R.id.relativeProductRecycler);
		relativeProductLayout = (RelativeLayout) targHeaderView.findViewById(R.id.relativeProductLayout);
		descText = (TextView) targHeaderView.findViewById(R.id.layout_desc_text);
		listView.addHeaderView(targHeaderView);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		LinearLayoutManager manager = new LinearLayoutManager(
				FeedListActivity.this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		relativeProductRecycler.setLayoutManager(manager);
		// One rounded default avatar is built here. It is reused as the loading and failure image
		// and for followers with no avatar URL.
		Bitmap defaultAvatar = BitmapFactory.decodeResource(getResources(),
				R.drawable.user_defavatar_boy);
		defaultAvatar = ImageUtils.roundCornerBitmapByFlag(FeedListActivity.this, defaultAvatar,
				false);
		placeholderDrawable = new BitmapDrawable(defaultAvatar);
		avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(placeholderDrawable)
				.showImageOnLoading(placeholderDrawable)
				.displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(this, 60.0F)))
				.build();
		// Cover images fall back to the same default background that handleSquareData sets when
		// there is no title data.
		coverOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(R.drawable.topic_header_bg2)
				.showImageOnLoading(R.drawable.topic_header_bg2).build();
		feedItems = new ArrayList<SquareFeedItemBean>();
		// Page-view log using screen code "024" and the current tag id.
		LogReporter.sendPageViewLog(null, "024", tagId);
	}

	/**
	 * An empty name does nothing. The name is percent-escaped with Uri.encode before it goes into
	 * the query, while the callback receives the raw name. isTagRequesting blocks a second lookup
	 * while it is true.
	 */
	public void checkTagLink(String name) {
		if (!TextUtils.isEmpty(name)) {
			String tagName = Uri.encode(name);
			if (!isTagRequesting) {
				isTagRequesting = true;
				progressLayout.setVisibility(View.VISIBLE);
				HttpMethod method = HttpMethod.GET;
				String url = "http://api.feedapp.example/sns/tag/TagLinkType?token="
						+ UserPrefs.getToken() + "&api_version=2.10.2"
						+ "&tag_name=" + tagName
						+ "&v=" + UserPrefs.getVersion();
				TagLinkCallBack callback = new TagLinkCallBack(FeedListActivity.this, new JsonParser(),
						ResultBean.class, name);
				HttpRequestParams params = new HttpRequestParams(method, url,
						callback);
				HttpRequest.send(params);
			}
		}
	}

	@Override
	protected void initListener() {
		// Each listener receives this activity so it can call back into the request methods and
		// fields here.
		relativeProductRecycler.setOnTouchListener(new FeedListTouchListener(FeedListActivity.this));
		styleLayout.setOnClickListener(new CameraClickListener3(FeedListActivity.this));
		followButtonLayout.setOnClickListener(new FollowClickListener(FeedListActivity.this));
		backButton.setOnClickListener(new CloseClickListener(FeedListActivity.this));
		listView.setOnItemClickListener(new FeedItemClickListener(FeedListActivity.this));
		listView.setOnScrollListener(new FeedScrollListener(FeedListActivity.this));
	}

	@Override
	protected void loadData() {
		// Sets page to 1. lastFeedId is still empty at this point, so the first response also
		// fills the header.
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		page = 1;
		requestFeeds();
	}

	/**
	 * In-flight guards. Each one is set to true just before its request is sent, and nothing in
	 * this class sets it back to false.
	 */
	boolean isFollowRequesting = false;
	boolean isFeedRequesting = false;

	/**
	 * Does nothing for an empty id. The progress layout is shown before the guard is checked, so a
	 * tap while a follow is pending shows progress but sends nothing.
	 */
	final void followSubject(String followId) {
		if (!TextUtils.isEmpty(followId)) {
			progressLayout.setVisibility(View.VISIBLE);
			if (!isFollowRequesting) {
				isFollowRequesting = true;
				HttpMethod method = HttpMethod.POST;
				String url = "http://api.feedapp.example/sns/SubjectFollow/add?token="
						+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion()
						+ "&api_version=2.10.0"
						+ "&subject_id=" + followId;
				FollowCallBack callback = new FollowCallBack(FeedListActivity.this, new JsonParser(),
						ResultBean.class);
				HttpRequestParams params = new HttpRequestParams(method, url,
						callback);
				HttpRequest.send(params);
			}
		}
	}

	/**
	 * Same flow as followSubject, sharing the isFollowRequesting guard, but without the empty-id
	 * check.
	 */
	final void unfollowSubject(String unfollowId) {
		progressLayout.setVisibility(View.VISIBLE);
		if (!isFollowRequesting) {
			isFollowRequesting = true;
			HttpMethod method = HttpMethod.POST;
			String url = "http://api.feedapp.example/sns/SubjectFollow/delete?token="
					+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion()
					+ "&api_version=2.10.0"
					+ "&subject_id=" + unfollowId;
			UnfollowCallBack callback = new UnfollowCallBack(FeedListActivity.this,
					new JsonParser(), ResultBean.class);
			HttpRequestParams params = new HttpRequestParams(method, url,
					callback);
			HttpRequest.send(params);
		}
	}

	boolean isTagRequesting = false;

	/**
	 * Sends both the cursor and the page number, ten items per request. For example, the first
	 * load sends feed_id empty and page=1.
	 */
	private void requestFeeds() {
		if (!isFeedRequesting) {
			isFeedRequesting = true;
			String urlBase = "";
			if(isTagFeed) {
				urlBase = "http://api.feedapp.example/sns/feed/get?tag_id=";
			} else {
				urlBase = "http://api.feedapp.example/sns/subject/feed?subject_id=";
			}
			HttpMethod method = HttpMethod.GET;
			String url = urlBase + tagId
					+ "&token=" + UserPrefs.getToken() + "&v="
					+ UserPrefs.getVersion() + "&feed_id=" + lastFeedId
					+ "&order=create_time_desc&limit=10"
					+ "&api_version=2.10.0" +
					"&page=" + page;
			FeedListLoadCallback callback = new FeedListLoadCallback(
					FeedListActivity.this, new JsonParser(),
					NewSquareJson.class);
			HttpRequestParams params = new HttpRequestParams(method, url,
					callback);
			HttpRequest.send(params);
		}
	}

	void handleSquareData(NewSquareBean box) {
		// The header is only filled when the first page is loaded
		if (TextUtils.isEmpty(lastFeedId)) {
			// The title must stringify to more than 10 characters before it is parsed as a
			// SquareTitleBean. Anything shorter takes the default-header branch below.
			if (box.getTitle() != null
					&& box.getTitle().toString().length() > 10) {
				squareTitle = JSON.parseObject(box.getTitle().toString(),
						SquareTitleBean.class);
				List<RelativeProductBean> relative_product = squareTitle
						.getRelative_product();
				if (relative_product != null && relative_product.size() > 0) {
					relativeProductLayout.setVisibility(View.VISIBLE);
					RelatedProductAdapter adapter = new RelatedProductAdapter(FeedListActivity.this,
							relative_product);
					relativeProductRecycler.setAdapter(adapter);
					adapter.setClickListener(new ProductClickListener2(FeedListActivity.this,
							relative_product));
				} else {
					relativeProductLayout.setVisibility(View.GONE);
				}
				ImageLoader.getInstance().displayImage(
						squareTitle.getBackground(),
						backgroundImage,
						coverOptions);
				// The follow icon and its label text are switched together to match is_follow.
				if (squareTitle.is_follow()) {
					followIcon.setImageResource(R.drawable.share_bottom_follow);
					followText.setText("已关注");
				} else {
					followIcon.setImageResource(R.drawable.share_bottom_unfollow);
					followText.setText("关注");
				}
				followNumText.setText(squareTitle.getFollow_num() + "人");
				descText.setText(squareTitle.getDesc());
				nameText.setText(squareTitle.getName());
				if (squareTitle.getFollow() != null
						&& squareTitle.getFollow().size() > 0) {
					// Cleared first so that rebuilding the header on refresh does not stack
					// avatars on top of the old ones.
					if (followAvatarContainer.getChildCount() > 0) {
						followAvatarContainer.removeAllViews();
					}
					// Show at most five follower avatars
					int num = Math.min(squareTitle.getFollow().size(), 5);
					int count = squareTitle.getFollow().size();
					for (int i = 0; i < num; i++) {
						ImageView avatarView = (ImageView) View.inflate(
								FeedListActivity.this, R.layout.follow_item_layout,
								null);
						// Each avatar is 23 dp square with a 5 dp right margin and is centred in
						// the row.
						LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(
								DensityUtils.dip2px(FeedListActivity.this, 23.0F),
								DensityUtils.dip2px(FeedListActivity.this, 23.0F));
						avatarParams.setMargins(0, 0,
								DensityUtils.dip2px(FeedListActivity.this, 5.0F), 0);
						avatarParams.gravity = Gravity.CENTER;
						followAvatarContainer.addView(avatarView, avatarParams);
						// An empty avatar URL skips the image loader and shows the placeholder
						// directly.
						if (!TextUtils.isEmpty(squareTitle.getFollow().get(i)
								.getAuthor().getAvatar())) {
							ImageLoader.getInstance().displayImage(
									squareTitle.getFollow().get(i).getAuthor()
											.getAvatar(),
									avatarView,
									avatarOptions);
						} else {
							avatarView.setImageDrawable(placeholderDrawable);
						}
					}
				}
				// Hides the style/camera button only when the style code equals this fixed value.
				if (squareTitle.getStyle() != null
						&& "56e788ef5610b"
								.equals(squareTitle.getStyle().getCode())) {
					styleLayout.setVisibility(View.GONE);
				}
			} else {
				// Resets the follow state, cover and product row to defaults when there is no
				// usable title.
				followIcon.setImageResource(R.drawable.share_bottom_unfollow);
				followText.setText("关注");
				backgroundImage.setImageResource(R.drawable.topic_header_bg2);
				relativeProductLayout.setVisibility(View.GONE);
			}
		}
		// An empty result on the first page leaves a single item with an empty feed id and turns
		// off loading more. Because that id is empty, lastFeedId stays empty and the next response
		// is again treated as a first page.
		if (box.getFeed() == null || box.getFeed().size() == 0) {
			if (TextUtils.isEmpty(lastFeedId)) {
				listView.setAutoLoadEnable(false);
				listView.setPullLoadEnable(false);
				feedItems.clear();
				// Placeholder item for an empty list
				SquareFeedItemBean item = new SquareFeedItemBean();
				item.setFeed_id("");
				feedItems.add(item);
			} else {
				// An empty result on a later page shows a toast, ends the load-more spinner and
				// stops further auto-loading.
				ToastUtils.showShortMessage(FeedListActivity.this, "没有更多了");
				listView.stopLoadMore();
				listView.setAutoLoadEnable(false);
				listView.setPullLoadEnable(false);
			}
		} else {
			// page only advances when items arrived, so a retry after an empty response asks for
			// the same page.
			page++;
			// A first page replaces the old list and turns loading back on, since an earlier empty
			// result may have turned it off.
			if (TextUtils.isEmpty(lastFeedId)) {
				feedItems.clear();
				listView.setAutoLoadEnable(true);
				listView.setPullLoadEnable(true);
			}
			feedItems.addAll(box.getFeed());
		}
		// The adapter is created once and keeps this same feedItems list. Later changes to the
		// list only need notifyDataSetChanged.
		if (feedAdapter == null) {
			feedAdapter = new SquareFeedAdapter(FeedListActivity.this, feedItems,
					tagId);
			listView.setAdapter(feedAdapter);
		} else {
			feedAdapter.notifyDataSetChanged();
		}
		isFirstPage = false;
		// For example, after items with ids a through j, the next request sends feed_id=j.
		if (feedItems != null && feedItems.size() > 0) {
			lastFeedId = feedItems.get(feedItems.size() - 1).getFeed_id();
		}
		setLoadingVisibility(View.GONE);
		setEmptyLayoutVisibility(View.GONE);
	}

	public SquareFeedItemBean selectedFeed;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from a level31 screen with result level32 replays the pending action on
		// selectedFeed. The numbers passed to openFeedDetail become the "type" extra.
		if (requestCode == AppConstants.level31
				&& resultCode == AppConstants.level32 && data != null) {
			if ("detail".equals(action)) {
				openFeedDetail(selectedFeed, 4);
			} else if ("comment".equals(action)) {
				openFeedDetail(selectedFeed, 3);
			} else if ("sendcomment".equals(action)) {
				openFeedDetail(selectedFeed, 1);
			} else if ("like".equals(action)) {
				// Updates the item locally before likeFeed sends the request. The current user is
				// added at the front of the like list and the count goes up, for example "7"
				// becomes "8". like_num must hold a decimal integer string for parseInt.
				selectedFeed.setIs_like(true);
				SquareLikeBean bean = new SquareLikeBean();
				AuthorBean author = new AuthorBean();
				author.setUid(MyApplication.currentUser.getUid());
				author.setUsername(MyApplication.currentUser
						.getUsername());
				author.setAvatar(MyApplication.currentUser
						.getAvatar());
				bean.setAuthor(author);
				int number = Integer.parseInt(selectedFeed
						.getLike_num()) + 1;
				selectedFeed.setLike_num(number + "");
				if (selectedFeed.getLike() == null) {
					selectedFeed
							.setLike(new ArrayList<SquareLikeBean>());
				}
				selectedFeed.getLike().add(0, bean);
				selectedFeed.setIsClicked(true);
				feedAdapter.notifyDataSetChanged();
				likeFeed(selectedFeed);
			} else if ("guanzhu".equals(action)) {
				// squareTitle must already have been parsed from a header response for its id to
				// be available here.
				followSubject(squareTitle.getId());
				LogReporter.sendEventLog(null, 2,
						"024", tagId, "0124002");
			}
		} else if (requestCode == AppConstants.level33
				&& resultCode == AppConstants.level32 && data != null) {
			boolean isDelete = data.getBooleanExtra("delete", false);
			SquareFeedItemBean bean;
			bean = (SquareFeedItemBean) data.getSerializableExtra("bean");
			if (isDelete) {
				removeFeed(bean);
			} else {
				updateFeedLike(bean);
			}
		}
	}

	/**
	 * A null item does nothing. The item needs at least one image, because the first image's
	 * isInVisible flag is sent. The request code level33 routes the result back to the
	 * delete/merge branch.
	 */
	public void openFeedDetail(SquareFeedItemBean squareFeedItemBean,
			int currentItem) {
		if (squareFeedItemBean != null) {
			Intent intent = new Intent(FeedListActivity.this,
					FeedDetailActivity.class);
			intent.putExtra("from", "feed_list");
			intent.putExtra("feedid", squareFeedItemBean.getFeed_id());
			intent.putExtra("labelisinvisible", squareFeedItemBean.getImage()
					.get(0).isInVisible());
			intent.putExtra("type", currentItem);
			intent.putExtra("animition", false);
			intent.putExtra("dataid", squareFeedItemBean.getSubject_id());
			startActivityForResult(intent, AppConstants.level33);
		}
	}

	/**
	 * While looking for the matching id, each item passed is marked liked if the current user's
	 * uid (or "0" with no user) appears in its like list. The loop returns at the first match, so
	 * items after it are not checked.
	 */
	public void updateFeedLike(SquareFeedItemBean squareFeedItemBean) {
		if (squareFeedItemBean != null && feedItems != null) {
			String uid = "0";
			if (MyApplication.currentUser != null) {
				uid = MyApplication.currentUser.getUid();
			}
			for (int i = 0; i < feedItems.size(); i++) {
				if (feedItems.get(i).getLike() != null
						&& feedItems.get(i).getLike().size() > 0 && uid != null) {
					for (int m = 0; m < feedItems.get(i).getLike().size(); m++) {
						if (uid.equals(feedItems.get(i).getLike().get(m)
								.getAuthor().getUid())) {
							feedItems.get(i).setIs_like(true);
							break;
						}
					}
				}
				if (feedItems.get(i).getFeed_id()
						.equals(squareFeedItemBean.getFeed_id())) {
					// isLiked is the opposite of the local flag, so the incoming value is copied
					// only when it differs. For example, local false and incoming true gives true.
					boolean isLiked = !feedItems
							.get(i).is_like() ? true : false;
					if (isLiked == squareFeedItemBean.is_like()) {
						feedItems.get(i).setIs_like(
								squareFeedItemBean.is_like());
					}
					// The like count and like list are always copied. Comments and the comment
					// count are copied only when the returned comment list is not null.
					feedItems.get(i).setLike_num(
							squareFeedItemBean.getLike_num());
					feedItems.get(i).setLike(squareFeedItemBean.getLike());
					if (squareFeedItemBean.getComment() != null) {
						feedItems.get(i).setComment(
								squareFeedItemBean.getComment());
						feedItems.get(i).setComment_num(
								squareFeedItemBean.getComment_num());
					}
					if (feedAdapter != null) {
						feedAdapter.notifyDataSetChanged();
					}
					return;
				}
			}
		}
	}

	/**
	 * Every item whose feed id matches is removed, and the adapter is told after each removal.
	 */
	private void removeFeed(SquareFeedItemBean squareFeedItemBean) {
		if (squareFeedItemBean != null && feedAdapter != null && feedItems != null) {
			for (int i = 0; i < feedItems.size(); i++) {
				if (feedItems.get(i).getFeed_id()
						.equals(squareFeedItemBean.getFeed_id())) {
					feedItems.remove(i);
					feedAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * The per-item isPraising flag stops a second like request for the same feed.
	 * MyApplication.currentUser must be non-null, because its uid is sent.
	 */
	private void likeFeed(SquareFeedItemBean squareFeedItem) {
		if (!squareFeedItem.isPraising()) {
			squareFeedItem.setIsPraising(true);
			HttpMethod method = HttpMethod.GET;
			String url = "http://api.feedapp.example/sns/Like/add?token="
					+ UserPrefs.getToken() + "&api_version=2.10.0"
					+ "&feed_id="
					+ squareFeedItem.getFeed_id() + "&member_id="
					+ MyApplication.currentUser.getUid() + "&v="
					+ UserPrefs.getVersion();
			PraiseCallBack callback = new PraiseCallBack(FeedListActivity.this,
					new JsonParser(), PraiseCommitBean.class,
					squareFeedItem);
			HttpRequestParams params = new HttpRequestParams(method, url,
					callback);
			HttpRequest.send(params);
		}
	}

	/**
	 * Requests share info with the fixed type 7. There is no in-flight guard, so each call sends a
	 * new request.
	 */
	public void loadShareInfo(String id) {
		HttpMethod method = HttpMethod.POST;
		String url = "http://api.feedapp.example/share/info?token="
				+ UserPrefs.getToken() + "&type=7"
				+ "&id=" + id + "&v=" + UserPrefs.getVersion();
		ShareInfoCallBack2 callback = new ShareInfoCallBack2(FeedListActivity.this,
				new JsonParser(), ShareJson.class);
		HttpRequestParams params = new HttpRequestParams(method, url, callback);
		HttpRequest.send(params);
	}

	@Override
	public void onLoadMore() {
		// Keeps lastFeedId and page, so the request continues after the last loaded item.
		requestFeeds();
	}

	@Override
	public void onRefresh() {
		// Clearing the cursor makes handleSquareData rebuild the header and replace the list.
		// isFeedRequesting can still block the request.
		lastFeedId = "";
		page = 1;
		requestFeeds();
	}

}
