/*
 * Lets the user pick a city from a list built from the local database. The first row is the
 * located city, then the hot cities, then every city grouped under the upper-cased first letter of
 * its pinyin and sorted with CityContentComparator. A side index bar shows its letter in an
 * overlay TextView that initView adds straight to the window. finish removes the overlay, and
 * onDestroy removes it only when the activity is not finishing, so each way out removes it once.
 * setCity sends the chosen region id to the server through SetCityCallBack. The title bar depends
 * on the "fromCenter" extra.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.CityAdapter;
import com.norratec.artifact.adapter.CityAdapter2;
import com.norratec.artifact.bean.AlertSaleBean;
import com.norratec.artifact.bean.CityBean;
import com.norratec.artifact.bean.CityContent;
import com.norratec.artifact.bean.SetCityJson;
import com.norratec.artifact.util.CityContentComparator;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.CitySideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市
 * 
 *
 */
public class SelectCityActivity extends BaseActivity {
	private ListView cityListView;
	private CitySideBar sideBar;

	private TextView overlayText;

	CityAdapter2 cityListAdapter;
	protected CityAdapter searchResultAdapter;
	private EditText searchEdit;
	ListView searchListView;
	FrameLayout cityListContainer;

	
	List<CityBean> hotCities;

	private ArrayList<CityContent> cityContents;
	
	LinearLayout progressLayout;

	private WindowManager windowManager;
	
	String referrer;
	String fromSource;
	AlertSaleBean alertSale;
	String locatedCity;

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_select_city;
	}

	@Override
	protected void initView() {
		
	    Intent intent = getIntent();
        // SettingActivity passes true here when it opens this screen from its city row.
        boolean fromCenter = intent.getBooleanExtra("fromCenter", false);
        referrer = intent.getStringExtra("referrer");
        if (referrer == null) referrer = "0";
        setTitleText(referrer);
        fromSource = intent.getStringExtra("from");
        alertSale = (AlertSaleBean) intent.getSerializableExtra("alertsale");
        LogReporter.sendPageViewLog(referrer, "002", null);
		
		progressLayout = (LinearLayout) findViewById(R.id.loading_layout8);

		setTitle("城市定位");
		// Opened from settings, the left button closes the screen. Otherwise only a right text
		// button shows, handled by SelectCitySeleCityBeijingClickListener.
		if(fromCenter) {
	        setTitleIcons(R.drawable.btn_close_light, -1, -1);
	        setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
	        setTitleBarListeners(new SelectCityCloseListener(this), null, null);
		} else {
		    setRightButton(View.GONE, View.VISIBLE, "暂不选择");
	        setButtonVisibility(View.GONE, View.GONE, View.VISIBLE);
	        setTitleBarListeners(null, null, new SelectCityBeijingClickListener(this));
		}

		// ListView选择
		searchEdit = (EditText) findViewById(R.id.city_search_edit);
		cityListContainer = (FrameLayout) findViewById(R.id.search_listview_container);
		
		searchListView = (ListView) findViewById(R.id.city_search_listview);
		// The search result list starts hidden, so the full city list shows first.
		searchListView.setVisibility(View.GONE);
		
		// 城市选择
		cityListView = (ListView) findViewById(R.id.city_listview);
		// 城市浮动
		sideBar = (CitySideBar) findViewById(R.id.city_sidbar);
		// Kept invisible until loadCities has filled the list.
		sideBar.setVisibility(View.INVISIBLE);
		// Inflated with no parent because it is added directly to the window below.
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The overlay wraps its content, sits in an application window, and is neither focusable
		// nor touchable, so touches pass through to the list.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// This add has to be matched by exactly one removeView, in finish or in onDestroy.
		windowManager.addView(overlayText, lp);
		sideBar.setTextView(overlayText);
	}

	 /**
	  * Shows progress, then sends a GET with the token, region id and uid. The callback also
	  * receives the name and whether the choice was the located city.
	  */
	 void setCity(String regionId, String cityName, boolean isLocated) {
	        progressLayout.setVisibility(View.VISIBLE);
	        final HttpMethod method = HttpMethod.GET;
             final String url = "https://api.watchshop.example/region/setCity?token=" + UserPrefs.getToken() + "&region_id=" + regionId + "&uid=" + UserPrefs.getUid();
	        SetCityCallBack callback = new SetCityCallBack(this , new JsonParser(), SetCityJson.class, isLocated, regionId, cityName);
	        HttpRequestParams params = new HttpRequestParams(method, url, callback);
	        HttpRequest.send(params);
	    }

	/**
	 * Reads the database on the calling thread, so the progress layout that loadData shows is
	 * hidden again at once.
	 */
	private void loadCities() {
		progressLayout.setVisibility(View.GONE);
		sideBar.setVisibility(View.VISIBLE);
		locatedCity= MyApplication.defaultText;
		try {
			hotCities = MyApplication.getInstance().db.findAll(Selector.from(CityBean.class).where("hot_city",
							"==", true));
			List<CityBean> cityBeans = MyApplication.getInstance().db.findAll(CityBean.class);

			cityContents  = new ArrayList<CityContent>();

			CityBean currentCity = new CityBean();
			// A null or empty located name shows a placeholder row instead.
			if (locatedCity != null && !TextUtils.isEmpty(locatedCity)) {
			    currentCity.setRegion_name(locatedCity);
			} else {
			    currentCity.setRegion_name("暂无位置信息");
			}
			CityContent currentCityContent = new CityContent("定位当前所在城市", currentCity);
			
			cityContents.add(currentCityContent);
			
            // Hot cities are added under one shared header. The unfiltered query below also
            // returns them, so they appear again in their letter group.
            for (CityBean cityBean : hotCities) {
				CityContent hotCityContent = new CityContent("热门城市", cityBean);
				cityContents.add(hotCityContent);
			}
            List<CityContent> otherCities = new ArrayList<CityContent>();
			
			// 城市名
			for (CityBean city : cityBeans) {
				// 拼音首字母
				String first_letter = city.getPinyin().substring(0, 1);
				CityContent content = new CityContent(first_letter.toUpperCase(), city);
				otherCities.add(content);
			}
			// Only the letter group is sorted. The located row and hot rows stay above it.
			Collections.sort(otherCities, new CityContentComparator());      
			
			cityContents.addAll(otherCities);
			
			cityListAdapter = new CityAdapter2(this, cityContents);
			cityListView.setAdapter(cityListAdapter);
			
			// The side bar gets the list so it can scroll it to a letter.
			sideBar.setListView(cityListView);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initListener() {
		cityListView.setOnItemClickListener(new SelectCityItemClickListener(this));
		searchListView.setOnItemClickListener(new CityListItemClickListener(this));
		searchEdit.addTextChangedListener(new CitySearchTextWatcher(this));
	}

	@Override
	protected void loadData() {
		progressLayout.setVisibility(View.VISIBLE);
		loadCities();
	}
	@Override
	public void finish() {
		// Removes the overlay before the window is torn down.
		windowManager.removeView(overlayText);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Destroyed without finish (a configuration change): the overlay goes with this window.
		if (!isFinishing()) {
			windowManager.removeView(overlayText);
		}
		super.onDestroy();
	}

   }
