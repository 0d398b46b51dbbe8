package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.SystemApplication;
import com.norratec.artifact.bean.ShareBean;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.ShareInfo;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.TryOnlineBean;
import com.norratec.artifact.lib.MyWebChromeClient;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.PackageUtil;
import com.norratec.artifact.utils.UserUtils;
import com.norratec.artifact.utils.Util;
import com.norratec.artifact.utils.share.WeiXinUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The one WebView in the layout. Link handling, back navigation and the login reload all act
     * on it.
     */
    private WebView webView;
    /**
     * Created once by getShareView around view_share. showSharePop shows it, and onClick dismisses
     * it after a share or a cancel.
     */
    PopupWindow pop_share;
    /**
     * Request code for the image chooser. onActivityResult only reacts to results carrying this
     * code.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Upload callback from the page while a chooser is open. Because it is non-null during that
     * time, openFileChooser ignores further requests until onActivityResult delivers a value and
     * clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Share data from the last successful postData answer. It is set to null before each new
     * request, so icons tapped before the answer arrives share nothing.
     */
    private ShareCheck shareCheck;
    /**
     * Content of the share popup, inflated once in initView and also the target of the slide-in
     * animation.
     */
    View view_share;

    /**
     * Error overlay. It is shown by onReceivedError and hidden when a page starts; while it is
     * visible, the back key no longer walks the web history.
     */
    private LinearLayout layout_error;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.webview;
    }

    /**
     * The order matters here: the share popup is built before any link can call showSharePop, and
     * both clients are attached before the first loadUrl at the end.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    protected void initView() {
        // The share SDK is set up here, before onClick asks it for any platform.
        ShareSDK.initSDK(this);
        view_share = View.inflate(getApplicationContext(), R.layout.share_layout, null);
        // Besides wiring the icon listeners, this call creates pop_share.
        getShareView(view_share);

        layout_error = (LinearLayout) findViewById(R.id.layout_error);
        layout_error.setVisibility(View.GONE);

        setTitle("出错了......");
        setButtonVisibility(View.VISIBLE, View.GONE, View.INVISIBLE);
        setTitleIcons(R.drawable.icon_back, 0, R.drawable.icon_more_new);
        // Only the first title-bar listener is given, and it closes the activity. The other two
        // are null.
        setTitleBarListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null, null);

        webView = (WebView) findViewById(R.id.view_web);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // The WebView calls whichever openFileChooser overload fits its platform level. The one-
        // and three-argument forms forward to the two-argument one, so there is a single place
        // that opens the chooser.
        webView.setWebChromeClient(new MyWebChromeClient(new WebChromeClient()) {
            // A request that arrives while mUploadMessage is still pending is dropped, and its
            // callback is never answered.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if (mUploadMessage == null) {
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    // The chooser always asks for images; acceptType is not used.
                    i.setType("image/*");
                    WebActivity.this.startActivityForResult(
                            Intent.createChooser(i, "File Chooser"),
                            FILECHOOSER_RESULTCODE);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    if (url.startsWith("dawan://")) {
                        String[] urlString = url.split("://", 2);
                        if (urlString.length == 2) {
                            // Each action check below puts the constant string first, so a missing
                            // actiontype matches no branch and the link does nothing.
                            TryOnlineBean bean = JSONObject.parseObject(urlString[1], TryOnlineBean.class);
                            if ("try".equals(bean.getActiontype())) {
                                // If the camera cannot be used, a toast asks for the camera
                                // permission and no screen opens.
                                if (!Util.isCameraCanUse()) {
                                    Toast.makeText(getApplicationContext(), "没相机权限，请开启", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(WebActivity.this, CameraFullActivity.class);
                                    intent.putExtra("animition", false);
                                    // The bean id is passed under the extra "bean".
                                    intent.putExtra("bean", bean.getId());
                                    startActivity(intent);
                                }
                            } else if ("oauthWechat".equals(bean.getActiontype())) {
                                // The flag is set after the login request starts. When this
                                // activity resumes, onResume sees the flag and reloads the page
                                // with the login URL.
                                WeiXinUtils.getInstance(WebActivity.this, getIntent()).getUserInfo();
                                SystemApplication.isWxLogin = true;
                            } else if ("index".equals(bean.getActiontype())) {
                                ActivityStack.getInstance().finishWorkActivity();
                            } else if ("share".equals(bean.getActiontype())) {
                                MobclickAgent.onEvent(WebActivity.this, "h_sail_share");
                                ConstantData.postCountData("h_sail_share");
                                // Type 6 opens a separate share screen. Every other type fetches
                                // share info and shows the popup.
                                if (bean.getType() == 6) {
                                    Intent intent = new Intent(WebActivity.this, CameraShareActivity.class);
                                    intent.putExtra("animition", false);
                                    intent.putExtra("type", bean.getType());
                                    intent.putExtra("id", bean.getId());
                                    startActivity(intent);
                                } else {
                                    // shareCheck is cleared first so a result from an earlier
                                    // share cannot be reused. postData runs asynchronously, so the
                                    // popup appears before its data is ready.
                                    shareCheck = null;
                                    postData(bean.getId(), bean.getType());
                                    showSharePop();
                                }
                            } else if ("filter".equals(bean.getActiontype())) {
                                Intent intent = new Intent(WebActivity.this, ChooseWatchActivity.class);
                                intent.putExtra("animition", false);
                                intent.putExtra("from", bean.getFrom());
                                startActivity(intent);
                            } else if ("citySelector".equals(bean.getActiontype())) {
                                Intent intent = new Intent(WebActivity.this, SelectCityActivity.class);
                                intent.putExtra("animition", false);
                                intent.putExtra("fromCenter", true);
                                startActivity(intent);
                            } else if ("webclose".equals(bean.getActiontype())) {
                                // The activity's own launch intent is returned with result code
                                // 20. The extra "login_result" is set only for act values
                                // "success" or "cancle"; any other act returns the intent without
                                // it.
                                Intent intent = getIntent();
                                if ("success".equals(bean.getAct())) {
                                    intent.putExtra("login_result", "success");
                                } else if ("cancle".equals(bean.getAct())) {
                                    intent.putExtra("login_result", "cancle");
                                }

                                setResult(20, intent);
                                finish();
                            } else if ("webclose".equals(bean.getActiontype())) {
                                Intent intent = getIntent();
                                if ("success".equals(bean.getAct())) {
                                    intent.putExtra("login_result", "success");
                                } else if ("cancle".equals(bean.getAct())) {
                                    intent.putExtra("login_result", "cancle");
                                }

                                setResult(20, intent);
                                finish();
                            } else if ("blank".equals(bean.getActiontype())) {//打开浏览器
                                // Hands the bean's url to whatever app handles viewing it, outside
                                // this WebView.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(bean.getUrl()));
                                intent.putExtra("animition", false);
                                startActivity(intent);
                            } else if ("back".equals(bean.getActiontype())) {//后退
                                finish();
                            }
                        }
                    } else if (url.startsWith("tel:")) {
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent.putExtra("animition", false);
                        startActivity(intent);
                    } else {
                        // 访问的地址带uid时把uid存起来
                        if (url.startsWith("http://")) {
                            Map<String, String> valueMap = Util.urlRequest(url);
                            if (valueMap.containsKey("uid") && !TextUtils.isEmpty(valueMap.get("uid"))) {
                                PreferencesUtils.putString("uid", valueMap.get("uid"));
                            }
                        }

                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (layout_error != null) {
                    layout_error.setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                if (layout_error != null) {
                    layout_error.setVisibility(View.VISIBLE);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Counts this page opening, both through the analytics SDK and through ConstantData.
        MobclickAgent.onEvent(this, "h_bgspeak");
        ConstantData.postCountData("h_bgspeak");

        // The page is loaded last, after both clients are attached, so links on the first page are
        // already intercepted.
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack() && !layout_error.isShown()) {
                webView.goBack();
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    public void onResume() {
    	// The flag is consumed once and cleared before loading, so later resumes do not reload the
    	// page. Nothing loads if no wechat token is stored.
    	if (SystemApplication.isWxLogin) {// 微信登录，登录成功后需要在刷新页面
		    SystemApplication.isWxLogin = false;
		    String code = UserUtils.getWxToken();
		    if (!TextUtils.isEmpty(code)) {
		    	String loginUrl = "http://api.app-host.example/oauth/getWechatAuth?code="
						+ UserUtils.getWxToken() + "&token="
						+ UserUtils.getToken() + "&flag=app&from=0&v="
						+ UserUtils.getVersion() + "&cityid="
						+ UserUtils.getCityId();
		    	webView.loadUrl(loginUrl);
		    }
		}
    	super.onResume();
    }

    /**
     * If the popup was never built, nothing happens. Otherwise it opens at the bottom of the
     * WebView and then slides up.
     */
    private void showSharePop() {
        if (pop_share != null) {
            pop_share.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
            pop_share.setOutsideTouchable(false);
            popStartAnimation(view_share);
        }
    }

    /**
     * Registers this activity as the click listener for the cancel text and the eight platform
     * icons; onClick tells them apart by view id. The popup is then built around the field
     * view_share, not the view parameter, so callers pass view_share.
     */
    private void getShareView(View view) {
        TextView cancle_share = (TextView) view.findViewById(R.id.cancle_share);
        cancle_share.setVisibility(View.VISIBLE);
        cancle_share.setOnClickListener(this);
        ImageView view_share_wechat_circle = (ImageView) view.findViewById(R.id.wechat_circle);
        view_share_wechat_circle.setOnClickListener(this);
        ImageView view_share_wechat_friend = (ImageView) view.findViewById(R.id.wechat);
        view_share_wechat_friend.setOnClickListener(this);
        ImageView view_share_qq = (ImageView) view.findViewById(R.id.qq);
        view_share_qq.setOnClickListener(this);
        ImageView view_share_qzone = (ImageView) view.findViewById(R.id.qzone);
        view_share_qzone.setOnClickListener(this);
        ImageView view_share_sina = (ImageView) view.findViewById(R.id.sina);
        view_share_sina.setOnClickListener(this);
        ImageView view_share_douban = (ImageView) view.findViewById(R.id.douban);
        view_share_douban.setOnClickListener(this);
        ImageView view_share_instagram = (ImageView) view.findViewById(R.id.instagram);
        view_share_instagram.setOnClickListener(this);
        ImageView view_share_yinxiang = (ImageView) view.findViewById(R.id.evernote);
        view_share_yinxiang.setOnClickListener(this);

        pop_share = new PopupWindow(view_share, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pop_share.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is made focusable and given a transparent background.
        pop_share.setFocusable(true);
    }

    /**
     * Starts one self-height below the view's resting place and moves to zero, so the view slides
     * up into place over 200 ms.
     */
    public static void popStartAnimation(View view) {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(200);
        view.startAnimation(ta);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_circle:// 微信朋友圈
                if (!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")) {
                    Toast.makeText(WebActivity.this, "请先安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    if (shareCheck != null) {
                        MobclickAgent.onEvent(this, "info_wxpar");
                        ConstantData.postCountData("info_wxpar");
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        // For the timeline share, title and description go into the title, joined
                        // by a newline, and no separate text is set.
                        sp.setTitle(shareCheck.getTitle() + "\n" + shareCheck.getDesc());// 标题
                        sp.setUrl(shareCheck.getUrl());
                        sp.setImageUrl(shareCheck.getImage());
                        Platform wechat_circle = ShareSDK.getPlatform(WebActivity.this, "WechatMoments");
                        wechat_circle.share(sp);
                        pop_share.dismiss();
                    }
                }
                break;
            case R.id.wechat:// 微信好友
                if (!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")) {
                    Toast.makeText(WebActivity.this, "请先安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    if (shareCheck != null) {
                        MobclickAgent.onEvent(this, "info_wx");
                        ConstantData.postCountData("info_wx");
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle(shareCheck.getTitle());// 标题
                        sp.setUrl(shareCheck.getUrl());
                        sp.setText(shareCheck.getDesc());// 描述(内容)
                        sp.setImageUrl(shareCheck.getImage());
                        Platform wechat_friend = ShareSDK.getPlatform(WebActivity.this, "Wechat");
                        wechat_friend.share(sp);
                        pop_share.dismiss();
                    }
                }
                break;
            case R.id.sina:// 新浪微博
                if (shareCheck != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    // Weibo goes through WbShareActivity with title, description and the weibo
                    // tail joined into one title string and no URL.
                    shareInfo.setTitle(shareCheck.getTitle() + shareCheck.getDesc() + shareCheck.getWeibo_tail());
                    shareInfo.setImage(shareCheck.getImage());
                    Intent wbIntent = new Intent(WebActivity.this, WbShareActivity.class);
                    wbIntent.putExtra("shareInfo", shareInfo);
                    wbIntent.putExtra("animition", false);
                    startActivity(wbIntent);
                    MobclickAgent.onEvent(this, "info_weibo");
                    ConstantData.postCountData("info_weibo");
                    pop_share.dismiss();
                }
                break;
            case R.id.qq:// QQ好友
                if (shareCheck != null) {
                    MobclickAgent.onEvent(this, "info_qq");
                    ConstantData.postCountData("info_qq");
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(shareCheck.getTitle());// 标题
                    // For this platform the link goes in the title URL, not the page URL.
                    sp.setTitleUrl(shareCheck.getUrl());
                    sp.setText(shareCheck.getDesc());// 描述(内容)
                    sp.setImageUrl(shareCheck.getImage());

                    Platform qq = ShareSDK.getPlatform(WebActivity.this, "QQ");
                    qq.share(sp);
                    pop_share.dismiss();
                }
                break;
            case R.id.qzone:// qq空间
                if (shareCheck != null) {
                    MobclickAgent.onEvent(this, "info_qqkj");
                    ConstantData.postCountData("info_qqkj");
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(shareCheck.getTitle());
                    sp.setUrl(shareCheck.getUrl());
                    sp.setText(shareCheck.getDesc());
                    sp.setImageUrl(shareCheck.getImage());
                    Platform qzone = ShareSDK.getPlatform(WebActivity.this, "QZone");
                    qzone.share(sp);
                    pop_share.dismiss();
                }
                break;
            case R.id.douban:// 豆瓣
                MobclickAgent.onEvent(this, "h_sail_douban");
                ConstantData.postCountData("h_sail_douban");
                if (shareCheck != null) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText(shareCheck.getTitle() + "\n" + shareCheck.getDesc() + shareCheck.getUrl());
                    sp.setImageUrl(shareCheck.getImage());
                    Platform douban = ShareSDK.getPlatform(WebActivity.this, "Douban");
                    // The stored account for this platform is removed before every share.
                    douban.removeAccount();
                    douban.share(sp);
                    pop_share.dismiss();
                }
                break;
            case R.id.instagram:// instagram

                if (!PackageUtil.isInstalled(getApplicationContext(), "com.instagram.android")) {
                    Toast.makeText(WebActivity.this, "请先安装Instagram", Toast.LENGTH_SHORT).show();
                } else {
                    if (shareCheck != null) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        // Only the image is passed on this path.
                        sp.setImageUrl(shareCheck.getImage());
                        Platform instagram = ShareSDK.getPlatform(WebActivity.this, "Instagram");
                        instagram.share(sp);
                        pop_share.dismiss();
                    }
                }
                break;
            case R.id.evernote:// 印象笔记
                MobclickAgent.onEvent(this, "h_sail_yinxiang");
                ConstantData.postCountData("h_sail_yinxiang");
                // The toast appears only when neither of the two package names is installed.
                if (!PackageUtil.isInstalled(getApplicationContext(), "com.evernote.world") && !PackageUtil.isInstalled(getApplicationContext(), "com.evernote")) {
                    Toast.makeText(WebActivity.this, "请先安装印象笔记", Toast.LENGTH_SHORT).show();
                } else {
                    if (shareCheck != null) {
                        Platform.ShareParams sp = new Platform.ShareParams();

                        sp.setTitle(shareCheck.getTitle()); // 标题
                        sp.setText(shareCheck.getDesc() + shareCheck.getUrl()); // 内容
                        sp.setImageUrl(shareCheck.getImage()); // 用于展示的缩略图
                        Platform yinxiang = ShareSDK.getPlatform(WebActivity.this, "Evernote");
                        yinxiang.share(sp);
                        pop_share.dismiss();
                    }
                }
                break;
            // The popup closes without sharing, and the cancel is counted.
            case R.id.cancle_share:
                MobclickAgent.onEvent(this, "h_sail_share_no");
                ConstantData.postCountData("h_sail_share_no");
                pop_share.dismiss();
                break;
        }
    }

    /**
     * The request is a POST, but all parameters travel in the query string. The answer arrives
     * later through the callback. Its errcode "000" stores the share data through
     * dealResponseData. Any other code shows a failure toast, and a network error shows the
     * network_error string.
     */
    private void postData(String id, int type) {
        HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
        String requestUrl = "https://api.app-host.example/share/info?token=" + UserUtils.getToken()
                + "&type=" + type + "&id=" + id + "&v=" + UserUtils.getVersion();

        HttpRequestCallBack<ShareJson> requestCallBack = new HttpRequestCallBack<ShareJson>(new JsonParser(), ShareJson.class) {
            @Override
            protected void handleResult(HttpResponseInfo<ShareJson> responseInfo) {
                ShareJson result = responseInfo.result;
                String status = result.getErrcode();
                if ("000".equals(status)) {
                    dealResponseData(result.getResult());
                } else {
                    Toast.makeText(WebActivity.this, "查询分享信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void handleError(HttpException e, String msg) {
                Toast.makeText(WebActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        };

        HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);

        com.palm6.framework.http.request.HttpRequest.send(params);

    }

    /**
     * Keeps only the check part of the answer, which is what onClick reads.
     */
    private void dealResponseData(ShareBean shareBean) {
        shareCheck = shareBean.getCheck();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

}
