/*
 * Shows a brand's series as an expandable list and fills each series with its models on demand.
 * selectBrand clears the list and posts a "series" request, and setSeries is where a series result
 * comes back in, copying it into seriesList under a new SeriesModelAdapter. loadModels posts a
 * "model" request that carries the group position, and setModels attaches models to that group and
 * expands it. seriesList, adapter and currentId are shared by these steps, so setModels relies on
 * setSeries having filled the same list first.
 */
package com.norratec.artifact.view.choosewatch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.SeriesModelAdapter;
import com.norratec.artifact.bean.ChooseModelJson;
import com.norratec.artifact.bean.ChooseSeriesPopJson;
import com.norratec.artifact.bean.ModelBean;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class ChooseSeriesExpandableView extends LinearLayout {

	ExpandableListView expandableListView;
	List<SeriesBean> seriesList;
	private SeriesModelAdapter adapter;
	/**
	 * Brand id of the last selectBrand call that got past the early return; it is used to skip
	 * reloading the same brand.
	 */
	private String currentId;

	public ChooseSeriesExpandableView(Context context) {
		super(context);
		initView();
	}

	public ChooseSeriesExpandableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Token and version go in the URL and the rest in the form body; the response is parsed as
	 * ChooseSeriesPopJson and handed to a ChooseSeriesPopCallback that holds this view.
	 */
	private void loadSeries(String brandId) {
		HttpMethod method = HttpMethod.POST;
		String url = "https://api.shop.example/searchApi/screenPchile?token=" + UserPrefs.getToken()
				+ "&v=" + UserPrefs.getVersion();
		ChooseSeriesPopCallback callback = new ChooseSeriesPopCallback(this,
				new JsonParser(), ChooseSeriesPopJson.class);

		HttpRequestParams params = new HttpRequestParams(method, url, callback);
		params.addBodyParameter("type", "series");
		params.addBodyParameter("id", brandId);
		params.addBodyParameter("log_keyword", "SEARCH");
		params.addBodyParameter("osType", "Android");
		params.addBodyParameter("cityid", UserPrefs.getCityId());
		HttpRequest.send(params);
	}

	/**
	 * The body is the same as in loadSeries apart from type and id. groupPosition is passed
	 * unchanged to ChooseModelCallback.
	 */
	void loadModels(String seriesId, final int groupPosition) {
		HttpMethod method = HttpMethod.POST;
		String url = "https://api.shop.example/searchApi/screenPchile?token=" + UserPrefs.getToken()
				+ "&v=" + UserPrefs.getVersion();
		ChooseModelCallback callback = new ChooseModelCallback(this,
				new JsonParser(), ChooseModelJson.class, groupPosition);

		HttpRequestParams params = new HttpRequestParams(method, url, callback);
		params.addBodyParameter("type", "model");
		params.addBodyParameter("id", seriesId);
		params.addBodyParameter("log_keyword", "SEARCH");
		params.addBodyParameter("osType", "Android");
		params.addBodyParameter("cityid", UserPrefs.getCityId());

		HttpRequest.send(params);
	}

	/**
	 * The items are copied into seriesList rather than keeping the caller's list, and a new
	 * adapter is set each time; seriesList is created here if it is still null.
	 */
	void setSeries(List<SeriesBean> data) {
		if (seriesList == null) {
			seriesList = new ArrayList<SeriesBean>();
		}
		seriesList.clear();
		seriesList.addAll(data);
		adapter = new SeriesModelAdapter(getContext(), seriesList);
		expandableListView.setAdapter(adapter);
	}

	/**
	 * position indexes seriesList, so it must be a valid group index in the list the adapter
	 * shows; the refresh and expandGroup run only when an adapter is set.
	 */
	void setModels(List<ModelBean> data, int position) {
		seriesList.get(position).setModleList(data);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			expandableListView.expandGroup(position);

		}
	}

	private void initView() {
		inflate(getContext(), R.layout.layout_choose_series, this);
		findViews();
		setListeners();
	}

	protected void findViews() {
		expandableListView = (ExpandableListView) findViewById(R.id.brand_list_view);

	}

	public void selectBrand(String brandId, String currentBrandName) {
		// Returns early only when the same brand is chosen again and its series are already
		// loaded, so an empty earlier result is fetched again. Example: selectBrand("12") twice
		// with 5 series loaded sends a single request.
		if(!TextUtils.isEmpty(currentId)&& currentId.equals(brandId) && seriesList!=null && seriesList.size()>0)
		{
			return;
		}
		currentId = brandId;
		// Clearing the list and detaching the adapter before the request keeps the old brand's
		// series off screen while the new ones load.
		seriesList = new ArrayList<SeriesBean>();
		adapter =  null;
		expandableListView.setAdapter(adapter);
		loadSeries(brandId);
	}

	/**
	 * Each listener gets this view, so it can reach loadModels, seriesList and the list view.
	 */
	protected void setListeners() {

		expandableListView.setOnGroupClickListener(new ChooseSeriesGroupClickListener(this));
		expandableListView.setOnChildClickListener(new ChooseSeriesChildClickListener(this));
		expandableListView.setOnGroupExpandListener(new ChooseSeriesGroupExpandListener(this));
		expandableListView.setOnGroupCollapseListener( new ChooseSeriesGroupCollapseListener(this));
	}

}
