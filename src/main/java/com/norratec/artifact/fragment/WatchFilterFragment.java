/*
 * Builds a watch filter screen: a list whose header holds brand and series pickers and whose rows
 * are property filters from the adapter, plus a button that shows how many models match. On start,
 * processLogic calls postData, which fetches the filter menu, has dealHotResponseData group brands
 * by initial letter into list and letters and install the adapter, then calls postNumData for the
 * count. Brand and series choices live as tags on the header text views and row choices as select
 * ids on adapter items. Picker activities report back through onActivityResult under request codes
 * 100, 101 and 102, and each change posts the count again. The result button hands the same
 * selections to a web results screen.
 */
package com.norratec.artifact.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.norratec.artifact.BaseFragment;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.ChooseConditionBrandActivity;
import com.norratec.artifact.activity.ChooseConditionOtherActivity;
import com.norratec.artifact.activity.ChooseConditionSeriesActivity;
import com.norratec.artifact.activity.ChooseWatchWebActivity;
import com.norratec.artifact.adapter.ConditionAdapter;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.bean.BrandLetter;
import com.norratec.artifact.bean.ChooseConditionJson;
import com.norratec.artifact.bean.ChooseConditionNumJson;
import com.norratec.artifact.bean.ConditionMenu;
import com.norratec.artifact.bean.ConditionMenuProp;
import com.norratec.artifact.bean.ConditionNum;
import com.norratec.artifact.bean.Content;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WatchFilterFragment extends BaseFragment {

	/**
	 * Root of the inflated layout; findViews looks its views up here, not in its own argument.
	 */
	private View mRootView;

	private TextView view_clear_condition;
	private TextView view_condition_result;

	private ListView mListView;
	/**
	 * Its tag holds the selected brand id, with null meaning none; postNumData, onClick and
	 * changeBrandCondition read it as the only record of the brand choice.
	 */
	private TextView view_codition_name;
	private TextView view_series_name;
	/**
	 * Its tag holds the selected series id in the same way; it is reset to null whenever the brand
	 * changes or the filters are cleared.
	 */
	private TextView view_codition_series_name;
	private RelativeLayout layout_brand;
	private RelativeLayout layout_series;

	private ConditionAdapter adapter;
	/**
	 * Initials whose brand list came back non-null, in A to Z order, passed to the brand picker
	 * together with list.
	 */
	private ArrayList<String> letters;
	/**
	 * Every brand flattened into one list, each wrapped with its initial, in the same A to Z order
	 * as letters.
	 */
	private ArrayList<Content> list;
	/**
	 * Adapter index of the row whose option picker is open; set before request 102 starts and read
	 * when its result returns, with the header offset already removed.
	 */
	protected int selectPos;

	@Override
	protected void getSaveData(Bundle savedInstanceState) {

	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_choose_condition, null);
		return mRootView;
	}

	@Override
	protected void findViews(View v) {
		view_clear_condition = (TextView) mRootView
				.findViewById(R.id.view_clear_condition);
		view_condition_result = (TextView) mRootView
				.findViewById(R.id.view_condition_result);
		mListView = (ListView) mRootView.findViewById(R.id.choose_watchlist);

		// The header is a separate view added with addHeaderView, so it takes list position 0 and
		// shifts every adapter row down by one.
		View condition_head = LayoutInflater.from(getActivity()).inflate(
				R.layout.choose_watch_condition_head, null);
		layout_brand = (RelativeLayout) condition_head
				.findViewById(R.id.layout_brand);
		layout_series = (RelativeLayout) condition_head
				.findViewById(R.id.layout_series);
		view_codition_name = (TextView) condition_head
				.findViewById(R.id.view_codition_name);
		view_series_name = (TextView) condition_head
				.findViewById(R.id.view_series_name);
		view_codition_series_name = (TextView) condition_head
				.findViewById(R.id.view_codition_series_name);
		// Series starts disabled and greyed until a brand is chosen; changeBrandCondition and the
		// clear action switch the same two properties.
		layout_series.setClickable(false);
		view_series_name.setTextColor(Color.parseColor("#808080"));
		// This runs before dealHotResponseData calls setAdapter, the order older ListView versions
		// need for headers.
		mListView.addHeaderView(condition_head);

	}

	@Override
	protected void setListener() {
		// Clear stays hidden until postNumData finds at least one selection.
		view_clear_condition.setVisibility(View.GONE);
		view_clear_condition.setOnClickListener(this);
		layout_brand.setOnClickListener(this);
		layout_series.setOnClickListener(this);
		view_condition_result.setOnClickListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				MobclickAgent.onEvent(getActivity(), "l_screenList");
				ConstantData.postCountData("l_screenList");
				// position 0 is the brand/series header
				if (position > 0) {
					// Example: tapping list position 3 opens adapter item 2, and selectPos keeps 2
					// so onActivityResult can update that row.
					selectPos = position - 1;
					ConditionMenuProp cProp = adapter.getItem(position - 1);
					Intent intent = new Intent(getActivity(),
							ChooseConditionOtherActivity.class);
					// Sends the row's options and its current select id; the chosen values return
					// under request code 102.
					intent.putExtra("list", cProp.getOption());
					intent.putExtra("propId", cProp.getSelectId());
					startActivityForResult(intent, 102);
				}
			}
		});

	}

	@Override
	protected void processLogic() {
		postData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Resets brand and series tags to null, disables series, clears the selection on every
			// row, hides the button, then posts the count with no filters.
			case R.id.view_clear_condition: {
				MobclickAgent.onEvent(getActivity(), "l_screenListevent_clear");
				ConstantData.postCountData("l_screenListevent_clear");
				view_codition_name.setText("全部");
				view_codition_name.setTag(null);
				view_codition_series_name.setText("全部");
				view_codition_series_name.setTag(null);
				layout_series.setClickable(false);
				view_series_name.setTextColor(Color.parseColor("#808080"));
				int count = adapter.getCount();
				for (int i = 0; i < count; i++) {
					ConditionMenuProp menuProp = adapter.getItem(i);
					menuProp.setSelectId(null);
					menuProp.setSelectName(null);
				}
				adapter.notifyDataSetChanged();

				view_clear_condition.setVisibility(View.GONE);
				postNumData();
			}
				break;
			// Sends brand and series ids, either of which may be null, plus one extra per row that
			// has a selection.
			case R.id.view_condition_result: {
				String brandId = (String) view_codition_name.getTag();
				String seriesId = (String) view_codition_series_name.getTag();
				Intent intent = new Intent(getActivity(),
						ChooseWatchWebActivity.class);
				intent.putExtra("brandId", brandId);
				intent.putExtra("seriesId", seriesId);

				ArrayList<String> goodsList = new ArrayList<String>();

				// The adapter exists only after the menu request succeeds; before that only brand
				// and series are sent.
				if (adapter != null) {
					int count = adapter.getCount();
					for (int i = 0; i < count; i++) {
						ConditionMenuProp menu = adapter.getItem(i);
						String selectId = menu.getSelectId();
						if (!TextUtils.isEmpty(selectId)) {
							String goods_p = menu.getGoods_p();
							// Example: a row with goods_p "3" and select id "12" adds extra "p3" =
							// "12" and puts "p3" into goodsList, the list of keys sent alongside.
							intent.putExtra("p" + goods_p, selectId);
							goodsList.add("p" + goods_p);
						}
					}
				}
				intent.putExtra("goodsList", goodsList);
				intent.putExtra("animition", false);
				intent.putExtra("from", "tl_list");
				startActivity(intent);

			}
				break;
			case R.id.layout_brand: {
				// A missing brand is sent as an empty string so the picker always receives a
				// current id.
				String brandId = (String) view_codition_name.getTag();
				if (brandId == null) {
					brandId = "";
				}
				Intent intent = new Intent(getActivity(),
						ChooseConditionBrandActivity.class);
				intent.putExtra("list", list);
				intent.putExtra("letters", letters);
				intent.putExtra("brandId", brandId);
				startActivityForResult(intent, 100);
			}
				break;
			case R.id.layout_series: {
				String brandId = (String) view_codition_name.getTag();
				// Opens the series picker only when a brand id is set; otherwise the tap does
				// nothing.
				if (brandId != null && !"".equals(brandId)) {
					String seriesId = (String) view_codition_series_name.getTag();
					Intent intent = new Intent(getActivity(),
							ChooseConditionSeriesActivity.class);
					intent.putExtra("brandId", brandId);
					intent.putExtra("seriesId", seriesId);
					startActivityForResult(intent, 101);
				}
			}
				break;
			default:
				break;
		}
	}

	/**
	 * Loads the filter menu; on success it builds brand data and the adapter first and only then
	 * calls postNumData, so the count request finds an adapter.
	 */
	private void postData() {

		MobclickAgent.onEvent(getActivity(), "l_screenList");
		ConstantData.postCountData("l_screenList");

		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		// Token, user id, version and city id travel in the query string; this request adds no
		// body parameters.
		String url = "https://api.watchapp.example/searchApi/screen?token="
				+ UserUtils.getToken() + "&uid=" + UserUtils.getUserId()
				+ "&flag=app&from=l_screenList&v=" + UserUtils.getVersion()
				+ "&cityid=" + UserUtils.getCityId();
		HttpRequestCallBack<ChooseConditionJson> callBack = new HttpRequestCallBack<ChooseConditionJson>(
				new JsonParser(), ChooseConditionJson.class) {
			@Override
			protected void handleResult(HttpResponseInfo<ChooseConditionJson> desc) {
				// The reply can arrive after the fragment is detached, when getActivity is null,
				// so it returns before touching any view.
				if (getActivity() == null)
					return;

				ChooseConditionJson result = desc.result;
				String status = result.getErrcode();
				// "000" is the success code; any other code shows a toast and leaves the adapter
				// unset.
				if ("000".equals(status)) {
					ConditionMenu conditionMenu = result.getResult();
					dealHotResponseData(conditionMenu);
					postNumData();
				} else {
					Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException e, String msg) {
				if (getActivity() == null)
					return;
				Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(method, url, callBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/**
	 * Posts every current selection and shows how many models match; it only ever shows the clear
	 * button, and hiding it is left to the clear action.
	 */
	private void postNumData() {

		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		String url = "https://api.watchapp.example/searchApi/screenNum?token="
				+ UserUtils.getToken();
		HttpRequestCallBack<ChooseConditionNumJson> callBack = new HttpRequestCallBack<ChooseConditionNumJson>(
				new JsonParser(), ChooseConditionNumJson.class) {
			@Override
			protected void handleResult(
					HttpResponseInfo<ChooseConditionNumJson> desc) {
				ChooseConditionNumJson result = desc.result;
				String status = result.getErrcode();
				if ("000".equals(status)) {
					ConditionNum conNum = result.getResult();
					// The sum from the reply is placed between fixed text on the result button.
					view_condition_result.setText("共 " + conNum.getSum()
							+ " 个型号符合条件");
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
				}
			}

			// Network errors show a toast while an activity is attached.
			@Override
			protected void handleError(HttpException e, String msg) {
				if (getActivity() == null)
					return;
				Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(method, url, callBack);
		// Example: brand "7" selected and a row with goods_p "2" set to "5" gives body parameters
		// brand=7 and p2=5.
		String brandId = (String) view_codition_name.getTag();
		if (!TextUtils.isEmpty(brandId)) {
			params.addBodyParameter("brand", brandId);
			view_clear_condition.setVisibility(View.VISIBLE);
		}

		String seriesId = (String) view_codition_series_name.getTag();
		if (!TextUtils.isEmpty(seriesId)) {
			params.addBodyParameter("series", seriesId);
			view_clear_condition.setVisibility(View.VISIBLE);
		}

		// Reads the adapter directly, so callers rely on dealHotResponseData having run; postData
		// chains here only after it.
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			ConditionMenuProp menuProp = adapter.getItem(i);
			String selectId = menuProp.getSelectId();
			if (!TextUtils.isEmpty(selectId)) {
				params.addBodyParameter("p" + menuProp.getGoods_p(), selectId);

				if (!view_clear_condition.isShown()) {
					view_clear_condition.setVisibility(View.VISIBLE);
				}
			}
		}
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/**
	 * Flattens the per-letter brand lists from A to Z into list and records each letter whose list
	 * is non-null, including an empty one, in letters; both fields are replaced on each call.
	 */
	private void dealHotResponseData(ConditionMenu conditionMenu) {

		BrandLetter brand = conditionMenu.getBrand();

		List<ConditionMenuProp> props = conditionMenu.getProps();

		letters = new ArrayList<String>();

		list = new ArrayList<Content>();
		// Example: A with two brands, B null and C with one gives list entries A, A, C and letters
		// [A, C].
		List<BrandBean> brandsA = brand.getA();
		if (brandsA != null) {
			for (BrandBean brand2 : brandsA) {
				Content bean = new Content("A", brand2);
				list.add(bean);
			}
			letters.add("A");
		}

		List<BrandBean> brandsB = brand.getB();
		if (brandsB != null) {
			for (BrandBean brand2 : brandsB) {
				Content bean = new Content("B", brand2);
				list.add(bean);
			}
			letters.add("B");
		}

		List<BrandBean> brandsC = brand.getC();
		if (brandsC != null) {
			for (BrandBean brand2 : brandsC) {
				Content bean = new Content("C", brand2);
				list.add(bean);
			}
			letters.add("C");
		}

		List<BrandBean> brandsD = brand.getD();
		if (brandsD != null) {
			for (BrandBean brand2 : brandsD) {
				Content bean = new Content("D", brand2);
				list.add(bean);
			}
			letters.add("D");
		}

		List<BrandBean> brandsE = brand.getE();
		if (brandsE != null) {
			for (BrandBean brand2 : brandsE) {
				Content bean = new Content("E", brand2);
				list.add(bean);
			}
			letters.add("E");
		}

		List<BrandBean> brandsF = brand.getF();
		if (brandsF != null) {
			for (BrandBean brand2 : brandsF) {
				Content bean = new Content("F", brand2);
				list.add(bean);
			}
			letters.add("F");
		}

		List<BrandBean> brandsG = brand.getG();
		if (brandsG != null) {
			for (BrandBean brand2 : brandsG) {
				Content bean = new Content("G", brand2);
				list.add(bean);
			}
			letters.add("G");
		}

		List<BrandBean> brandsH = brand.getH();
		if (brandsH != null) {
			for (BrandBean brand2 : brandsH) {
				Content bean = new Content("H", brand2);
				list.add(bean);
			}
			letters.add("H");
		}

		List<BrandBean> brandsI = brand.getI();
		if (brandsI != null) {
			for (BrandBean brand2 : brandsI) {
				Content bean = new Content("I", brand2);
				list.add(bean);
			}
			letters.add("I");
		}

		List<BrandBean> brandsJ = brand.getJ();
		if (brandsJ != null) {
			for (BrandBean brand2 : brandsJ) {
				Content bean = new Content("J", brand2);
				list.add(bean);
			}
			letters.add("J");
		}

		List<BrandBean> brandsK = brand.getK();
		if (brandsK != null) {
			for (BrandBean brand2 : brandsK) {
				Content bean = new Content("K", brand2);
				list.add(bean);
			}
			letters.add("K");
		}

		List<BrandBean> brandsL = brand.getL();
		if (brandsL != null) {
			for (BrandBean brand2 : brandsL) {
				Content bean = new Content("L", brand2);
				list.add(bean);
			}
			letters.add("L");
		}

		List<BrandBean> brandsM = brand.getM();
		if (brandsM != null) {
			for (BrandBean brand2 : brandsM) {
				Content bean = new Content("M", brand2);
				list.add(bean);
			}
			letters.add("M");
		}

		List<BrandBean> brandsN = brand.getN();
		if (brandsN != null) {
			for (BrandBean brand2 : brandsN) {
				Content bean = new Content("N", brand2);
				list.add(bean);
			}
			letters.add("N");
		}

		List<BrandBean> brandsO = brand.getO();
		if (brandsO != null) {
			for (BrandBean brand2 : brandsO) {
				Content bean = new Content("O", brand2);
				list.add(bean);
			}
			letters.add("O");
		}

		List<BrandBean> brandsP = brand.getP();
		if (brandsP != null) {
			for (BrandBean brand2 : brandsP) {
				Content bean = new Content("P", brand2);
				list.add(bean);
			}
			letters.add("P");
		}

		List<BrandBean> brandsQ = brand.getQ();
		if (brandsQ != null) {
			for (BrandBean brand2 : brandsQ) {
				Content bean = new Content("Q", brand2);
				list.add(bean);
			}
			letters.add("Q");
		}

		List<BrandBean> brandsR = brand.getR();
		if (brandsR != null) {
			for (BrandBean brand2 : brandsR) {
				Content bean = new Content("R", brand2);
				list.add(bean);
			}
			letters.add("R");
		}

		List<BrandBean> brandsS = brand.getS();
		if (brandsS != null) {
			for (BrandBean brand2 : brandsS) {
				Content bean = new Content("S", brand2);
				list.add(bean);
			}
			letters.add("S");
		}

		List<BrandBean> brandsT = brand.getT();
		if (brandsT != null) {
			for (BrandBean brand2 : brandsT) {
				Content bean = new Content("T", brand2);
				list.add(bean);
			}
			letters.add("T");
		}

		List<BrandBean> brandsU = brand.getU();
		if (brandsU != null) {
			for (BrandBean brand2 : brandsU) {
				Content bean = new Content("U", brand2);
				list.add(bean);
			}
			letters.add("U");
		}

		List<BrandBean> brandsV = brand.getV();
		if (brandsV != null) {
			for (BrandBean brand2 : brandsV) {
				Content bean = new Content("V", brand2);
				list.add(bean);
			}
			letters.add("V");
		}

		List<BrandBean> brandsW = brand.getW();
		if (brandsW != null) {
			for (BrandBean brand2 : brandsW) {
				Content bean = new Content("W", brand2);
				list.add(bean);
			}
			letters.add("W");
		}

		List<BrandBean> brandsX = brand.getX();
		if (brandsX != null) {
			for (BrandBean brand2 : brandsX) {
				Content bean = new Content("X", brand2);
				list.add(bean);
			}
			letters.add("X");
		}

		List<BrandBean> brandsY = brand.getY();
		if (brandsY != null) {
			for (BrandBean brand2 : brandsY) {
				Content bean = new Content("Y", brand2);
				list.add(bean);
			}
			letters.add("Y");
		}

		List<BrandBean> brandsZ = brand.getZ();
		if (brandsZ != null) {
			for (BrandBean brand2 : brandsZ) {
				Content bean = new Content("Z", brand2);
				list.add(bean);
			}
			letters.add("Z");
		}

		// A new adapter is built from the menu props, so row selections held by any earlier
		// adapter are not carried over.
		adapter = new ConditionAdapter(getActivity(), props);

		mListView.setAdapter(adapter);

	}

	/**
	 * Acts only when the id differs from the current tag, so picking the same brand again sends no
	 * request. A non-empty id enables the series picker and an empty one disables it. Series
	 * always resets because it is chosen within a brand, and the count is then posted again.
	 */
	public void changeBrandCondition(String selectId, String selectName) {
		String oldSelectId = (String) view_codition_name.getTag();
		if (oldSelectId == null || !oldSelectId.equals(selectId)) {
			view_codition_name.setText(selectName);
			view_codition_name.setTag(selectId);
			if (!TextUtils.isEmpty(selectId)) {
				layout_series.setClickable(true);
				view_series_name.setTextColor(Color.parseColor("#020202"));
			} else {
				layout_series.setClickable(false);
				view_series_name.setTextColor(Color.parseColor("#808080"));
			}
			view_codition_series_name.setText("全部");
			view_codition_series_name.setTag(null);

			postNumData();
		}
	}

	/**
	 * Stores the series without comparing it to the old value and always posts the count again.
	 */
	public void changeSeriesCondition(String selectId, String selectName) {
		view_codition_series_name.setText(selectName);
		view_codition_series_name.setTag(selectId);
		postNumData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch matches the request code its picker was started with; results other than
		// RESULT_OK are ignored, and data is read only on OK.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			String selectId = data.getStringExtra("selectId");
			String selectName = data.getStringExtra("selectName");
			changeBrandCondition(selectId, selectName);
		} else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			String selectId = data.getStringExtra("selectId");
			String selectName = data.getStringExtra("selectName");
			changeSeriesCondition(selectId, selectName);
		} else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
			String selectId = data.getStringExtra("selectId");
			String selectName = data.getStringExtra("selectName");

			// Writes the choice into the row saved in selectPos when the picker was opened, then
			// refreshes the list and the count.
			ConditionMenuProp menuProp = adapter.getItem(selectPos);
			menuProp.setSelectId(selectId);
			menuProp.setSelectName(selectName);
			adapter.notifyDataSetChanged();
			postNumData();
		}
		// The base class is called after local handling for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
