/*
 * Shows a brand's watch series as groups of an expandable list and opens a product page when a
 * model under a series is tapped. processLogic loads the series by POST, and a series' models are
 * fetched only when its group is clicked while it has none. The list field and the adapter are
 * shared by the network callbacks and the list listeners. Each model request remembers which list
 * it was made for, so a reply that arrives after the list was replaced is dropped. The expand
 * listener keeps at most one group open.
 */
package com.norratec.artifact.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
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
import com.norratec.artifact.activity.TryOnlineWebActivity;
import com.norratec.artifact.adapter.ChooseSeriesExpandableAdapter;
import com.norratec.artifact.bean.ChooseModelJson;
import com.norratec.artifact.bean.ChooseSeriesPopJson;
import com.norratec.artifact.bean.ModelBean;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChooseSeriesExpandableView extends LinearLayout implements View.OnClickListener {

	/**
	 * Holds the series of the current brand. processLogic and dealSeriesResponseData replace it
	 * with a new object, and postModelData compares that identity to spot replies that are out of
	 * date.
	 */
	private ExpandableListView listView;

	private String brandId;
	private List<SeriesBean> list;

	private ChooseSeriesExpandableAdapter adapter;

	public ChooseSeriesExpandableView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public ChooseSeriesExpandableView(Context context) {
		super(context);

		init();
	}

	/**
	 * The layout must be inflated first, because findViews looks up the list among the inflated
	 * children, and setListener needs that list to be non-null.
	 */
	private void init() {
		inflate(getContext(), R.layout.choose_series_expandable_layout, this);

		findViews();
		setListener();
	}

	protected void findViews() {
		listView = (ExpandableListView) findViewById(R.id.choose_series_expandable_view);
	}

	protected void setListener() {
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Load the models of this series on first expansion
				if (list.get(groupPosition).getModleList() == null
						|| list.get(groupPosition).getModleList().size() == 0) {
					postModelData(list.get(groupPosition).getSeries_id(), groupPosition);
				}
				return false;
			}
		});
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// The analytics event is sent both to MobclickAgent and to
				// ConstantData.postCountData; the same pattern is used in the expand and collapse
				// listeners.
				MobclickAgent.onEvent(getContext(), "l_screen_spell_serList_detail");
				ConstantData.postCountData("l_screen_spell_serList_detail");
				Intent intent = new Intent(getContext(),
						ChooseProductWebActivity.class);
				intent.putExtra("animition", false);
				// groupPosition and childPosition index the same list the adapter was built from,
				// so this reads the id of the tapped model.
				intent.putExtra("id",list.get(groupPosition).getModleList().get(childPosition).getId());
				getContext().startActivity(intent);

				return false;
			}
		});

		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				MobclickAgent.onEvent(getContext(), "l_screen_spell_serPlist");
				ConstantData.postCountData("l_screen_spell_serPlist");
				// Keep only one group expanded at a time
				int count = listView.getExpandableListAdapter().getGroupCount();
				for (int i = 0; i < count; i++) {
					if (groupPosition != i) {
						listView.collapseGroup(i);
					}
				}
			}
		});

		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				MobclickAgent.onEvent(getContext(), "l_screen_spell_serPlist_no");
				ConstantData.postCountData("l_screen_spell_serPlist_no");
			}
		});
	}

	/**
	 * Data is fetched again only when no brand is stored, the brand differs, or the list is null
	 * or empty. For example, calling twice with the same brand after a successful load does
	 * nothing the second time. Otherwise the view is cleared by setting a null adapter, and the
	 * new empty list makes any pending model reply fail its identity check.
	 */
	public void processLogic(String brandId, String brandName) {
		if (TextUtils.isEmpty(this.brandId) || !this.brandId.equals(brandId)
				|| list == null || list.size() <= 0) {
			this.brandId = brandId;
			list = new ArrayList<SeriesBean>();
			adapter = null;
			listView.setAdapter(adapter);
			postSeriesData(brandId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_try_online:
			Intent intent = new Intent(getContext(), TryOnlineWebActivity.class);
			intent.putExtra("animition", false);
			getContext().startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Posts type=series with the brand id, and passes the user token in the query. Error code
	 * "000" hands the result to dealSeriesResponseData, "008" and any other code show a toast, and
	 * a transport failure shows network_error.
	 */
	private void postSeriesData(String brandId) {
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		final String url = "http://api.watchshop.example/searchApi/screenPchile?token=" + UserUtils.getToken();

		HttpRequestCallBack<ChooseSeriesPopJson> callBack = new HttpRequestCallBack<ChooseSeriesPopJson>(
				new JsonParser(), ChooseSeriesPopJson.class) {

			@Override
			protected void handleResult(
					HttpResponseInfo<ChooseSeriesPopJson> info) {
				ChooseSeriesPopJson infoJson = info.result;
				String errorCode = infoJson.getErrcode();
				if ("000".equals(errorCode)) {
					dealSeriesResponseData(infoJson.getResult());
				} else if ("008".equals(errorCode)) {
					Toast.makeText(getContext(), "没有数据！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			protected void handleError(HttpException error, String msg) {
				Toast.makeText(getContext(), R.string.network_error,
						Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(method, url, callBack);
		params.addBodyParameter("type", "series");
		params.addBodyParameter("id", brandId);

		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	private void dealSeriesResponseData(List<SeriesBean> result) {
		// Replacing the list here also changes its identity, which invalidates model requests that
		// were sent for the earlier series.
		list = result;
		adapter = new ChooseSeriesExpandableAdapter(getContext(), result);
		listView.setAdapter(adapter);
	}

	private void postModelData(String seriesId, final int groupPos) {
		// The current list is captured so the reply can tell whether it still matches the list
		// shown.
		final List<SeriesBean> requestList = list;
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		final String url = "http://api.watchshop.example/searchApi/screenPchile?token=" + UserUtils.getToken();

		HttpRequestCallBack<ChooseModelJson> callBack = new HttpRequestCallBack<ChooseModelJson>(
				new JsonParser(), ChooseModelJson.class) {

			@Override
			protected void handleResult(HttpResponseInfo<ChooseModelJson> info) {
				ChooseModelJson infoJson = info.result;
				String errorCode = infoJson.getErrcode();
				if ("000".equals(errorCode)) {
					// If processLogic or a new series load has replaced the list in the meantime,
					// groupPos would point at another brand's series, so the result is dropped.
					if (requestList == list) {
						dealModelResponseData(infoJson.getResult(), groupPos);
					}
				} else if ("008".equals(errorCode)) {
					Toast.makeText(getContext(), "暂无数据",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getContext(), "查询型号失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException error, String msg) {
				Toast.makeText(getContext(), R.string.network_error,
						Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(method, url, callBack);
		params.addBodyParameter("type", "model");
		params.addBodyParameter("id", seriesId);

		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/**
	 * Stores the models in the clicked series, refreshes the adapter, and opens the group. With no
	 * adapter set, the models are stored but nothing is expanded.
	 */
	private void dealModelResponseData(List<ModelBean> result, int groupPos) {
		list.get(groupPos).setModleList(result);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			listView.expandGroup(groupPos);
		}
	}
}
