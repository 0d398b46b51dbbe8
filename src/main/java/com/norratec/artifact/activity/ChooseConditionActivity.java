/*
 * Lets the user narrow down watch models by brand, series and a server-supplied list of other
 * properties, showing a live count of matching models. loadData fetches the filter menu, builds
 * the brand index and the property list adapter, and then asks the server for the count. Brand and
 * series ids live as tags on their label views, and property choices live on the adapter's
 * ConditionMenuProp items. Picker screens are opened for a result, and each returned choice
 * updates that shared state and re-requests the count. The result button forwards every current
 * selection to the web result screen.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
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

/**
 * The adapter is created only after the menu request succeeds, so code that reads it (postNumData,
 * the clear handler, request code 102) depends on that request having completed first.
 */
public class ChooseConditionActivity extends BaseActivity implements View.OnClickListener {
	private ListView mListView;
	/**
	 * Holds the property rows below the header, and each row's ConditionMenuProp also stores its
	 * current selection id and name.
	 */
	private ConditionAdapter adapter;
	private RelativeLayout layout_brand,layout_series;
	/**
	 * view_codition_name and view_codition_series_name carry the selected brand and series ids in
	 * their view tags, where a null tag means no filter; view_series_name is the series row
	 * caption whose colour reflects whether the series row is enabled.
	 */
	private TextView view_codition_name,view_codition_series_name,view_condition_result,view_clear_condition,view_series_name;


	/**
	 * Brands flattened in letter order, each wrapped in a Content together with its letter;
	 * rebuilt on every successful menu response and passed to the brand picker.
	 */
	private ArrayList<Content> list;//品牌
	/**
	 * Letters that had a non-null brand list in the response, in alphabetical order, also passed
	 * to the brand picker.
	 */
	private ArrayList<String> letters;//品牌首字母

	/**
	 * Adapter index of the property row last tapped, read back when request code 102 returns, so
	 * it must not change between opening the picker and receiving its result.
	 */
	protected int selectPos; //其他属性选择的位置

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_condition;
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initView() {

        setTitle("选表");
        setButtonVisibility(View.VISIBLE, View.GONE, View.INVISIBLE);
		view_clear_condition = (TextView) findViewById(R.id.view_clear_condition);
		view_condition_result = (TextView) findViewById(R.id.view_condition_result);
		mListView = (ListView) findViewById(R.id.choose_watchlist);
		// The brand/series block is inflated without a parent because it is added as a ListView
		// header, which shifts adapter positions by one.
		View condition_head = LayoutInflater.from(this).inflate(R.layout.choose_watch_condition_head, null);
		layout_brand = (RelativeLayout) condition_head.findViewById(R.id.layout_brand);
		layout_series = (RelativeLayout) condition_head.findViewById(R.id.layout_series);
		view_codition_name = (TextView) condition_head.findViewById(R.id.view_codition_name);
		view_series_name = (TextView) condition_head.findViewById(R.id.view_series_name);
		view_codition_series_name = (TextView) condition_head.findViewById(R.id.view_codition_series_name);
		// Series choices depend on a brand, so the series row starts disabled with the same colour
		// that clearing and brand removal restore.
		layout_series.setClickable(false);
		view_series_name.setTextColor(Color.parseColor("#808080"));
		mListView.addHeaderView(condition_head);

    }

    @Override
    protected void initListener() {

        // The clear button starts hidden and is shown by postNumData once any brand, series or
        // property filter is set.
        view_clear_condition.setVisibility(View.GONE);
        view_clear_condition.setOnClickListener(this);
		layout_brand.setOnClickListener(this);
		layout_series.setOnClickListener(this);
        view_condition_result.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the header view, so only positions above it map to adapter rows;
                // tapping position 3 gives selectPos 2 and opens the picker for adapter item 2.
                if (position > 0) {

                    selectPos = position - 1;
                    ConditionMenuProp item = adapter.getItem(position - 1);
                    Intent intent = new Intent(ChooseConditionActivity.this, ChooseConditionOtherActivity.class);
                    // The picker receives the row's options and its current selection id, so it
                    // can mark the existing choice.
                    intent.putExtra("list", item.getOption());
                    intent.putExtra("propId", item.getSelectId());
                    startActivityForResult(intent, 102);
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Only the menu request starts here; the count request follows from its success callback.
     */
    @Override
    protected void loadData() {

        postData();

    }

    public void openMenu() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resets brand, series and every property selection, then re-requests the count with
            // no filters.
            case R.id.view_clear_condition: {
                view_codition_name.setText("全部");
                view_codition_name.setTag(null);
                view_codition_series_name.setText("全部");
                view_codition_series_name.setTag(null);
                layout_series.setClickable(false);
                view_series_name.setTextColor(Color.parseColor("#808080"));
                // Clearing setSelectId and setSelectName on the items themselves is what removes
                // the filters, since postNumData and the result button read selections from these
                // items.
                int count = adapter.getCount();
                for (int i = 0; i < count; i++) {
                    ConditionMenuProp menuProp = adapter.getItem(i);
                    menuProp.setSelectId(null);
                    menuProp.setSelectName(null);
                }
                adapter.notifyDataSetChanged();
                // Hidden before postNumData runs; with no selections left, postNumData finds
                // nothing that would show it again.
                view_clear_condition.setVisibility(View.GONE);
                postNumData();
            }
            break;
            case R.id.view_condition_result: {
                // Tags may be null when no brand or series is chosen, and the extras are then
                // passed as null.
                String brandId = (String) view_codition_name.getTag();
                String seriesId = (String) view_codition_series_name.getTag();
                Intent intent = new Intent(this, ChooseWatchWebActivity.class);
                intent.putExtra("brandId", brandId);
                intent.putExtra("seriesId", seriesId);
                //处理型号条件
                ArrayList<String> goodsList = new ArrayList<String>();
                // Each property with a non-empty selection becomes an extra keyed "p" plus its
                // goods_p value; a row with goods_p "5" selected as "12" adds extra "p5" = "12"
                // and puts "p5" in goodsList, so the receiver knows which keys to read.
                if (adapter != null) {
                    int count = adapter.getCount();
                    for (int i = 0; i < count; i++) {
                        ConditionMenuProp menuProp = adapter.getItem(i);
                        String selectId = menuProp.getSelectId();
                        if (!TextUtils.isEmpty(selectId)) {
                            String goods_p = menuProp.getGoods_p();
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
                // A null tag is sent as an empty string, so the brand picker always receives a
                // string brand id.
                String brandId = (String) view_codition_name.getTag();
                if (brandId == null) {
                    brandId = "";
                }

                Intent brand = new Intent(this, ChooseConditionBrandActivity.class);
                brand.putExtra("list", list);
                brand.putExtra("letters", letters);
                brand.putExtra("brandId", brandId);
                // The picker's choice comes back through onActivityResult with request code 100.
                startActivityForResult(brand, 100);
            }
            break;
            case R.id.layout_series: {
                String brandId = (String) view_codition_name.getTag();
                // Ignores taps while no brand is chosen, which backs up the disabled state set by
                // setClickable(false).
                if (brandId != null && !"".equals(brandId)) {
                    String seriesId = (String) view_codition_series_name.getTag();
                    Intent series = new Intent(this, ChooseConditionSeriesActivity.class);
                    series.putExtra("brandId", brandId);
                    series.putExtra("seriesId", seriesId);
                    startActivityForResult(series, 101);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Fetches the filter menu once per load and fills the brand index and property adapter from
     * it.
     */
    private void postData() {
        // Records the same event key both with the analytics agent and with the app's own counter.
        MobclickAgent.onEvent(this, "l_screenList");
        ConstantData.postCountData("l_screenList");
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        // The menu request carries the user token, user id, app version and city id as query
        // parameters and sends no body.
        String url = "http://api.watchshop.example/searchApi/screen?token=" + UserUtils.getToken() +
                "&uid=" + UserUtils.getUserId() + "&flag=app&from=l_screenList&v=" + UserUtils.getVersion() + "&cityid=" + UserUtils.getCityId();
        HttpRequestCallBack<ChooseConditionJson> callBack = new HttpRequestCallBack<ChooseConditionJson>(
                new JsonParser(), ChooseConditionJson.class) {
            @Override
            protected void handleResult(HttpResponseInfo<ChooseConditionJson> responseInfo) {
                ChooseConditionJson json = responseInfo.result;
                String status = json.getErrcode();
                // Only errcode "000" counts as success; any other code just shows a toast and
                // leaves the screen without an adapter.
                if ("000".equals(status)) {
                    ConditionMenu conditionMenu = json.getResult();
                    dealHotResponseData(conditionMenu);
                    // Called after dealHotResponseData so that the adapter exists when the count
                    // request reads the property selections.
                    postNumData();
                } else {
                    Toast.makeText(ChooseConditionActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void handleError(HttpException error, String msg) {
                Toast.makeText(ChooseConditionActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        };
        HttpRequestParams params = new HttpRequestParams(method, url, callBack);
        com.palm6.framework.http.request.HttpRequest.send(params);

    }

    /**
     * Asks the server how many models match the current brand, series and property selections and
     * shows the total on the result button; it is called again after every change to a filter.
     */
    private void postNumData() {
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        // Only the token goes in the query string, and every filter is sent as a body parameter of
        // the POST.
        String url = "http://api.watchshop.example/searchApi/screenNum?token=" + UserUtils.getToken();
        HttpRequestCallBack<ChooseConditionNumJson> callBack = new HttpRequestCallBack<ChooseConditionNumJson>(
                new JsonParser(), ChooseConditionNumJson.class) {
            @Override
            protected void handleResult(HttpResponseInfo<ChooseConditionNumJson> responseInfo) {
                ChooseConditionNumJson json = responseInfo.result;
                String status = json.getErrcode();
                if ("000".equals(status)) {
                    ConditionNum conNum = json.getResult();
                    // The server's sum is shown inside the result button's text, so the button
                    // doubles as the count display.
                    view_condition_result.setText("共 " + conNum.getSum() + " 个型号符合条件");
                } else {
                    Toast.makeText(ChooseConditionActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void handleError(HttpException error, String msg) {
                Toast.makeText(ChooseConditionActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        };
        HttpRequestParams params = new HttpRequestParams(method, url, callBack);
        // Brand and series are sent as "brand" and "series" only when their tags are non-empty;
        // each one present also reveals the clear button.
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

        // Property filters use the same "p" plus goods_p keys as the result-button extras, so the
        // count and the result screen apply the same conditions.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ConditionMenuProp menuProp = adapter.getItem(i);
            String selectId = menuProp.getSelectId();
            if (!TextUtils.isEmpty(selectId)) {
                params.addBodyParameter("p" + menuProp.getGoods_p(), selectId);
                // Skips the call when the button is already on screen; otherwise it is made
                // visible.
                if (!view_clear_condition.isShown()) {
                    view_clear_condition.setVisibility(View.VISIBLE);
                }
            }
        }


        com.palm6.framework.http.request.HttpRequest.send(params);
    }

    /**
     * Flattens the brand response into list and letters, then installs a new adapter for the
     * property rows.
     */
    private void dealHotResponseData(ConditionMenu conditionMenu) {
        BrandLetter brand = conditionMenu.getBrand();
        List<ConditionMenuProp> props = conditionMenu.getProps();
        // Both collections are replaced, not appended to, so a repeated load does not duplicate
        // brands.
        letters = new ArrayList<String>();
        list = new ArrayList<Content>();
        // The same block repeats for getA through getZ: a non-null list adds one Content per brand
        // tagged with that letter, then adds the letter once, even if the list is empty; a null
        // list adds neither.
        List<BrandBean> a = brand.getA();
        if (a != null) {
            for (BrandBean brandBean : a) {
                Content content = new Content("A", brandBean);
                list.add(content);
            }
            letters.add("A");
        }

        List<BrandBean> b = brand.getB();
        if (b != null) {
            for (BrandBean brandBean : b) {
                Content content = new Content("B", brandBean);
                list.add(content);
            }
            letters.add("B");
        }
        List<BrandBean> c = brand.getC();
        if (c != null) {
            for (BrandBean brandBean : c) {
                Content content = new Content("C", brandBean);
                list.add(content);
            }
            letters.add("C");
        }

        List<BrandBean> d = brand.getD();
        if (d != null) {
            for (BrandBean brandBean : d) {
                Content content = new Content("D", brandBean);
                list.add(content);
            }
            letters.add("D");
        }

        List<BrandBean> e = brand.getE();
        if (e != null) {
            for (BrandBean brandBean : e) {
                Content content = new Content("E", brandBean);
                list.add(content);
            }
            letters.add("E");
        }

        List<BrandBean> f = brand.getF();
        if (f != null) {
            for (BrandBean brandBean : f) {
                Content content = new Content("F", brandBean);
                list.add(content);
            }
            letters.add("F");
        }
        List<BrandBean> g = brand.getG();
        if (g != null) {
            for (BrandBean brandBean : g) {
                Content content = new Content("G", brandBean);
                list.add(content);
            }
            letters.add("G");
        }
        List<BrandBean> h = brand.getH();
        if (h != null) {
            for (BrandBean brandBean : h) {
                Content content = new Content("H", brandBean);
                list.add(content);
            }
            letters.add("H");
        }
        List<BrandBean> i = brand.getI();
        if (i != null) {
            for (BrandBean brandBean : i) {
                Content content = new Content("I", brandBean);
                list.add(content);
            }
            letters.add("I");
        }
        List<BrandBean> j = brand.getJ();
        if (j != null) {
            for (BrandBean brandBean : j) {
                Content content = new Content("J", brandBean);
                list.add(content);
            }
            letters.add("J");
        }
        List<BrandBean> k = brand.getK();
        if (k != null) {
            for (BrandBean brandBean : k) {
                Content content = new Content("K", brandBean);
                list.add(content);
            }
            letters.add("K");
        }
        List<BrandBean> l = brand.getL();
        if (l != null) {
            for (BrandBean brandBean : l) {
                Content content = new Content("L", brandBean);
                list.add(content);
            }
            letters.add("L");
        }
        List<BrandBean> m = brand.getM();
        if (m != null) {
            for (BrandBean brandBean : m) {
                Content content = new Content("M", brandBean);
                list.add(content);
            }
            letters.add("M");
        }
        List<BrandBean> n = brand.getN();
        if (n != null) {
            for (BrandBean brandBean : n) {
                Content content = new Content("N", brandBean);
                list.add(content);
            }
            letters.add("N");
        }
        List<BrandBean> o = brand.getO();
        if (o != null) {
            for (BrandBean brandBean : o) {
                Content content = new Content("O", brandBean);
                list.add(content);
            }
            letters.add("O");
        }

        List<BrandBean> p = brand.getP();
        if (p != null) {
            for (BrandBean brandBean : p) {
                Content content = new Content("P", brandBean);
                list.add(content);
            }
            letters.add("P");
        }
        List<BrandBean> q = brand.getQ();
        if (q != null) {
            for (BrandBean brandBean : q) {
                Content content = new Content("Q", brandBean);
                list.add(content);
            }
            letters.add("Q");
        }
        List<BrandBean> r = brand.getR();
        if (r != null) {
            for (BrandBean brandBean : r) {
                Content content = new Content("R", brandBean);
                list.add(content);
            }
            letters.add("R");
        }
        List<BrandBean> s = brand.getS();
        if (s != null) {
            for (BrandBean brandBean : s) {
                Content content = new Content("S", brandBean);
                list.add(content);
            }
            letters.add("S");
        }
        List<BrandBean> t = brand.getT();
        if (t != null) {
            for (BrandBean brandBean : t) {
                Content content = new Content("T", brandBean);
                list.add(content);
            }
            letters.add("T");
        }
        List<BrandBean> u = brand.getU();
        if (u != null) {
            for (BrandBean brandBean : u) {
                Content content = new Content("U", brandBean);
                list.add(content);
            }
            letters.add("U");
        }
        List<BrandBean> v = brand.getV();
        if (v != null) {
            for (BrandBean brandBean : v) {
                Content content = new Content("V", brandBean);
                list.add(content);
            }
            letters.add("V");
        }

        List<BrandBean> w = brand.getW();
        if (w != null) {
            for (BrandBean brandBean : w) {
                Content content = new Content("W", brandBean);
                list.add(content);
            }
            letters.add("W");
        }
        List<BrandBean> x = brand.getX();
        if (x != null) {
            for (BrandBean brandBean : x) {
                Content content = new Content("X", brandBean);
                list.add(content);
            }
            letters.add("X");
        }
        List<BrandBean> y = brand.getY();
        if (y != null) {
            for (BrandBean brandBean : y) {
                Content content = new Content("Y", brandBean);
                list.add(content);
            }
            letters.add("Y");
        }
        List<BrandBean> z = brand.getZ();
        if (z != null) {
            for (BrandBean brandBean : z) {
                Content content = new Content("Z", brandBean);
                list.add(content);
            }
            letters.add("Z");
        }
        // Setting a new adapter drops any earlier property selections, because they are stored on
        // the previous adapter's items.
        adapter = new ConditionAdapter(this, props);
        mListView.setAdapter(adapter);

    }

    /**
     * Applies a brand picked in the brand screen; an unchanged brand id is a no-op, so no request
     * is sent.
     */
    public void changeBrandCondition(String selectId, String selectName) {
        String brandId = (String) view_codition_name.getTag();
        // A null current tag always counts as a change, so picking any brand from the unfiltered
        // state updates the labels and refreshes the count.
        if (brandId == null || !brandId.equals(selectId)) {
            view_codition_name.setText(selectName);
            view_codition_name.setTag(selectId);
            // An empty selectId means no brand filter, so the series row is disabled again; a
            // non-empty id enables it and switches the caption to the active colour.
            if (!TextUtils.isEmpty(selectId)) {
                layout_series.setClickable(true);
                view_series_name.setTextColor(Color.parseColor("#020202"));
            } else {
                layout_series.setClickable(false);
                view_series_name.setTextColor(Color.parseColor("#808080"));
            }
            // The series belongs to the previous brand, so any brand change resets the series
            // label and tag before the count is refreshed.
            view_codition_series_name.setText("全部");
            view_codition_series_name.setTag(null);
            postNumData();
        }
    }


    /**
     * Stores the chosen series id and name as given and refreshes the count, without comparing
     * against the previous series.
     */
    public void changeSeriesCondition(String selectId, String selectName) {
        view_codition_series_name.setText(selectName);
        view_codition_series_name.setTag(selectId);
        postNumData();
    }

    /**
     * Request codes 100, 101 and 102 match the brand, series and property pickers started in
     * onClick and the list item listener; any other result code is ignored.
     */
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        if (arg0 == 100 && arg1 == Activity.RESULT_OK) {
            String selectId = arg2.getStringExtra("selectId");
            String selectName = arg2.getStringExtra("selectName");
            changeBrandCondition(selectId, selectName);
        } else if (arg0 == 101 && arg1 == Activity.RESULT_OK) {
            String selectId = arg2.getStringExtra("selectId");
            String selectName = arg2.getStringExtra("selectName");
            changeSeriesCondition(selectId, selectName);
        } else if (arg0 == 102 && arg1 == Activity.RESULT_OK) {
            String selectId = arg2.getStringExtra("selectId");
            String selectName = arg2.getStringExtra("selectName");
            // selectPos still points to the row tapped before the picker opened, and the new
            // selection is written onto that adapter item.
            ConditionMenuProp menuProp = adapter.getItem(selectPos);
            menuProp.setSelectId(selectId);
            menuProp.setSelectName(selectName);
            adapter.notifyDataSetChanged();
            postNumData();
        }
        // The base class still receives every result, including those handled above.
        super.onActivityResult(arg0, arg1, arg2);
    }
}
