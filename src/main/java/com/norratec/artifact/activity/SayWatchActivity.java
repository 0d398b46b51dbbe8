/*
 * Shows a paged feed of items in a ViewPager, with a ViewFlipper behind it that fades to the
 * poster image of whichever item is selected. loadData starts at page 1, and postData fetches each
 * page by POST with the user token and page number. Its callback appends the records to one shared
 * list and passes that list to fillData. Selecting a page swaps the backdrop image, and selecting
 * the last loaded item asks for the next page. The isLoading and curPage fields are shared by the
 * pager listener, onLoadMore and the request callbacks.
 */
package com.norratec.artifact.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.adapter.SayWatchViewPagerAdapter;
import com.norratec.artifact.bean.SayWatchBean;
import com.norratec.artifact.bean.InformationItemBean;
import com.norratec.artifact.helper.GuidePopWindow;
import com.norratec.artifact.view.xlistview.XListViewListener;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.UserUtils;

import java.util.ArrayList;

public class SayWatchActivity extends BaseActivity implements XListViewListener {
	private ViewPager	viewPager;
	private PagerAdapter	pagerAdapter;
	public BitmapUtils	mImageLoad;
	private ViewFlipper flipper;
	private BitmapDisplayConfig config;
	private ArrayList<ImageView> flipperViewList;
	
	private ArrayList<InformationItemBean> list;
	
	/**
	 * Set while a request is in flight, and left true once a page comes back empty, so every later
	 * postData call returns at once.
	 */
	private boolean		isLoading;
	/**
	 * The page number for the next request: the page the server reports plus one after each
	 * non-empty result.
	 */
	private int			curPage;

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.say_watch_layout;
	}

	@Override
	protected void initView() {
		flipper = (ViewFlipper) findViewById(R.id.say_watch_flipper);
		FrameLayout.LayoutParams flipper_lp = (FrameLayout.LayoutParams) flipper.getLayoutParams();
		// Keeps a 3:5 aspect ratio at full screen width, for example 1080 px wide gives 1800 px
		// high.
		flipper_lp.height = ConstantData.displayWidthPixels * 5 / 3;
		flipper_lp.width = ConstantData.displayWidthPixels;
		flipper.setLayoutParams(flipper_lp);
		flipper.setInAnimation(this, R.anim.alpha_in_anim);
		flipper.setOutAnimation(this, R.anim.alpha_out_anim);
		
		flipperViewList = new ArrayList<ImageView>();
		// Caches the flipper's children in order so showImage can pick one by index.
		for(int i = 0 ; i< flipper.getChildCount() ; i++){
			flipperViewList.add((ImageView) flipper.getChildAt(i));
		}
		
		
		viewPager = (ViewPager) findViewById(R.id.say_watch_viewpager);
		setTitleIcons(R.drawable.icon_back, 0, 0);
		setButtonVisibility(android.view.View.VISIBLE, android.view.View.GONE, 0);
		setTitle("大腕说");
		// Posting defers the guide popup until after initView returns and the view hierarchy has
		// been set up.
		viewPager.post(new Runnable() {
			
			@Override
			public void run() {
				GuidePopWindow popWindow = new GuidePopWindow(SayWatchActivity.this,R.layout.layout_guide_say_pop,"guide_say");
				popWindow.show();
				
			}
		});
	}
	

	@Override
	protected void initListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				Log.d("zhenwei", "onPageSelected = "+position);
				// A missing poster becomes an empty URL, so showImage still runs for that
				// position.
				String poster = list.get(position).getNew_poster()!=null?list.get(position).getNew_poster():"";
				
				showImage(poster , position);
				
				// Reaching the last loaded item triggers the next page; repeated selections while
				// a request is pending are dropped by the isLoading guard.
				if (position >= list.size() - 1) {
					postData(curPage);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void showImage(String url, final int pos) {
		// Cycles through the flipper children by position, for example with 3 children position 4
		// uses child 1.
		int nextViewIndex = pos%flipperViewList.size();
		Log.d("zhenwei", "pos="+pos+"  index ="+nextViewIndex);
		ImageView nextView = flipperViewList.get(nextViewIndex);
		// Only a different child is loaded and then shown with showNext; if the chosen child is
		// already visible, its image is just replaced in place.
		if(flipper.getCurrentView() != flipperViewList.get(nextViewIndex)){
			Log.d("zhenwei", "next");
			nextView = flipperViewList.get(nextViewIndex);
			MyApplication.getInstance().mImageLoad.display(nextView, url, config);
			flipper.showNext();
		}else{
			Log.d("zhenwei", "current");
			nextView = (ImageView)flipper.getCurrentView();
			MyApplication.getInstance().mImageLoad.display(nextView, url, config);
		}

	}
	
	@Override
	protected void loadData() {
		config = new BitmapDisplayConfig();
		initData();
	}

	private void initData() {
		new ViewFlipper(this);
		curPage = 1;
		isLoading = false;
		list = new ArrayList<InformationItemBean>();
		postData(curPage);
	}

	/**
	 * 获取大腕说的数据
	 * @param page
	 */
	private void postData(int page) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		String requestUrl = "https://api.app.example/CousinSaidApi/ActivityList?token=" + UserUtils.getToken()
				+ "&page=" + page;

		HttpRequestCallBack<SayWatchBean> requestCallBack = new HttpRequestCallBack<SayWatchBean>(new JsonParser(),
				SayWatchBean.class) {
			@Override
			protected void handleResult(HttpResponseInfo<SayWatchBean> responseInfo) {
				SayWatchBean result = responseInfo.result;
				String status = result.getErrcode();
				// Cleared before the status check, so a failed status still allows a retry.
				isLoading = false;
				if ("000".equals(status)) {
					// Takes the page number from the server rather than trusting the requested
					// one.
					curPage = result.getResult().getPage();
					ArrayList<InformationItemBean> listData = result.getResult().getRecords();
					if (listData != null && listData.size() != 0) {
						curPage += 1;
						list.addAll(listData);
						fillData(list);
					} else {
						// An empty page marks the end of the feed and blocks any further requests.
						isLoading = true;
						Toast.makeText(SayWatchActivity.this, "没有更多了！", Toast.LENGTH_SHORT)
						.show();
					}
				} else {
					Toast.makeText(SayWatchActivity.this, "大腕说失败", Toast.LENGTH_SHORT)
					.show();
				}
			}

			@Override
			protected void handleError(HttpException e, String msg) {
				isLoading = false;
				Toast.makeText(SayWatchActivity.this, R.string.network_error, Toast.LENGTH_SHORT)
				.show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Increments curPage before requesting it, so it asks for the page after the stored value.
		postData(++curPage);
		Log.d("zhenwei", "page="+curPage);
	}
	
	private void fillData(ArrayList<InformationItemBean> list) {
		Log.d("zhenwei", "list= "+list.size());
		// The adapter is built once around the list that later pages are appended to, so
		// afterwards only a change notification is needed; the first item's poster is shown at
		// once because onPageSelected does not fire for the first page.
		if (pagerAdapter == null) {
			pagerAdapter = new SayWatchViewPagerAdapter(this,list);
			viewPager.setAdapter(pagerAdapter);
			if(list.size() >0 && list.get(0).getNew_poster() != null){
				String url = list.get(0).getNew_poster();
				showImage(url , 0);
			}
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
	}
	
}
