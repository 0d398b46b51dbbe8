/*
 * Shows the watch models of one series in a list and opens a product page for a tapped model. The
 * series id and name arrive as the "series_id" and "series_name" intent extras. loadData shows the
 * name and posts the id to the search API, and the callback hands the parsed list to
 * dealHotResponseData, which installs a fresh ModelAdapter. Item clicks read the ModelBean back
 * from that adapter and pass its id to ChooseProductWebActivity as "id". A side SlideMenu is
 * toggled by the image button, and the back key closes it before the activity handles back itself.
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
import com.norratec.artifact.adapter.ModelAdapter;
import com.norratec.artifact.bean.ChooseModelJson;
import com.norratec.artifact.bean.ModelBean;
import com.norratec.artifact.mview.SlideMenu;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;
import com.norratec.artifact.utils.UserUtils;

import java.util.List;

/**
 * 选择 型号 
 */
public class ChooseModelActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;

    private SlideMenu slideMenu;
    private ImageView image_view;

    private TextView brandNameView = null;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_series;
    }

    @Override
    protected void initView() {
        slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
        image_view = (ImageView) findViewById(R.id.image_view);

        RelativeLayout centerLayout = (RelativeLayout) findViewById(R.id.center_layout);
        ViewGroup.LayoutParams params = centerLayout.getLayoutParams();
        // Narrows the center panel to the screen width minus the pixel value DpUtils.dip2px
        // returns for 65. For example, a 1080-pixel screen where dip2px gives 195 leaves a panel
        // 885 pixels wide.
        params.width = ConstantData.displayWidthPixels- DpUtils.dip2px(this, 65);
        centerLayout.setLayoutParams(params);

        setTitle("选表");
        setButtonVisibility(View.VISIBLE, View.GONE, View.INVISIBLE);

        brandNameView = (TextView) findViewById(R.id.view_brand_name);

        mListView = (ListView) findViewById(R.id.choose_watchlist);
    }

    @Override
    protected void initListener() {
        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMenu();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads the row's bean from whatever adapter dealHotResponseData last installed.
                // Rows with a null bean or a null id are ignored, so tapping them opens nothing.
                ModelBean content = (ModelBean) mListView.getAdapter().getItem(position);
                if (content != null && content.getId() != null) {
                    Intent intent = new Intent(ChooseModelActivity.this, ChooseProductWebActivity.class);
                    intent.putExtra("animition", false);
                    // The model id becomes the "id" extra, which ChooseProductWebActivity puts
                    // into the product page URL.
                    intent.putExtra("id", content.getId());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void loadData() {
        // Relies on initView having already assigned brandNameView; if it has not, setText fails
        // with a null reference.
        Intent intent = getIntent();
        String seriesId = intent.getStringExtra("series_id");
        String seriesName = intent.getStringExtra("series_name");
        brandNameView.setText(seriesName);
        postData(seriesId);
    }

    /**
     * Toggles the side menu: when the main screen is showing it opens the menu and shows
     * image_view, otherwise it closes the menu and hides image_view.
     */
    public void openMenu() {
        if (slideMenu.isMainScreenShowing()) {
            slideMenu.openMenu();
            image_view.setVisibility(View.VISIBLE);
        } else {
            slideMenu.closeMenu();
            image_view.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isdiss;
        // Only the first ACTION_DOWN of the back key is intercepted; key repeats, ACTION_UP and
        // other keys go straight to the default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // While the menu is open, back only closes it through the toggle and consumes the
            // event, so the activity stays open.
            if (!slideMenu.isMainScreenShowing()) {
                // 点击侧滑
                openMenu();
                isdiss = true;
            } else {
                isdiss = super.dispatchKeyEvent(event);
            }
        } else {
            isdiss = super.dispatchKeyEvent(event);
        }
        return isdiss;
    }

    @Override
    public void onClick(View view) {
        // Only the layout_try_online id is handled; clicks from any other view fall through the
        // switch and do nothing.
        switch (view.getId()){
            case R.id.layout_try_online:
                Intent intent = new Intent(this,TryOnlineWebActivity.class);
                intent.putExtra("animition", false);
                startActivity(intent);
                break;
        }
    }

    /**
     * 发起网络请求  查询型号
     */
    private void postData(String id) {
        HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
        // The user token travels in the query string, while the series id and the "type"=model
        // marker go in the POST body.
        String requestUrl = "http://api.shop.example/searchApi/screenPchile?token=" + UserUtils.getToken();
        HttpRequestCallBack<ChooseModelJson> requestCallBack = new HttpRequestCallBack<ChooseModelJson>(new JsonParser(), ChooseModelJson.class) {
            @Override
            protected void handleResult(HttpResponseInfo<ChooseModelJson> responseInfo) {
                ChooseModelJson result = responseInfo.result;
                String status = result.getErrcode();
                // Status "000" fills the list, "008" only shows a no-data toast, and any other
                // code shows a failure toast; in both error cases the list keeps its previous
                // adapter.
                if ("000".equals(status)) {
                    dealHotResponseData(result.getResult());
                } else if ("008".equals(status)) {
                    Toast.makeText(ChooseModelActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChooseModelActivity.this, "查询型号失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void handleError(HttpException error, String msg) {
                // A transport failure shows the shared network-error string and leaves the list as
                // it was.
                Toast.makeText(ChooseModelActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        };
        HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
        params.addBodyParameter("type", "model");
        params.addBodyParameter("id", id);
        com.palm6.framework.http.request.HttpRequest.send(params);
    }

    /**
     * 处理网络请求返回数据
     *
     * @param list
     */
    private void dealHotResponseData(List<ModelBean> list) {
        // Each successful response replaces the whole adapter rather than updating the existing
        // one.
        ModelAdapter adapter = new ModelAdapter(this, list);
        mListView.setAdapter(adapter);
    }


}
