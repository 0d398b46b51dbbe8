/*
 * Shows the user's own square feed in a pull-to-refresh XListView. requestFeeds pages by
 * lastFeedId and page, and appendFeeds adds a returned batch, creating the adapter on the first
 * batch. A result from the detail screen either removes the feed or merges its like and comment
 * state through updateFeed. requestTagLink and requestShareInfo send single requests whose replies
 * go to their own callbacks.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.SquareFeedAdapter3;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MySquareActivity extends BaseActivity 
implements XListViewListener {
	public XListView listView;
	LinearLayout progressLayout;
	List<SquareFeedItemBean> feedList;
	private SquareFeedAdapter3 adapter;//条目数据适配器
	
	/**
	 * Set to 1 by loadData and onRefresh. This class never advances it.
	 */
	int page;
	/**
	 * Cursor sent as feed_id. It is empty on the first load and after refresh; appendFeeds sets it
	 * to the last item's id.
	 */
	String lastFeedId = "";
	boolean canLoadMore = true;//是否可以加载更多
	
	public SquareFeedItemBean currentFeed;
	
	/**
	 * 添加广场Feed的数据
	 */
	void appendFeeds(List<SquareFeedItemBean> feedBeanList) {
		feedList.addAll(feedBeanList);
		if (adapter == null) {//适配器不存在的时候为listView设置适配器
			adapter = new SquareFeedAdapter3(this, feedList);
			listView.setAdapter(adapter);
		} else {//适配器存在是刷新数据
			adapter.notifyDataSetChanged();
		}
		//加载更多标志复原
		canLoadMore = false;
		//获取最后一个item的ID
		lastFeedId = feedList.get(feedList.size() - 1).getFeed_id();
		
		setLoadingVisibility(View.GONE);
		setEmptyLayoutVisibility(View.GONE);
	}
	
	/**
	 * 删除Feed
	 */
	private void removeFeed(SquareFeedItemBean feed) {
		if (feed == null || adapter == null || feedList == null) {
			return;
		}
		for (int i = 0; i < feedList.size(); i++) {
			// Matches on feed_id with equals, so every listed item needs a non-null id.
			if (feedList.get(i).getFeed_id().equals(feed.getFeed_id())) {
				feedList.remove(i);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 更新feed数据
	 */
	public void updateFeed(SquareFeedItemBean feed) {
		if (feed == null || feedList == null) {
			return;
		}
		// "0" stands in for the uid when nobody is logged in, so no liker matches. A user whose
		// uid is null skips the liker scan.
		String userId = "0";
		if (MyApplication.currentUser != null) {
			userId = MyApplication.currentUser.getUid();
		}
		// Every item up to and including the match is rescanned, and is_like is set to true when
		// the user appears among its likers; this scan never sets it to false. For example, with
		// the match at index 2, items 0 to 2 are rechecked and later items are left as they are.
		for (int i = 0; i < feedList.size(); i++) {
			if (feedList.get(i).getLike() != null 
					&& feedList.get(i).getLike().size() > 0) {
				if (userId != null) {
					for (int j = 0; j < feedList.get(i).getLike().size(); j++) {
						if (userId.equals(feedList.get(i).getLike().get(j).getAuthor().getUid())) {
							feedList.get(i).setIs_like(true);
							break;
						}
					}
				}
				
			}
			if (feedList.get(i).getFeed_id().equals(feed.getFeed_id())) {
				//点赞状态与返回值不一致时以返回值为准
				if (feedList.get(i).is_like() != feed.is_like()) {
					feedList.get(i).setIs_like(feed.is_like());
				}
				//当前点赞feed的点赞数
				feedList.get(i).setLike_num(feed.getLike_num());
				//当前feed的点赞
				feedList.get(i).setLike(feed.getLike());
				//当前feed的评论
				if (feed.getComment() != null) {
					// Comments are replaced only when the returned feed carries them. Counts and
					// likers are always overwritten.
					feedList.get(i).setComment(feed.getComment());
				}
				//当前feed的评论数
				feedList.get(i).setComment_num(feed.getComment_num());
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				return;
			}
		}
	}
	
	private void requestFeeds() {
		// Blocks overlapping requests. This class never sets it back to false, so later refreshes
		// depend on the callback resetting it.
		if (loadingFeed == false) {
			loadingFeed = true;
			
			HttpMethod method = HttpMethod.GET;
			// The page size is fixed at 10, and the api_version here differs from the tag request.
			String url = "http://api.service.example/sns/personal/feed?token=" + UserPrefs.getToken() 
					+ "&v=" + UserPrefs.getVersion() 
					+ "&feed_id=" + lastFeedId 
					+ "&api_version=2.10.0"
					+ "&limit="
					+ "10"
					+ "&page=" + page;
			SquareFeedCallBack callback = new SquareFeedCallBack(this, new JsonParser(), ResultBean.class);
			HttpRequestParams requestParams = new HttpRequestParams(method, url, callback);
			
			HttpRequest.send(requestParams);
		}
	}
	
	boolean loadingFeed = false;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_square;
	}
	
	@Override
	protected void initView() {
		setTitle("我的广场");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		
		listView = (XListView) findViewById(R.id.listView1);
		progressLayout = (LinearLayout) findViewById(R.id.loading_layout5);
		// Hidden at start. Only requestTagLink shows it.
		progressLayout.setVisibility(View.GONE);
		
		//设置是否可以下拉刷新
		listView.setPullRefreshEnable(true);
		//自动加载更多
		listView.setAutoLoadEnable(true);
		//滑动到底部会自动加载
		listView.setPullLoadEnable(true);
		
		feedList = new ArrayList<SquareFeedItemBean>();
	}
	
	@Override
	protected void initListener() {
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new SquareItemClickListener(this));
	}
	
	@Override
	protected void loadData() {
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		
		//每次都先回到第一页
		page = 1;
		
		//获取数据
		requestFeeds();
	}
	
	@Override
	public void onRefresh() {
		//每次都先回到第一页
		lastFeedId = "";
		page = 1;
		requestFeeds();
	}
	
	@Override
	public void onLoadMore() {
		requestFeeds();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needs both codes. A missing "delete" extra counts as an update, and a null bean is
		// ignored by both branches.
		if (requestCode == AppConstants.level35 && 
				resultCode == AppConstants.feedDeleteResult) {
			if (data != null) {
				boolean delete = data.getBooleanExtra("delete", false);
				SquareFeedItemBean feed = (SquareFeedItemBean) data
						.getSerializableExtra("bean");
				if (delete) {
					removeFeed(feed);
				} else {
					updateFeed(feed);
				}
			}
		}
	}
	
	boolean loadingTag = false;
	
	/**
	 * 点击标签的响应业务
	 */
	public void requestTagLink(String tagName) {
		if (!TextUtils.isEmpty(tagName)) {
			// Percent-encoded for the query string. The raw tag is still what the callback
			// receives.
			String encodeTag = Uri.encode(tagName);
			if (loadingTag == false) {
				loadingTag = true;
				progressLayout.setVisibility(View.VISIBLE);
				
				HttpMethod method = HttpMethod.GET;
				String url = "http://api.service.example/sns/tag/TagLinkType?token=" + UserPrefs.getToken() 
						+ "&api_version=2.10.2"
						+ "&tag_name=" + encodeTag + "&v=" + UserPrefs.getVersion();
				TagLinkCallBack2 callBack = new TagLinkCallBack2(this, 
						new JsonParser(), ResultBean.class, tagName);
				HttpRequestParams requestParams = new HttpRequestParams(method, url, callBack);
				HttpRequest.send(requestParams);
			}
		}
	}
	
	public void requestShareInfo(String feedId) {
		HttpMethod method = HttpMethod.POST;
		// Type 7 and the feed id are put into the query unencoded. Unlike the tag request,
		// repeated calls are not guarded.
		String url = "http://api.service.example/share/info?token=" + UserPrefs.getToken() + "&type=7"
				+ "&id=" + feedId + "&v=" + UserPrefs.getVersion();
		SquareShareCallBack callBack = new SquareShareCallBack(this, new JsonParser(), ShareJson.class);
		HttpRequestParams requestParams = new HttpRequestParams(method, url, callBack);
		HttpRequest.send(requestParams);
	}
}
