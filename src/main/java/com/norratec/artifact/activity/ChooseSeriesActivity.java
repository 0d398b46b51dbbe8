/*
 * Shows the series of one watch brand and lets the user pick one. loadData reads the brand id and
 * name from the starting intent, shows the name and POSTs the id to the search API. A successful
 * reply fills the list through SeriesAdapter, and tapping a row opens ChooseModelActivity for that
 * series. image_view and the back key toggle a SlideMenu. The listeners and loadData use views
 * looked up in initView, so initView must run before them.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.SeriesAdapter;
import com.norratec.artifact.bean.ChooseSeriesPopJson;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.mview.SlideMenu;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;
import com.norratec.artifact.utils.UserUtils;

import java.util.List;

public class ChooseSeriesActivity extends BaseActivity implements View.OnClickListener{
	private ListView mListView;
	private ImageView image_view;
	private TextView brandNameView;
	private SlideMenu slideMenu;

	@Override
	public int getLayoutId() {
		return R.layout.activity_choose_series;
	}

	@Override
	protected void initView() {
		slideMenu = (SlideMenu)findViewById(R.id.slide_menu);
		image_view = (ImageView)findViewById(R.id.image_view);
		RelativeLayout centerLayout = (RelativeLayout)findViewById(R.id.center_layout);
		ViewGroup.LayoutParams centerParam = centerLayout.getLayoutParams();
		// The center panel is the screen width less 65dp. For example, on a 1080-pixel-wide screen
		// where 65dp comes to 195px, the width becomes 885px.
		centerParam.width = ConstantData.displayWidthPixels - DpUtils.dip2px(this, 65);
		centerLayout.setLayoutParams(centerParam);
		
		setTitle("选表");
		setButtonVisibility(View.VISIBLE, View.GONE, View.INVISIBLE);
		brandNameView = (TextView)findViewById(R.id.view_brand_name);
		mListView = (ListView) findViewById(R.id.choose_watchlist);
	}

	@Override
	protected void initListener() {
		image_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openMenu();
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows come from whichever adapter dealHotResponseData last set. A row without a
				// series id is ignored, so ChooseModelActivity is never started without one.
				SeriesBean bean = (SeriesBean) mListView.getAdapter().getItem(position);
				if(bean!=null&&bean.getSeries_id()!=null){
					Intent intent = new Intent(ChooseSeriesActivity.this,ChooseModelActivity.class);
					intent.putExtra("animition", false);
					intent.putExtra("series_id", bean.getSeries_id());
					intent.putExtra("series_name", bean.getSeries_name());
					ChooseSeriesActivity.this.startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void loadData() {
		Intent intent = getIntent();
		String brandId = intent.getStringExtra("brand_id");
		String brandName = intent.getStringExtra("brand_name");
		brandNameView.setText(brandName);
		
		//提交数据
		postData(brandId);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}
	
	public void openMenu(){
		// This is a toggle: when the main screen is showing, the menu opens and the icon is shown;
		// otherwise the menu closes and the icon is hidden.
		if(slideMenu.isMainScreenShowing()){
			slideMenu.openMenu();
			image_view.setVisibility(View.VISIBLE);
		}else{
			slideMenu.closeMenu();
			image_view.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag;
		// Only the first down event of a back press is handled here, so holding the key or its up
		// event cannot toggle the menu again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {			
			// With the menu open, back closes it through openMenu and the event is consumed; with
			// the main screen showing, default back handling runs.
			if(!slideMenu.isMainScreenShowing() ){
				openMenu();
				flag =true;
			}else{
				flag =super.dispatchKeyEvent(event);
			}
		} else {
			flag =super.dispatchKeyEvent(event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the try-online layout is handled; clicks from any other id do nothing.
		case R.id.layout_try_online:
			Intent intent = new Intent(this,TryOnlineWebActivity.class);
			intent.putExtra("animition", false);
			this.startActivity(intent);
			break;

		default:
			break;
		}
	}
	/**
	 * 提交数据
	 */
	private void postData(String id) {
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		// The user token travels in the query string, while type and id go in the form body.
		String url = "https://api.shop.example/searchApi/screenPchile"+"?token="+UserUtils.getToken();
		HttpRequestCallBack<ChooseSeriesPopJson> callback = new HttpRequestCallBack<ChooseSeriesPopJson>(
				new JsonParser(), ChooseSeriesPopJson.class) {
			@Override
			protected void handleResult(HttpResponseInfo<ChooseSeriesPopJson> responseInfo) {
				ChooseSeriesPopJson result = responseInfo.result;
				String status = result.getErrcode();
				// Only errcode "000" counts as success; any other code shows a failure toast and
				// leaves the list as it was.
				if ("000".equals(status)) { // 请求结果正常
					dealHotResponseData(result.getResult());
				}else{
					Toast.makeText(ChooseSeriesActivity.this, "查询热图失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleError(HttpException error, String msg) {
				// Network or HTTP failures show the shared network-error string instead of the
				// query-failure text.
				Toast.makeText(ChooseSeriesActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(method, url, callback);
		params.addBodyParameter("type", "series");
		params.addBodyParameter("id", id);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}
	private void dealHotResponseData(List<SeriesBean> list){
		// Each successful reply replaces the whole adapter rather than adding to the previous
		// list.
		SeriesAdapter adapter = new SeriesAdapter(this, list);
		mListView.setAdapter(adapter);
	}
}
