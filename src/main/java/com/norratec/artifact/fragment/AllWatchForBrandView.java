/*
 * Shows a paged list of watches for one brand in an XListView that loads further pages
 * automatically as it scrolls. processLogic starts a fresh load of page 1, and the list's
 * onLoadMore callback requests later pages through postData. Each successful reply appends to the
 * shared list, and fillData builds the adapter once and afterwards only notifies it. isLoading
 * allows one request at a time and stays set once the server reports no more data, so loading
 * stops until processLogic resets it. Tapping a row opens ChooseProductWebActivity with that row's
 * product id.
 */
package com.norratec.artifact.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.ChooseProductWebActivity;
import com.norratec.artifact.adapter.AllWatchForBrandAdapter;
import com.norratec.artifact.bean.SearchWatchBean;
import com.norratec.artifact.bean.SearchWatchItemArrayBean;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener;
import com.norratec.artifact.utils.UserUtils;

import java.util.ArrayList;

public class AllWatchForBrandView extends LinearLayout implements
		XListViewListener {
	private XListView listView;
	private AllWatchForBrandAdapter adapter;
	private ArrayList<SearchWatchItemArrayBean> list;
	/**
	 * Gate against overlapping requests; true while a request is pending and also after the last
	 * page has been reached.
	 */
	boolean isLoading;
	/**
	 * 1-based number of the next page to request; it advances only after a non-empty page arrives.
	 */
	int curPage;
	private String brandId;

	public AllWatchForBrandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AllWatchForBrandView(Context context) {
		super(context);
		init();
	}

	private void init() {
		curPage = 1;
		View.inflate(getContext(), R.layout.all_watch_for_brand_layout, this);
		findViews();
		setListener();
	}

	protected void findViews() {
		listView = (XListView) findViewById(R.id.all_watch_xlistview);
		initListVIew();
	}

	private void initListVIew() {
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
	}

	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {

				Intent intent = new Intent(getContext(),
						ChooseProductWebActivity.class);
				intent.putExtra("animition", false);
				intent.putExtra("id", ((SearchWatchItemArrayBean) adapterView
						.getAdapter().getItem(position)).getProduct_id());
				getContext().startActivity(intent);
			}
		});
	}

	/**
	 * Reloads only when the brand differs from the current one or nothing has been loaded yet.
	 * Calling again with the same brand after a page has arrived does nothing, so the loaded rows
	 * are kept.
	 */
	public void processLogic(String brandId) {
		if (TextUtils.isEmpty(this.brandId) || !this.brandId.equals(brandId)
				|| list == null || list.size() <= 0) {
			this.brandId = brandId;
			isLoading = false;

			initListVIew();
			// A new list instance marks any request still in flight for the old brand as stale,
			// and clearing the adapter makes fillData build a fresh one.
			list = new ArrayList<SearchWatchItemArrayBean>();
			adapter = null;
			listView.setAdapter(adapter);
			curPage = 1;
			listView.startLoadMore();
			postData(curPage);
		}
	}

	private void postData(final int page) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		// Remembers which list this request belongs to; both callbacks return early if
		// processLogic has since replaced it, so a late reply for an earlier brand never lands in
		// the new list.
		final ArrayList<SearchWatchItemArrayBean> requestList = list;
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		String uriStr = "https://api.watchshop.example/searchApi/list" + "?token="
				+ UserUtils.getToken()
				+ "&page=" + page + "&brand=" + brandId;
		HttpRequestCallBack<SearchWatchBean> handler = new HttpRequestCallBack<SearchWatchBean>(
				new JsonParser(), SearchWatchBean.class) {

			@Override
			protected void handleResult(
					HttpResponseInfo<SearchWatchBean> responseInfo) {
				if (requestList != list) {
					return;
				}
				SearchWatchBean result = responseInfo.result;
				String status = result.getErrcode();
				// Cleared before the status check so that a failure lets the next scroll retry;
				// the end-of-data branches set it back to true.
				isLoading = false;
				listView.stopLoadMore();
				if ("000".equals(status)) {
					ArrayList<SearchWatchItemArrayBean> listData = result
							.getResult().getGoodsDate();
					// An empty page means the end: pull-to-load is disabled and the gate is left
					// closed. The toast says there is no data when nothing was loaded before,
					// otherwise that there is no more.
					if (listData == null || listData.size() == 0) {
						listView.setPullLoadEnable(false);
						isLoading = true;
						if (null == list || list.size() <= 0) {
							Toast.makeText(getContext(), "没有数据！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getContext(), "没有更多了！",
									Toast.LENGTH_SHORT).show();
						}
						return;
					}
					// The page number advances only here; e.g. after page 1 arrives, curPage
					// becomes 2 for the next onLoadMore.
					curPage++;
					list.addAll(listData);
					fillData(list);

				} else if ("008".equals(status)) {

					// Status "008" is handled like an empty page.
					listView.setPullLoadEnable(false);
					isLoading = true;
					if (null != list && list.size() > 0) {
						Toast.makeText(getContext(), "没有更多了！",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getContext(), "没有数据！",
								Toast.LENGTH_SHORT).show();
					}
				} else {

					Toast.makeText(getContext(), "大腕说失败", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			protected void handleError(HttpException error, String msg) {
				// A failed request leaves curPage unchanged, so the next load asks for the same
				// page again.
				if (requestList != list) {
					return;
				}
				isLoading = false;
				Toast.makeText(getContext(), R.string.network_error,
						Toast.LENGTH_SHORT).show();
				listView.stopLoadMore();
			}
		};
		HttpRequestParams params = new HttpRequestParams(method, uriStr,
				handler);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Called by the XListView when its footer is reached; postData ignores the call while a
	 * request is pending or after the end.
	 */
	@Override
	public void onLoadMore() {
		postData(curPage);

		Log.d("devlog", "page=" + curPage);

	}

	/**
	 * The first call creates the adapter over the list and attaches it; later calls only notify it
	 * after rows were appended.
	 */
	private void fillData(ArrayList<SearchWatchItemArrayBean> list) {

		if (adapter == null) {
			adapter = new AllWatchForBrandAdapter(getContext(), list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();

			listView.stopLoadMore();
		}
		Log.d("devlog", "list= " + list.size());
	}
}
