/*
 * Shows either the about-us page or the service terms page in a WebView, chosen by the "from"
 * intent extra. initView reads that extra into fromType, sets the title and configures the
 * WebView. loadData shows the loading view and passes fromType to loadContent, which builds a POST
 * request whose response goes to AboutusCallBack. The back key steps back through WebView history
 * before any other handling.
 */
package com.norratec.artifact.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.AboutUsBean;
import com.norratec.artifact.bean.AboutUsJson;
import com.norratec.artifact.util.UserPrefs;

public class AboutusActivity extends BaseActivity{

    WebView webView;
    AboutUsBean aboutUsBean;

    private String fromType;


    /**
     * 加载内容
     * @param fromType 来源类型
     */
    private void loadContent(String fromType) {
        HttpMethod method = HttpMethod.POST; //参数值设置成POST还是 GET
        AboutusCallBack callBack;
        String aboutusUrl;
        // Both URLs add the stored token and version as query parameters. Only "aboutus" and
        // "service" produce a request.
        if ("aboutus".equals(fromType)) { //关于我们接口
            aboutusUrl = "http://api.shop.example"
                    + "/initApi/aboutus?token="
                    + UserPrefs.getToken() + "&v="
                    + UserPrefs.getVersion();
        } else if("service".equals(fromType)){ //服务条款
            aboutusUrl = "http://api.shop.example"
                    + "/initApi/terms?token="
                    + UserPrefs.getToken() + "&v="
                    + UserPrefs.getVersion();
        }else{
            // Any other value, null included, sends nothing and swaps the loading view that
            // loadData just showed for the empty layout.
            setLoadingVisibility(View.GONE);
            setEmptyLayoutVisibility(View.VISIBLE);
            return;
        }
        // The callback gets this activity and a JSON parser bound to AboutUsJson, so the response
        // is parsed into that type.
        callBack = new AboutusCallBack(this, new JsonParser(), AboutUsJson.class);
        HttpRequestParams params = new HttpRequestParams(method, aboutusUrl, callBack);
        HttpRequest.send(params);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initView() {

        webView = (WebView) findViewById(R.id.webView);

        // loadData passes this field to loadContent, so it depends on this assignment. With no
        // extra the field stays null and loadContent shows the empty layout.
        fromType = getIntent().getStringExtra("from");
        if (fromType != null && "aboutus".equals(fromType)) {
            setTitle("关于我们");
        }
        // 跳转服务条款页面
        if (fromType != null && "service".equals(fromType)) {
            setTitle("示例商城服务条款");
        }
        setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new AboutusChromeClient(this, new WebChromeClient()));
        webView.setWebViewClient(new AboutusWebViewClient(this));

    }


    //实现当点击返回按钮时，webView界面自动退回上一层界面，不退出程序
    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        // Only the first, unrepeated down event of a back press is consumed, and only while the
        // WebView has history. Other key events go to the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN
                && webView.canGoBack()) {
            webView.goBack();
            // After going back, both overlay views are hidden so the earlier page is visible.
            setLoadingVisibility(View.GONE);
            setEmptyLayoutVisibility(View.GONE);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
        setLoadingVisibility(View.VISIBLE);
        setEmptyLayoutVisibility(View.GONE);
        loadContent(fromType);

    }
}
