/*
 * Condition picker that reuses one layout in three modes chosen by the action given to showFilter.
 * "brand" shows a sectioned brand list with a letter side bar, "series" shows a plain list fed by
 * a network request for the current brand, and any other action is a property name whose values
 * come from the bundle. Each mode installs its own item-click listener, and all of them wire the
 * same reset and confirm controls, each given this view so it can reach the adapters and seriesId.
 * A letter overlay is added to the window in the constructor and is removed only by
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

public class FilterConditionView extends ChooseConditionSlideView {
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

	public FilterConditionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FilterConditionView(Context context) {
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
		// The overlay goes into its own window through the WindowManager, not into this layout, so
		// it is inflated with no parent and starts INVISIBLE.
		letterOverlay = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_letter_overlay, null);
		letterOverlay.setVisibility(View.INVISIBLE);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

		// Sized to its content, and not touchable or focusable, so the overlay never takes input
		// from the screen beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		windowManager.addView(letterOverlay, lp);
		sideBar.setTextView(letterOverlay);
		sideBar.setVisibility(View.GONE);

	}

	/**
	 * Posts the series query for the brandId saved by showFilter; token, uid, version and city id
	 * go in the URL and only type and id in the body, and the parsed ChooseSeriesPopJson goes to a
	 * FilterSeriesPopCallback holding this view.
	 */
	private void loadSeries() {
		HttpMethod method = HttpMethod.POST;
		String url = "https://api.shop.example/searchApi/screenPchile?token=" + UserPrefs.getToken()
				+ "&uid=" + UserPrefs.getUid() + "&flag=app&from=l_screenList" + "event&v="
				+ UserPrefs.getVersion() + "&cityid=" + UserPrefs.getCityId();
		FilterSeriesPopCallback callback = new FilterSeriesPopCallback(this, new JsonParser(), ChooseSeriesPopJson.class);

		HttpRequestParams params = new HttpRequestParams(method, url, callback);
		params.addBodyParameter("type", "series");
		params.addBodyParameter("id", brandId);
		HttpRequest.send(params);
	}

	/**
	 * Hides the side bar and series panel and calls prepareShow before picking a mode, so each
	 * mode starts from the same state; with a null bundle or a null or empty action nothing more
	 * happens.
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
					// A new adapter is set on every call, so the list always shows the brands
					// just passed in.
					brandAdapter = new BrandAdapter(getContext(), brands);
					pinnedList.setAdapter(brandAdapter);
					brandAdapter.setSelectedBrandId(brandId);
					brandAdapter.notifyDataSetChanged();

					sideBar.setListView(pinnedList);
					// The side bar gets the first character of each letter string; e.g. ["A",
					// "Bx"] gives {'A', 'B'}. A null letters list throws NullPointerException and
					// an empty string throws StringIndexOutOfBoundsException.
					char[] firstChars = new char[letters.size()];
					for (int i = 0; i < letters.size(); i++) {
						firstChars[i] = letters.get(i).charAt(0);
					}
					sideBar.setLetters(firstChars);
					// With no letters the side bar shown above is hidden again.
					if (firstChars.length == 0) {
						sideBar.setVisibility(View.GONE);
					}

					pinnedList.setOnItemClickListener(new FilterBrandItemClickListener(this));
				}// 系列
				else if (action.equals("series")) {
					pinnedList.setVisibility(View.GONE);
					sideBar.setVisibility(View.GONE);
					optionList.setVisibility(View.VISIBLE);
					seriesPanel.setVisibility(View.VISIBLE);
					titleView.setText("系列");

					// loadSeries reads brandId from this field, so it has to be stored before the
					// request is sent.
					brandId = bundle.getString("brandId");
					seriesId = bundle.getString("seriesId");

					// One adapter is kept across calls and given null items each time before
					// loadSeries starts the request.
					if(seriesAdapter == null)
					{
						seriesAdapter = new SeriesAdapter(getContext(), null);
					}else{
						seriesAdapter.setItems(null);
					}
					optionList.setAdapter(seriesAdapter);
					seriesAdapter.notifyDataSetChanged();

					loadSeries();

					optionList.setOnItemClickListener(new FilterSeriesItemClickListener(this));
				} else {
					// Any other action is a property name: it becomes the title, the values come
					// from the bundle's "list" and "propId" marks the selected one.
					pinnedList.setVisibility(View.GONE);
					sideBar.setVisibility(View.GONE);
					optionList.setVisibility(View.VISIBLE);
					titleView.setText(action);

					propId = bundle.getString("propId");
					props =(List<PropValue>) bundle.getSerializable("list");
					// The property adapter is created once and later handed the new list through
					// setItems.
					if(propAdapter ==  null)
					{
						propAdapter = new PropValueAdapter(getContext(),props);
					}else{
						propAdapter.setItems(props);
					}
					
					optionList.setAdapter(propAdapter);
					propAdapter.setSelectedId(propId);
					propAdapter.notifyDataSetChanged();

					optionList.setOnItemClickListener(new FilterPropItemClickListener(this));
				}
				// The reset listener gets the current action, while the confirm listener gets only
				// this view.
				actionText.setOnClickListener(new FilterResetClickListener(this, action));
				closePanel.setOnClickListener(new FilterConfirmClickListener(this));
			}
		}
	}
	
	
	/**
	 * The overlay stays attached to the WindowManager until this runs, so it must be called before
	 * the view is discarded.
	 */
	public void dismissOverlay(){
		if(windowManager != null && letterOverlay != null){
			windowManager.removeView(letterOverlay);
		}
	}
	
}
