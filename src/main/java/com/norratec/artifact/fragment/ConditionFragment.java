/*
 * Builds a filter screen: a list whose header row holds brand and series pickers, followed by one
 * row per product property. loadData resets conditionItems and fetches the options;
 * ConditionCallback then fills conditionItems, the property adapter and the letter-grouped brand
 * list, and asks for the match count, which ConditionNumCallback shows in resultCountText. Picker
 * clicks set currentMenuIndex and hand a Bundle to the parent ChooseWatchFragment;
 * setSelectedOption and applySelection read that index to write the choice back, so they depend on
 * the click before them. Each selection change re-sends the count request, and tapping the count
 * opens SearchResultActivity with the chosen ids.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.SearchResultActivity;
import com.norratec.artifact.adapter.ConditionMenuAdapter;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.bean.BrandLetter;
import com.norratec.artifact.bean.ChooseConditionJson;
import com.norratec.artifact.bean.ChooseConditionNumJson;
import com.norratec.artifact.bean.ConditionItem;
import com.norratec.artifact.bean.ConditionMenu;
import com.norratec.artifact.bean.ConditionMenuProp;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.UserPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ConditionFragment extends BaseFragment {

  /**
   * Each non-empty letter group starts with a header BrandBean that carries only the letter as its
   * name, followed by that letter's brands; it is passed to the brand picker under "list".
   */
  private ArrayList<BrandBean> brandList; // 按首字母分组的品牌列表
  /**
   * Always holds all 26 letters A to Z, including letters with no brands, so it can list letters
   * that have no group in brandList.
   */
  private ArrayList<String> letters;

  /**
   * Zero-based index into propAdapter of the last clicked property row; the list header puts it
   * one below the list position.
   */
  protected int selectedPropIndex;

  private View rootView;

  private ListView listView;
  private RelativeLayout brandLayout;
  private TextView brandText;

  private TextView seriesHintText;
  private RelativeLayout seriesLayout;
  private TextView seriesText;

  private TextView resetButton;

  /**
   * Package-private so that ConditionNumCallback can set the count text; clicking it opens the
   * search results.
   */
  TextView resultCountText;

  /**
   * Mirrors the picker rows: index 0 is brand, 1 is series, and 2 onward follow propAdapter's
   * order, so property index k is stored at k + 2.
   */
  List<ConditionItem> conditionItems;

  /**
   * Index into conditionItems of the picker opened last; setSelectedOption and applySelection both
   * act on it.
   */
  int currentMenuIndex;

  /**
   * Null until applyConditionMenu receives a non-empty property list.
   */
  ConditionMenuAdapter propAdapter;

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.cq_choose_watch_condition, null);
    return rootView;
  }

  @Override
  protected void setupViews(View rootView) {
    resetButton = (TextView) this.rootView.findViewById(R.id.reset);
    resultCountText = (TextView) this.rootView.findViewById(R.id.condition_result_count);

    resultCountText.setVisibility(View.GONE);

    listView = (ListView) this.rootView.findViewById(R.id.condition_prop_listView);
    // The header row is added to the list, so list position 0 is the header and property rows
    // start at position 1.
    final View condition_header = LayoutInflater.from(getActivity()).inflate(R.layout.cq_condition_header, null);
    brandLayout = (RelativeLayout) condition_header.findViewById(R.id.choose_watch_brand);
    seriesLayout = (RelativeLayout) condition_header.findViewById(R.id.choose_watch_style);
    brandText = (TextView) condition_header.findViewById(R.id.brand_choice);
    seriesHintText = (TextView) condition_header.findViewById(R.id.choose_watch_style_tip);
    seriesText = (TextView) condition_header.findViewById(R.id.style_choice);

    // Series starts disabled and gray until setBrand receives a non-empty brand id.
    seriesLayout.setClickable(false);
    seriesHintText.setTextColor(Color.parseColor("#808080"));

    listView.addHeaderView(condition_header);
  }

  @Override
  protected void setupListeners() {
    resetButton.setVisibility(View.GONE);

    resetButton.setOnClickListener(this);
    brandLayout.setOnClickListener(this);
    seriesLayout.setOnClickListener(this);
    resultCountText.setOnClickListener(this);
    listView.setOnItemClickListener(new PropItemClickListener(this));
  }

  @Override
  protected void loadData() {
    // A fresh list on each load, because applyConditionMenu only appends to it.
    conditionItems = new ArrayList<>();
    // Shows the content area and hides the empty view before fetching, since both callbacks swap
    // them on failure.
    setContentVisibility(View.VISIBLE);
    setEmptyVisibility(View.GONE);
    requestConditions();
  }

  /**
   * 请求筛选条件选项
   */
  private void requestConditions() {
    HttpMethod method = HttpMethod.POST;
    // The options request has no body; the query carries the token, user id, app version and city
    // id from UserPrefs.
    String url = "http://api.shop.example/searchApi/screen?token=" + UserPrefs.getToken() + "&uid="
        + UserPrefs.getUid() + "&flag=app&from=l_screenList&v=" + UserPrefs.getVersion() + "&cityid="
        + UserPrefs.getCityId();
    HttpRequestCallBack<ChooseConditionJson> callback = new ConditionCallback(this, new JsonParser(),
        ChooseConditionJson.class);
    HttpRequest.send(new HttpRequestParams(method, url, callback));
  }

  /**
   * 请求筛选条件符合的型号个数
   */
  final void requestResultCount() {
    // Called after the options load and after each selection change; besides sending the request
    // it updates the reset button's visibility.
    HttpMethod method = HttpMethod.POST;
    String url = "http://api.shop.example/searchApi/screenNum?token=" + UserPrefs.getToken() + "&v="
        + UserPrefs.getVersion();
    HttpRequestCallBack<ChooseConditionNumJson> callback = new ConditionNumCallback(this, new JsonParser(),
        ChooseConditionNumJson.class);
    HttpRequestParams params = new HttpRequestParams(method, url, callback);

    // Ids are kept in the views' tags and display names in their text; the ids become body
    // parameters, while the names decide whether anything counts as selected.
    String brand_id = (String) brandText.getTag();
    String brand = (String) brandText.getText();
    if (!TextUtils.isEmpty(brand_id)) {
      params.addBodyParameter("brand", brand_id);
    }

    // hasSelected becomes true once any brand, series or property name is non-empty and not 全部,
    // and then stays true; it only drives the reset button.
    boolean hasSelected = false;
    if (!TextUtils.isEmpty(brand) && !"全部".equals(brand)) {
      hasSelected = true;
    }
    String series_id = (String) seriesText.getTag();
    String series = (String) seriesText.getText();
    if (!TextUtils.isEmpty(series_id)) {
      params.addBodyParameter("series", series_id);
    }
    if (!TextUtils.isEmpty(series) && !"全部".equals(series)) {
      hasSelected = true;
    } else {
      if (!hasSelected) {
        hasSelected = false;
      } else {
        hasSelected = true;
      }
    }

    // Each property with a selected id becomes a body parameter named p plus its goods_p; e.g.
    // goods_p "3" with selectId "7" sends p3=7, just as a brand tag of "12" sends brand=12.
    int count = propAdapter.getCount();
    for (int i = 0; i < count; i++) {
      ConditionMenuProp menuProp = (ConditionMenuProp) propAdapter.getItem(i);
      String key = menuProp.getSelectId();
      String name = menuProp.getSelectName();
      if (!TextUtils.isEmpty(key)) {
        params.addBodyParameter("p" + menuProp.getGoods_p(), key);
      }
      if (!TextUtils.isEmpty(name) && !"全部".equals(name)) {
        hasSelected = true;
      } else {
        if (!hasSelected) {
          hasSelected = false;
        } else {
          hasSelected = true;
        }
      }
    }

    // Example: brand text 全部, series text empty and one property with any other selectName gives
    // hasSelected true, so the reset button shows.
    if (hasSelected) {
      resetButton.setVisibility(View.VISIBLE);
    } else {
      resetButton.setVisibility(View.GONE);
    }

    // These fixed fields are appended after the selections on every count request.
    params.addBodyParameter("log_keyword", "SEARCH");
    params.addBodyParameter("osType", "Android");
    params.addBodyParameter("cityid", UserPrefs.getCityId());
    HttpRequest.send(params);
  }

  /**
   * Builds conditionItems and the property adapter from the server menu, then the brand list. With
   * a null or empty property list it returns before adding anything, leaving propAdapter and the
   * brand list unset.
   */
  void applyConditionMenu(ConditionMenu cqChooseConditionBean) {
    BrandLetter brand = cqChooseConditionBean.getBrand();
    List<ConditionMenuProp> prop = cqChooseConditionBean.getProps();

    if (prop == null || prop.size() <= 0) {
      return;
    }

    // Brand and series entries go first so that indexes 0 and 1 match onClick and property index +
    // 2 matches PropItemClickListener.
    ConditionItem brandItem = new ConditionItem();
    brandItem.setName("品牌");
    brandItem.setSelectId("");
    brandItem.setSelectName("全部");
    conditionItems.add(brandItem);

    ConditionItem seriesItem = new ConditionItem();
    seriesItem.setName("系列");
    seriesItem.setSelectId("");
    seriesItem.setSelectName("全部");
    conditionItems.add(seriesItem);

    for (int i = 0; i < prop.size(); i++) {
      ConditionItem item = new ConditionItem();
      item.setName(prop.get(i).getName());
      // Missing selections default to id "" and name 全部, the same values the reset button writes.
      item.setSelectId(TextUtils.isEmpty(prop.get(i).getSelectId()) ? "" : prop.get(i).getSelectId());
      item.setSelectName(TextUtils.isEmpty(prop.get(i).getSelectName()) ? "全部" : prop.get(i).getSelectName());

      conditionItems.add(item);
    }

    // The adapter holds the server's ConditionMenuProp objects, which then carry the live
    // selections read by requestResultCount and by the result-count click.
    propAdapter = new ConditionMenuAdapter(getActivity(), prop);
    listView.setAdapter(propAdapter);

    buildBrandList(brand);
  }

  /**
   * Walks the letters A to Z in order. A letter with a non-empty group adds a header BrandBean
   * named by the letter and then its brands, while letters gets every letter regardless. Example:
   * A with two brands and B with none gives brandList [A header, a1, a2, C header, ...], yet
   * letters still holds B.
   */
  private void buildBrandList(BrandLetter brand) {
    brandList = new ArrayList<>();
    letters = new ArrayList<>();

    List<BrandBean> a = brand.getA();
    if (a != null && a.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("A");
      brandList.add(brandh);
      brandList.addAll(a);
    }
    letters.add("A");

    List<BrandBean> b = brand.getB();
    if (b != null && b.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("B");
      brandList.add(brandh);
      brandList.addAll(b);
    }
    letters.add("B");

    List<BrandBean> c = brand.getC();
    if (c != null && c.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("C");
      brandList.add(brandh);
      brandList.addAll(c);
    }
    letters.add("C");

    List<BrandBean> d = brand.getD();
    if (d != null && d.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("D");
      brandList.add(brandh);
      brandList.addAll(d);
    }
    letters.add("D");

    List<BrandBean> e = brand.getE();
    if (e != null && e.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("E");
      brandList.add(brandh);
      brandList.addAll(e);
    }
    letters.add("E");

    List<BrandBean> f = brand.getF();
    if (f != null && f.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("F");
      brandList.add(brandh);
      brandList.addAll(f);
    }
    letters.add("F");

    List<BrandBean> g = brand.getG();
    if (g != null && g.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("G");
      brandList.add(brandh);
      brandList.addAll(g);
    }
    letters.add("G");

    List<BrandBean> h = brand.getH();
    if (h != null && h.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("H");
      brandList.add(brandh);
      brandList.addAll(h);
    }
    letters.add("H");

    List<BrandBean> i = brand.getI();
    if (i != null && i.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("I");
      brandList.add(brandh);
      brandList.addAll(i);
    }
    letters.add("I");

    List<BrandBean> j = brand.getJ();
    if (j != null && j.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("J");
      brandList.add(brandh);
      brandList.addAll(j);
    }
    letters.add("J");

    List<BrandBean> k = brand.getK();
    if (k != null && k.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("K");
      brandList.add(brandh);
      brandList.addAll(k);
    }
    letters.add("K");

    List<BrandBean> l = brand.getL();
    if (l != null && l.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("L");
      brandList.add(brandh);
      brandList.addAll(l);
    }
    letters.add("L");

    List<BrandBean> m = brand.getM();
    if (m != null && m.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("M");
      brandList.add(brandh);
      brandList.addAll(m);
    }
    letters.add("M");

    List<BrandBean> n = brand.getN();
    if (n != null && n.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandList.add(brandh);
      brandh.setBrand_name("N");
      brandList.addAll(n);
    }
    letters.add("N");

    List<BrandBean> o = brand.getO();
    if (o != null && o.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("O");
      brandList.add(brandh);
      brandList.addAll(o);
    }
    letters.add("O");

    List<BrandBean> p = brand.getP();
    if (p != null && p.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("P");
      brandList.add(brandh);
      brandList.addAll(p);
    }
    letters.add("P");

    List<BrandBean> q = brand.getQ();
    if (q != null && q.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("Q");
      brandList.add(brandh);
      brandList.addAll(q);
    }
    letters.add("Q");

    List<BrandBean> r = brand.getR();
    if (r != null && r.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("R");
      brandList.add(brandh);
      brandList.addAll(r);
    }
    letters.add("R");

    List<BrandBean> s = brand.getS();
    if (s != null && s.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("S");
      brandList.add(brandh);
      brandList.addAll(s);
    }
    letters.add("S");

    List<BrandBean> t = brand.getT();
    if (t != null && t.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("T");
      brandList.add(brandh);
      brandList.addAll(t);
    }
    letters.add("T");

    List<BrandBean> u = brand.getU();
    if (u != null && u.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("U");
      brandList.add(brandh);
      brandList.addAll(u);
    }
    letters.add("U");

    List<BrandBean> v = brand.getV();
    if (v != null && v.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("V");
      brandList.add(brandh);
      brandList.addAll(v);
    }
    letters.add("V");

    List<BrandBean> w = brand.getW();
    if (w != null && w.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("W");
      brandList.add(brandh);
      brandList.addAll(w);
    }
    letters.add("W");

    List<BrandBean> x = brand.getX();
    if (x != null && x.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("X");
      brandList.add(brandh);
      brandList.addAll(x);
    }
    letters.add("X");

    List<BrandBean> y = brand.getY();
    if (y != null && y.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("Y");
      brandList.add(brandh);
      brandList.addAll(y);
    }
    letters.add("Y");

    List<BrandBean> z = brand.getZ();
    if (z != null && z.size() > 0) {
      BrandBean brandh = new BrandBean();
      brandh.setBrand_name("Z");
      brandList.add(brandh);
      brandList.addAll(z);
    }
    letters.add("Z");
  }

  /**
   * Ignores a repeat of the current brand id, so no count request is sent for it; a null current
   * tag never matches, so the first choice always goes through.
   */
  public void setBrand(String id, String text) {
    String oldId = (String) brandText.getTag();
    if (oldId != null && oldId.equals(id)) {
      return;
    }
    brandText.setText(text);
    brandText.setTag(id);

    // Series choices depend on the brand, so series is enabled with dark text only for a non-empty
    // brand id and shown dim gray otherwise.
    if (!TextUtils.isEmpty(id)) {
      seriesLayout.setClickable(true);
      seriesHintText.setTextColor(Color.parseColor("#020202"));
    } else {
      seriesLayout.setClickable(false);
      seriesHintText.setTextColor(Color.parseColor("#808080"));
    }

    // Any brand change puts the series back to 全部 with no id.
    seriesText.setText("全部");
    seriesText.setTag(null);

    requestResultCount();
  }

  /**
   * Unlike setBrand, sends a count request even when the id is unchanged.
   */
  public void setSeries(String id, String text) {
    seriesText.setText(text);
    seriesText.setTag(id);
    requestResultCount();
  }

  /**
   * Stores the picked option in conditionItems at currentMenuIndex only; nothing on screen changes
   * until applySelection runs.
   */
  public void setSelectedOption(String key, String value) {
    conditionItems.get(currentMenuIndex).setSelectId(key);
    conditionItems.get(currentMenuIndex).setSelectName(value);
  }

  /**
   * Pushes the stored choice for currentMenuIndex to the screen: indexes 0 and 1 go through
   * setBrand and setSeries, and any other index copies it into the property at selectedPropIndex,
   * refreshes the list and recounts.
   */
  public void applySelection() {
    if (currentMenuIndex == 0) {
      setBrand(conditionItems.get(0).getSelectId(), conditionItems.get(0).getSelectName());
    } else if (currentMenuIndex == 1) {
      setSeries(conditionItems.get(1).getSelectId(), conditionItems.get(1).getSelectName());
    } else {
      ConditionMenuProp temp = (ConditionMenuProp) propAdapter.getItem(selectedPropIndex);
      temp.setSelectId(conditionItems.get(currentMenuIndex).getSelectId());
      temp.setSelectName(conditionItems.get(currentMenuIndex).getSelectName());
      propAdapter.notifyDataSetChanged();
      requestResultCount();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Analytics page tracking: onPageStart in onResume pairs with onPageEnd here, both keyed by
    // the class name.
    MobclickAgent.onPageEnd(ConditionFragment.class.getName());
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(ConditionFragment.class.getName());
  }

  @Override
  protected void restoreState(Bundle savedState) {
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.choose_watch_brand:
      // Set before the throttle check, so a throttled click still changes the target index.
      currentMenuIndex = 0;

      String temp = (String) brandText.getTag();
      if (temp == null) {
        temp = "";
      }

      // Rapid repeat taps are skipped; the picker receives the grouped brand list, the letters and
      // the current brand id, or "" if none is set.
      if (!ClickThrottle.isFastClick()) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", brandList);
        bundle.putSerializable("letters", letters);
        bundle.putString("brandId", temp);
        ((ChooseWatchFragment) getParentFragment()).restoreFilter(bundle, "brand");
      }
      break;
    case R.id.choose_watch_style:
      currentMenuIndex = 1;
      String brand_id = (String) brandText.getTag();
      // Without a brand id the series picker is not opened.
      if (brand_id == null || "".equals(brand_id)) {
        return;
      }
      String series_id = (String) seriesText.getTag();
      Bundle bundle = new Bundle();
      bundle.putString("brandId", brand_id);
      bundle.putString("seriesId", series_id);
      ((ChooseWatchFragment) getParentFragment()).restoreFilter(bundle, "series");
      break;
    case R.id.reset:
      // Reset clears the brand and series views, disables series and nulls every property
      // selection before recounting; conditionItems is set back to id "" and name 全部 afterwards.
      brandText.setText("全部");
      brandText.setTag(null);

      seriesText.setText("全部");
      seriesText.setTag(null);

      seriesLayout.setClickable(false);
      seriesHintText.setTextColor(Color.parseColor("#808080"));

      int count = propAdapter.getCount();
      for (int i = 0; i < count; i++) {
        ConditionMenuProp menuProp = (ConditionMenuProp) propAdapter.getItem(i);
        menuProp.setSelectId(null);
        menuProp.setSelectName(null);
      }

      propAdapter.notifyDataSetChanged();
      resetButton.setVisibility(View.GONE);

      // With every name cleared, the recount also leaves the reset button hidden.
      requestResultCount();

      for (int i = 0; i < conditionItems.size(); i++) {
        conditionItems.get(i).setSelectId("");
        conditionItems.get(i).setSelectName("全部");
      }
      break;
    case R.id.condition_result_count:
      LogReporter.sendEventLog(null, 2, "008", null, "0108013");
      // Only non-empty brand and series ids become extras.
      String _brandId = (String) brandText.getTag();
      String _seriesId = (String) seriesText.getTag();
      Intent i = new Intent(getActivity(), SearchResultActivity.class);
      if (!TextUtils.isEmpty(_brandId)) {
        i.putExtra("brandId", _brandId);
      }
      if (!TextUtils.isEmpty(_seriesId)) {
        i.putExtra("seriesId", _seriesId);
      }

      // goodsList names every p-key extra added; e.g. goods_p "5" with id "9" adds extra p5=9 and
      // goodsList [p5]. The list is left out when no property is selected.
      ArrayList<String> goodsList = new ArrayList<>();
      if (propAdapter != null) {
        int _count = propAdapter.getCount();
        for (int j = 0; j < _count; j++) {
          ConditionMenuProp item = (ConditionMenuProp) propAdapter.getItem(j);
          String id = item.getSelectId();
          if (!TextUtils.isEmpty(id)) {
            String goods_p = item.getGoods_p();
            i.putExtra("p" + goods_p, id);
            goodsList.add("p" + goods_p);
          }
        }
      }

      if (goodsList.size() != 0) {
        i.putExtra("goodsList", goodsList);
      }
      i.putExtra("animition", false);
      startActivity(i);
      break;
    }
  }

}
