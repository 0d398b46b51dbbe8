/*
 * Shows a brand name above a flat list of that brand's series and opens the model chooser for a
 * tapped series. processLogic sets the name and always posts a new request for the series. The
 * reply builds a new adapter, which replaces the rows shown before. Nothing is cached between
 * calls, so each call costs one network round trip.
 */
package com.norratec.artifact.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.ChooseModelActivity;
import com.norratec.artifact.activity.TryOnlineWebActivity;
import com.norratec.artifact.adapter.SeriesAdapter;
import com.norratec.artifact.bean.ChooseSeriesPopJson;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.utils.UserUtils;

import java.util.List;

public class ChooseSeriesView extends LinearLayout implements View.OnClickListener {
	private ImageView image_view;
	private TextView brandNameView;
	private ListView mListView;

	public ChooseSeriesView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public ChooseSeriesView(Context context) {
		super(context);

		init();
	}

	private void init() {
		inflate(getContext(), R.layout.fragment_choose_series, this);

		findViews();
		setListener();
	}

	protected void findViews() {
		image_view = (ImageView) findViewById(R.id.image_view);
		brandNameView = (TextView) findViewById(R.id.view_brand_name);

		mListView = (ListView) findViewById(R.id.choose_watchlist);
	}

	protected void setListener() {
		image_view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// The bean comes from the adapter, not from a field, so a click always reads the rows
		// currently shown.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SeriesBean bean = (SeriesBean) mListView.getAdapter().getItem(position);
				// A missing bean or series id ends the click with nothing opened, because the next
				// screen needs the id.
				if (bean == null || bean.getSeries_id() == null) {
					return;
				}
				Intent intent = new Intent(getContext(),
						ChooseModelActivity.class);
				intent.putExtra("animition", false);
				intent.putExtra("series_id", bean.getSeries_id());
				intent.putExtra("series_name", bean.getSeries_name());
				getContext().startActivity(intent);
			}
		});
	}

	/**
	 * Nothing is compared or cleared, so the previous brand's rows stay visible until the reply
	 * replaces them.
	 */
	public void processLogic(String brandId, String brandName) {
		brandNameView.setText(brandName);
		postData(brandId);
	}

	/**
	 * Key events are passed on unchanged.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		return super.dispatchKeyEvent(event);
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
	 * Sends the same series request as the expandable view, with type=series and the brand id. Any
	 * error code other than "000" shows a single failure toast, and a transport failure shows
	 * network_error.
	 */
	private void postData(String brandId) {
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		final String url = "https://api.watchshop.example/searchApi/screenPchile?token=" + UserUtils.getToken();

		HttpRequestCallBack<ChooseSeriesPopJson> callBack = new HttpRequestCallBack<ChooseSeriesPopJson>(
				new JsonParser(), ChooseSeriesPopJson.class) {

			@Override
			protected void handleResult(
					HttpResponseInfo<ChooseSeriesPopJson> info) {
				ChooseSeriesPopJson infoJson = info.result;
				String errorCode = infoJson.getErrcode();
				if ("000".equals(errorCode)) {
					dealHotResponseData(infoJson.getResult());
				} else {
					Toast.makeText(getContext(), "查询热图失败",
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
		params.addBodyParameter("type", "series");
		params.addBodyParameter("id", brandId);

		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/**
	 * A new adapter is built for each successful reply, so earlier rows are replaced rather than
	 * appended.
	 */
	private void dealHotResponseData(List<SeriesBean> result) {
		SeriesAdapter adapter = new SeriesAdapter(getContext(), result);
		mListView.setAdapter(adapter);
	}
}
