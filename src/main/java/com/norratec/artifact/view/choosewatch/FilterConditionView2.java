/*
 * Condition picker that reuses one layout in three modes chosen by the action given to showFilter.
 * "brand" fills a sectioned brand list with a letter side bar, "series" clears a plain list and
 * starts a network request for the current brand's series, and any other action is a property name
 * whose values come from the bundle. Each mode sets its own item-click listener, and every mode
 * wires the same reset and confirm controls, each given this view so it can use the adapters and
 * seriesId. The letter overlay is added to the window at construction and is removed only by
 * dismissOverlay.
 */
package com.norratec.artifact.view.choosewatch;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.BrandAdapter;
import com.norratec.artifact.adapter.PropValueAdapter;
import com.norratec.artifact.adapter.SeriesAdapter;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.bean.ChooseSeriesPopJson;
import com.norratec.artifact.bean.PropValue;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.PinnedSectionListView;
import com.norratec.artifact.view.SideBar;

import java.util.List;

public class FilterConditionView2 extends ChooseConditionSlideView {
	RelativeLayout seriesPanel;
	ListView optionList;
	private TextView titleView;
	private RelativeLayout closePanel;
	private TextView actionText;
	private PinnedSectionListView pinnedList;
	List<BrandBean> brands;
	private List<String> letters;
	private SideBar sideBar;
	private List<PropValue> props;
	BrandAdapter brandAdapter;
	SeriesAdapter seriesAdapter;
	PropValueAdapter propAdapter;
	private String brandId;
	String seriesId;
	private String propId;
	private TextView letterOverlay;
	private WindowManager windowManager;

	public FilterConditionView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FilterConditionView2(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.layout_filter_condition, this);
		seriesPanel = (RelativeLayout) findViewById(R.id.series_panel);
		titleView = (TextView) findViewById(R.id.condition_title);
		closePanel = (RelativeLayout) findViewById(R.id.close_button_panel);
		actionText = (TextView) findViewById(R.id.series_action_text);
		optionList = (ListView) findViewById(R.id.option_list);
		pinnedList = (PinnedSectionListView) findViewById(R.id.pinned_list_view);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		// The overlay lives in its own window through the WindowManager, so it is inflated with no
		// parent and starts INVISIBLE until the side bar uses it.
		letterOverlay = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_letter_overlay, null);
		letterOverlay.setVisibility(View.INVISIBLE);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

		// Content-sized, non-touchable and non-focusable, so the overlay never takes taps or key
		// focus from the screen beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		windowManager.addView(letterOverlay, lp);
		sideBar.setTextView(letterOverlay);
		sideBar.setVisibility(View.GONE);

	}

	/**
	 * Sends the series query for the brandId that showFilter stored; token, uid, version and city
	 * id are in the URL, only type and id in the body, and the response is parsed as
	 * ChooseSeriesPopJson for a WatchFilterSeriesCallback holding this view.
	 */
	private void loadSeries() {
		HttpMethod method = HttpMethod.POST;
		String url = "https://api.shop.example/searchApi/screenPchile?token=" + UserPrefs.getToken()
				+ "&uid=" + UserPrefs.getUid() + "&flag=app&from=l_screenList" + "event&v="
				+ UserPrefs.getVersion() + "&cityid=" + UserPrefs.getCityId();
		WatchFilterSeriesCallback callback = new WatchFilterSeriesCallback(this, new JsonParser(), ChooseSeriesPopJson.class);

		HttpRequestParams params = new HttpRequestParams(method, url, callback);
		params.addBodyParameter("type", "series");
		params.addBodyParameter("id", brandId);
		HttpRequest.send(params);
	}

	/**
	 * The side bar and series panel are hidden and prepareShow runs before the mode is chosen; a
	 * null bundle or a null or empty action stops after that reset.
	 */
	public void showFilter(Bundle bundle, String action) {
		sideBar.setVisibility(View.GONE);
		seriesPanel.setVisibility(View.GONE);
		prepareShow();
		if (bundle != null) {
			if (action != null && !"".equals(action)) {
				// 品牌
				if (action.equals("brand")) {
					pinnedList.setVisibility(View.VISIBLE);
					sideBar.setVisibility(View.VISIBLE);
					optionList.setVisibility(View.GONE);
					titleView.setText("品牌");

					brandId = bundle.getString("brandId");
					letters = (List<String>) bundle.getSerializable("letters");
					brands = (List<BrandBean>) bundle.getSerializable("list");

					// A new adapter is built on every call and the selected id is set before it is
					// attached, so the first draw already marks the chosen brand.
					brandAdapter = new BrandAdapter(getContext(), brands);
					brandAdapter.setSelectedBrandId(brandId);
					pinnedList.setAdapter(brandAdapter);

					sideBar.setListView(pinnedList);
					// Keeps the first character of each letter string, e.g. ["A", "Bx"] gives
					// {'A', 'B'}; a null list throws NullPointerException and an empty string
					// throws StringIndexOutOfBoundsException.
					char[] firstChars = new char[letters.size()];
					for (int i = 0; i < letters.size(); i++) {
						firstChars[i] = letters.get(i).charAt(0);
					}
					sideBar.setLetters(firstChars);
					// With no letters the side bar made visible above is hidden again.
					if (firstChars.length == 0) {
						sideBar.setVisibility(View.GONE);
					}

					pinnedList.setOnItemClickListener(new WatchFilterBrandItemClickListener(this));
				}// 系列
				else if (action.equals("series")) {
					pinnedList.setVisibility(View.GONE);
					sideBar.setVisibility(View.GONE);
					optionList.setVisibility(View.VISIBLE);
					seriesPanel.setVisibility(View.VISIBLE);
					titleView.setText("系列");

					// loadSeries uses this field, so it has to be set before the request starts.
					brandId = bundle.getString("brandId");
					seriesId = bundle.getString("seriesId");

					// Detaching the adapter empties the list while the request for this brand's
					// series is in flight.
					optionList.setAdapter(null);

					loadSeries();

					optionList.setOnItemClickListener(new WatchFilterSeriesItemClickListener(this));
				} else {
					// Any other action is a property name: it becomes the title, the values come
					// from the bundle's "list" and "propId" marks the chosen one.
					pinnedList.setVisibility(View.GONE);
					sideBar.setVisibility(View.GONE);
					optionList.setVisibility(View.VISIBLE);
					titleView.setText(action);

					propId = bundle.getString("propId");
					props = (List<PropValue>) bundle.getSerializable("list");

					// A new adapter per call, with the selection set before it is attached to the
					// list.
					propAdapter = new PropValueAdapter(getContext(), props);
					propAdapter.setSelectedId(propId);
					optionList.setAdapter(propAdapter);

					optionList.setOnItemClickListener(new WatchFilterPropItemClickListener(this));
				}
				// The reset listener gets the action, so it is rebuilt on each call; the confirm
				// listener gets only this view.
				actionText.setOnClickListener(new WatchFilterResetClickListener(this, action));
				closePanel.setOnClickListener(new WatchFilterConfirmClickListener(this));
			}
		}
	}

	/**
	 * The overlay stays attached to the WindowManager until this is called, so it must run before
	 * this view is thrown away.
	 */
	public void dismissOverlay() {
		if (windowManager != null && letterOverlay != null) {
			windowManager.removeView(letterOverlay);
		}
	}

}
