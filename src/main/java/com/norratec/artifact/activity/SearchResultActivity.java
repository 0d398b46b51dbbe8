/*
 * Shows a paged list of watches from a search request, filtered by the launching intent's extras
 * and sorted by one of three tabs: price, last modified or try-in count. initSearch builds a fixed
 * query suffix once. loadData, onLoadMore and switchSort all go through loadPage, which posts one
 * request at a time, guarded by the loading flag. handleResult appends a non-empty page and
 * advances the page counter, while onNoMoreData ends paging. If the sort changes while a request
 * is in flight, reloadPending makes the next response be dropped and replaced by a fresh request
 * that uses the new order.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.SearchWatchAdapter;
import com.norratec.artifact.bean.SearchWatchBean;
import com.norratec.artifact.bean.SearchWatchItemArrayBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 筛选
 * 
 *
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
	public ImageLoader imageLoader;
	
	/**
	 * Sort field names. switchSort joins the chosen one to orderAsc or orderDesc with a space, for
	 * example "mktprice desc", and URL-encodes the result into the orderBy parameter.
	 */
	private final String sortPrice = "mktprice";

	private final String sortModify = "last_modify";

	private final String sortTryIn = "tryinnum";
	
	private final String orderAsc="asc";
	
	private final String orderDesc="desc";//desc
	
	/**
	 * Length in milliseconds of the 180-degree arrow turn in rotateArrow.
	 */
	private final int animDuration = 250;
	
	XListView listView;
	
	private RelativeLayout emptyView;
	
	private LinearLayout priceLayout;
	private LinearLayout modifyLayout;
	private LinearLayout tryLayout;

	private ImageView modifyArrow;
	
	/**
	 * Query suffix built once by initSearch. Every piece starts with '&' and goes between cityid
	 * and page in each request URL.
	 */
	private String extraParams;
	
	/**
	 * Set by onClick just before switchSort reads it. It stays empty until the first tab click.
	 */
	private String sortKey = "";
	
	/**
	 * Already-encoded orderBy value. loadData empties it for the first request and switchSort sets
	 * it. onLoadMore reuses it so later pages keep the same sort.
	 */
	private String encodedOrder="";
	/**
	 * Next page to request. It starts at 1, switchSort resets it to 1, and handleResult raises it
	 * only when a page comes back with items.
	 */
	private int page;
	/**
	 * When true, loadPage does nothing. It is set for each request and cleared here by
	 * onNoMoreData and reloadIfPending.
	 */
	boolean loading = false;
	ArrayList<SearchWatchItemArrayBean> goodsList;
	private SearchWatchAdapter adapter=null;
	/**
	 * Layout id of the active tab. switchSort compares it with the clicked tab to decide between
	 * flipping direction and switching tabs.
	 */
	private int selectedSortId=R.id.price_layout;
	private boolean ascending = false;
	/**
	 * onLoadMore requests a page only while this is true. switchSort sets it to false.
	 */
	boolean hasMore=false;
	/**
	 * Set by switchSort when a request was already in flight, so that request's response gets
	 * replaced rather than shown.
	 */
	private boolean reloadPending = false;

	/**
	 * Taken from the intent, "0" when missing, and passed to every tab-click event log.
	 */
	String referrer;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search_result;
	}

	@Override
	protected void initView() {
		priceLayout = (LinearLayout) findViewById(R.id.price_layout);
		modifyLayout = (LinearLayout) findViewById(R.id.modify_layout);
		
		tryLayout = (LinearLayout) findViewById(R.id.try_layout);

		modifyArrow = (ImageView) findViewById(R.id.modify_arrow);
		
		listView = (XListView) findViewById(R.id.listview);
		emptyView = (RelativeLayout) findViewById(R.id.searchresult_empty_layout);
		imageLoader=ImageLoader.getInstance();

		setTitle("筛选");
        setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		setTextInfo("008", "", "0108015");
		
		setupListView();//上拉加载,下拉刷新设置
		initSearch();
	}

	/**
	 * 设置下拉和上拉设置
	 */
	private void setupListView() {
		// Pull-to-refresh is off because onRefresh does nothing. Pulling up, or reaching the end
		// with auto-load on, calls onLoadMore.
		listView.setPullRefreshEnable(false);//设置下拉刷新开关
		listView.setPullLoadEnable(true);//设置可以上拉加载开关
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
	}
	
	private void initSearch() {
		Intent intent = getIntent();
		referrer = intent.getStringExtra("referrer");
		if (TextUtils.isEmpty(referrer)) referrer = "0";
		String keyword = intent.getStringExtra("keyword");
		String brand = intent.getStringExtra("brandId");
		String series = intent.getStringExtra("seriesId");
		// List of extra names. Each name is read back as a string extra and appended as
		// name=value.
		ArrayList<String> extra = (ArrayList<String>) intent.getSerializableExtra("goodsList");
		
		// Example: brandId "12" and keyword "steel" give "&flag=app&brand=12&scontent=steel".
		// URLEncoder turns spaces into '+'.
		StringBuffer sb = new StringBuffer();
		sb.append("&flag=app");

		if (!TextUtils.isEmpty(brand)) {
			sb.append("&brand=").append(URLEncoder.encode(brand));
		}
		if (!TextUtils.isEmpty(series)) {
			sb.append("&series=").append(URLEncoder.encode(series));
		}
		if (!TextUtils.isEmpty(keyword)) {
			sb.append("&scontent=").append(URLEncoder.encode(keyword));
		}
		if (extra != null) {
			for (String key : extra) {
				String value = intent.getStringExtra(key);
				sb.append("&").append(key).append("=").append(URLEncoder.encode(value));
			}
		}
		extraParams = sb.toString();
		page = 1;
		goodsList = new ArrayList<SearchWatchItemArrayBean>();
		listView.setAdapter(adapter);
		listView.resetLoadMore();
        // Marks the last-modified tab as active with a descending arrow. Because ascending is
        // false, the first click on that tab flips it to "last_modify asc".
        selectedSortId=R.id.modify_layout;
		modifyArrow.setImageResource(R.drawable.img_sort_desc_light);
        highlightTab(R.id.modify_new);
	}

	@Override
	protected void initListener() {
		priceLayout.setOnClickListener(this);
		modifyLayout.setOnClickListener(this);
		tryLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new SearchResultItemClickListener(this));
		setTitleBarListeners(new SearchResultBackListener(this),null,null);
	}

	/**
	 * 手表加载
	 */
	@Override
	protected void loadData() {
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		// The first load goes out with an empty orderBy, and its page is whatever initSearch left,
		// which is 1.
		encodedOrder = "";
		loadPage(page, encodedOrder);//无参数加载一次
	}
	
	@Override
	public void onRefresh(){
		
	}
	
	@Override
	public void onLoadMore(){
        if(hasMore){
            loadPage(page, encodedOrder);
        }
	}
	
	private void loadPage(int page, String order) {
		// A call that arrives while a request is in flight is dropped. switchSort relies on this
		// together with reloadPending.
		if (!loading) {
			loading = true;
			HttpMethod method = HttpMethod.POST;
			// The order argument is appended as is, because switchSort has already encoded it.
			final String url = "https://api.watchshop.example/searchApi/list?token="
					+ UserPrefs.getToken() + "&uid=" + UserPrefs.getUid()+"&v=" + UserPrefs.getVersion() +"&cityid="+UserPrefs.getCityId()
					+ extraParams + "&page=" + page + "&orderBy=" + order;
			// The callback gets the page number it was built for, alongside the parser and the
			// SearchWatchBean result type.
			SearchWatchCallBack callback = new SearchWatchCallBack(this,new JsonParser(), SearchWatchBean.class, page);
			HttpRequestParams params = new HttpRequestParams(method, url, callback);
			HttpRequest.send(params);
		}
	}
	
	@Override
    public void onClick(View v) {		
		// Re-enables loading more, since onNoMoreData turns it off when a listing runs out.
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
        switch (v.getId()) {
          case R.id.price_layout:
        	  // Fast repeat clicks return here before any colour, sort or paging state changes.
        	  if (ClickThrottle.isFastClick()) return;
			highlightTab(R.id.price_new);
			sortKey = sortPrice;
			switchSort(R.id.price_layout,R.id.price_arrow);
			LogReporter.sendEventLog(referrer, 2, "008", null, "0108022");
			break;
          case R.id.modify_layout:
        	  if (ClickThrottle.isFastClick()) return;
			highlightTab(R.id.modify_new);
			sortKey = sortModify;
			switchSort(R.id.modify_layout,R.id.modify_arrow);
			LogReporter.sendEventLog(referrer, 2, "008", null, "0108023");
			break;
          case R.id.try_layout:
        	  if (ClickThrottle.isFastClick()) return;
			highlightTab(R.id.try_new);
			sortKey = sortTryIn;
			switchSort(R.id.try_layout,R.id.try_arrow);
			LogReporter.sendEventLog(referrer, 2, "008", null, "0108024");
			break;
		}
    }
    /**
     * Colours the target label blue and the other two of the three tab labels black.
     */
    private void highlightTab(int targetId) {
		TextView targetTextView,otherTextView;
		int[] ids = new int[]{R.id.price_new,R.id.modify_new,R.id.try_new};
		targetTextView=(TextView)findViewById(targetId);
		targetTextView.setTextColor(getResources().getColor(R.color.address_blue_n));
		for(int i=0;i<ids.length;i++){
			if(targetId!=ids[i]){
				otherTextView=(TextView)findViewById(ids[i]);
				otherTextView.setTextColor(getResources().getColor(R.color.normal_black));
			}
		}
	}

    /**
     * 切换排序
     * @param defId 点击值
     * @param imageId 处理状态
     */
	private void switchSort(int defId,int imageId) {
		int[] ids = new int[]{R.id.price_arrow,R.id.modify_arrow,R.id.try_arrow};
		ImageView arrow=(ImageView)findViewById(imageId);
		// Same tab clicked again: the arrow image is set from the current direction and turned 180
		// degrees, and the fill-after keeps it turned. Then the direction flips, so false becomes
		// true, which means ascending.
		if(selectedSortId==defId){
			if(ascending){
				arrow.setImageResource(R.drawable.img_sort_asc_light);
				rotateArrow(arrow);
			}else{
				arrow.setImageResource(R.drawable.img_sort_desc_light);
				rotateArrow(arrow);
			}
			ascending=(!ascending);
		}else{
			// A different tab starts descending. The other two arrows lose any leftover rotation
			// and show the darker descending image.
			arrow.setImageResource(R.drawable.img_sort_desc_light);
			for(int i=0;i<ids.length;i++){
				if(imageId!=ids[i]){
					arrow =(ImageView)findViewById(ids[i]);
					arrow.clearAnimation();
					arrow.setImageResource(R.drawable.img_sort_desc_deep);
				}
			}
			ascending=false;
		}
		// Restarts paging from page 1 with an empty list and a reset load-more footer before the
		// new sort loads.
		selectedSortId=defId;
		page=1;
		hasMore=false;
		goodsList.clear();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		setEmptyLayoutVisibility(View.GONE);
		listView.resetLoadMore();
		String temporder;
		// Example: sortKey "mktprice" while descending gives "mktprice desc". This encodes to
		// "mktprice+desc", and replacing '+' gives "mktprice%20desc".
		if(ascending){
			//排序的时候有升序
			temporder=sortKey+" "+orderAsc;
		}else{
			temporder=sortKey+" "+orderDesc;
		}
		encodedOrder = URLEncoder.encode(temporder).replace("+", "%20");//排序筛选
		// If a request is in flight, loading stays true and the loadPage call below does nothing.
		// The pending flag then makes that response trigger a new request with this order.
		reloadPending = loading;
		loadPage(page, encodedOrder);
	}

	/**
	 * Returns true when it has thrown away a response that belonged to an older sort and sent a
	 * new request. The caller must then stop processing.
	 */
	private boolean reloadIfPending() {
		if (!reloadPending) return false;
		reloadPending = false;
		loading = false;
		loadPage(page, encodedOrder);
		return true;
	}

	/**
	 * Handles an empty page: load-more turns off, and a toast appears if items are already shown,
	 * otherwise the empty view.
	 */
	final void onNoMoreData() {//加载完成
		if (reloadIfPending()) return;
		listView.setPullLoadEnable(false);
		loading = false;
		if (goodsList != null && goodsList.size() > 0) {
			ToastUtils.showMessage(this, "没有更多了！", 0);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Turns the arrow 0 to 180 degrees around its centre. The fill-after keeps the final angle
	 * until clearAnimation is called in switchSort.
	 */
	private void rotateArrow(ImageView arrow) {
        RotateAnimation anim = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(animDuration);
		anim.setFillAfter(true);
		arrow.startAnimation(anim);
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}

    /**
     * 处理手表
     * @param content
     */
    void handleResult(SearchWatchBean content) {
        // A response that arrives after a sort change is dropped here, before any of its items are
        // used.
        if (reloadIfPending()) return;
        ArrayList<SearchWatchItemArrayBean> temp=content.getResult().getGoodsDate();
        if(temp==null||temp.size()==0){
            onNoMoreData();
        }else{
            // The first non-empty page creates the adapter over goodsList and attaches it. Later
            // pages only notify and close the load-more footer.
            page++;
            goodsList.addAll(temp);
            if (adapter==null) {
                adapter = new SearchWatchAdapter(this, goodsList);
                listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
            }
        }
    }
    
}
