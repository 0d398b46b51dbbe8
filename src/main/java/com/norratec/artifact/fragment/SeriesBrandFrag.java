/*
 * Builds a menu screen from a list fetched from the server. processLogic calls postData, which
 * records an analytics event and sends a POST request carrying the current user's token, id, app
 * version and city. A reply with error code "000" goes to dealHotResponseData, while any other
 * code or a network error shows a toast. dealHotResponseData appends one heading row per category
 * to layout_center, then one clickable row per menu entry that opens CenterWebActivity. A separate
 * phone row opens the dialer.
 */
package com.norratec.artifact.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.palm6.framework.utils.LogUtils;
import com.norratec.artifact.BaseFragment;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.activity.CenterWebActivity;
import com.norratec.artifact.bean.CenterClazzBean;
import com.norratec.artifact.bean.CenterItemBean;
import com.norratec.artifact.bean.CenterMenuBean;
import com.norratec.artifact.bean.CenterMenuJson;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SeriesBrandFrag extends BaseFragment {
	/**
	 * Every heading and menu row is added here, so findViews must assign it before
	 * dealHotResponseData runs.
	 */
	private LinearLayout layout_center;
	private LinearLayout layout_phone;

	@Override
	protected void getSaveData(Bundle savedInstanceState) {
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing container lets inflate create layout params, which the next lines read and widen
		// to the stored display width.
		View view = inflater.inflate(R.layout.centerfrag, container, false);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = ConstantData.displayWidthPixels;
		LogUtils.i("aaaaaaaaaaaa",String.valueOf(params.width)+"----");
		view.setLayoutParams(params);
		return view;
	}

	@Override
	protected void findViews(View view) {
		layout_center = (LinearLayout) view.findViewById(R.id.layout_center_item);
		layout_phone = (LinearLayout) view.findViewById(R.id.layout_phone);
	}

	@Override
	protected void setListener() {
		layout_phone.setOnClickListener(this);
	}
	

	@Override
	protected void processLogic() {
		postData();
	}
	
	@Override
	public void onClick(View v) {
		// ACTION_DIAL only fills in the number in the dialer; the user still has to place the
		// call. super.onClick runs after this for every click.
		if(v.getId() == R.id.layout_phone){
			Intent intent = new Intent(
					Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
			startActivity(intent);
		}
		super.onClick(v);
	}

	private void postData() {
		// The same "h_channel" key is used for both counters and for the from parameter in the
		// request.
		MobclickAgent.onEvent(getFragmentAct(), "h_channel");
		ConstantData.postCountData("h_channel");
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		// Although the method is POST, all values travel in the query string and are read from
		// UserUtils each time the request is built.
		String url = "http://api.watchshop.example/v2/menuApi/" + "menuList?token="+UserUtils.getToken()+"&uid="+UserUtils.getUserId()+
				"&flag=app&from=h_channel&v="+UserUtils.getVersion()+"&cityid="+UserUtils.getCityId();
		HttpRequestCallBack<CenterMenuJson> requestCallBack = new HttpRequestCallBack<CenterMenuJson>(new JsonParser(),
						CenterMenuJson.class) {
					@Override
					protected void handleResult(HttpResponseInfo<CenterMenuJson> responseInfo) {
						CenterMenuJson result = responseInfo.result;
						String status = result.getErrcode();
						// Only the code "000" counts as success; any other code leaves the layout
						// untouched and shows a failure toast.
						if ("000".equals(status)) {
							dealHotResponseData(result.getResult());
						} else {
							Toast.makeText(getFragmentAct(), "查询菜单失败", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					protected void handleError(HttpException e, String msg) {
						// Connection or transport failures show the shared network_error string
						// instead of the menu failure text.
						Toast.makeText(getFragmentAct(), R.string.network_error,
								Toast.LENGTH_SHORT).show();
					}
				};
		HttpRequestParams params = new HttpRequestParams(method, url,
				requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}
	
	@SuppressLint("InflateParams")
	private void dealHotResponseData(List<CenterItemBean> discoverHot) {
		// A null or empty list returns early and adds no rows.
		if (discoverHot == null || discoverHot.isEmpty() || discoverHot.size() < 0) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getFragmentAct());
		for (int i = 0; i < discoverHot.size(); i++) {
			CenterItemBean centerItemBean = discoverHot.get(i);
			CenterClazzBean classification = centerItemBean.getClassification();
			// The null parent is fine because addView attaches the row afterwards; headings and
			// menu entries share the center_item layout.
			View root = inflater.inflate(R.layout.center_item, null);
			TextView view_center_line = (TextView) root.findViewById(R.id.view_center_line);
			// The separator appears above every heading except the first, so groups are divided
			// but no line sits at the top.
			if(i!=0){
				view_center_line.setVisibility(View.VISIBLE);
			}else{
				view_center_line.setVisibility(View.GONE);
			}
			
			TextView view_name = (TextView) root.findViewById(R.id.view_name);
			view_name.setText(classification.getName());
			ImageView view_icon = (ImageView) root.findViewById(R.id.view_icon);
			MyApplication.getInstance().mImageLoad.display(view_icon, classification.getImages());
			layout_center.addView(root);
			List<CenterMenuBean> menuBeans =centerItemBean.getClassification_menu();
			// Categories are numbered from 1 for tracking; for example, the third entry of the
			// second category gets the tag "menu-2-3".
			final String menu= "menu-"+(i+1);
			int j = 0;
			for(final CenterMenuBean centerMenuBean : menuBeans){
				j=j+1;
				// Menu rows reuse the heading layout with the separator removed and the icon set
				// to INVISIBLE, which hides it but keeps its space.
				root = inflater.inflate(R.layout.center_item, null);
				
				TextView view_center_line1 = (TextView) root.findViewById(R.id.view_center_line);
				view_center_line1.setVisibility(View.GONE);

				
				TextView view_name1 = (TextView) root.findViewById(R.id.view_name);
				view_name1.setText(centerMenuBean.getMenu_name());
				
				ImageView view_icon1 = (ImageView) root.findViewById(R.id.view_icon);
				view_icon1.setVisibility(View.INVISIBLE);
				
				final String from= menu+"-"+j;
				// The final copies of the bean and tag give each row's listener its own values.
				// The activity receives the tapped bean, the tag, and animition set to false.
				root.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getFragmentAct(), CenterWebActivity.class);
						intent.putExtra("animition", false);
						intent.putExtra("bean", centerMenuBean);
						intent.putExtra("from", from);
						startActivity(intent);
					}
				});
				
				layout_center.addView(root);
			}
		}
	}

}
