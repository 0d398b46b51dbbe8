/*
 * Base class for screens. onCreate sets the content view, looks up optional shared views by id,
 * then calls the subclass hooks initData, initView, initListener and loadData in that order. The
 * title bar, share-popup anchor, loading layout and empty layout may be absent from a layout. Each
 * view setter therefore checks its view for null and does nothing when the view is missing. Every
 * activity is added to ActivityStack on create and removed in finish, and onPause and onResume
 * forward to the analytics and push SDKs. requestUserAuth posts device identifiers with a token
 * callback while showing the loading layout.
 */
package com.norratec.artifact;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.utils.LogUtils;
import com.norratec.artifact.bean.UserTokenJson;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.InstallationIdentifier;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Return a layout resource id, or -1 to supply the view through getCustomLayoutView instead.
     */
    public abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void loadData();
    /**
     * Created by initPopup only when the layout contains setting_button; otherwise it stays null,
     * so callers must check it.
     */
    public SharePopupWindow popupWindow;

    public String infoTitle;

    String subTitleText="";
    /**
     * Only assigns fields; no view is updated here.
     */
    public void setTextInfo(String infoTitle,String subTitleText,String footer){
        this.infoTitle =infoTitle;
        this.subTitleText =subTitleText;
        this.footerText = footer;
    }

    private String footerText = "";

    /**
     * Consulted only when getLayoutId returns -1, and returning null then makes onCreate throw.
     */
    protected View getCustomLayoutView() {
        return null;
    }

    public View getAnchorView() {
        return anchorView;
    }

    private View anchorView;

    @Override
    public void finish() {
        ActivityStack.getInstance().removeActivity(this);
        super.finish();
        // A missing extra counts as true, so the exit animation plays unless the starting intent
        // set it to false. The transition is requested right after super.finish, as the platform
        // requires for it to apply to this activity.
        if (getIntent().getBooleanExtra("animition", true)) {
            overridePendingTransition(R.anim.zoomfadeout, R.anim.zoomfadein);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("taginfo:activity", "===============onStart==========" + getClass().getName());
        ActivityStack.getInstance().addActivity(this);
        int layoutId = getLayoutId();

        // The -1 path fails with a RuntimeException before any init step runs if no custom view is
        // given.
        if (layoutId == -1) {
            View customView = getCustomLayoutView();
            if (customView == null) {
                throw new RuntimeException("getResLayoutId返回-1的情况下getResLayoutView不能返回null");
            }
            this.setContentView(customView);
        } else {
            this.setContentView(layoutId);
        }
        // Order matters: the lookups need the content view to be set, and the subclass hooks run
        // afterwards so they can use the title-bar, popup and error-view setters.
        initTitleBar();
        initPopup();
        initErrorView();
        initData(savedInstanceState);
        initView();
        initListener();
        loadData();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("taginfo:activity", "===============onDestroy==========" + getClass().getName());

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("taginfo:activity", "===============onPause==========" + getClass().getName());
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("taginfo:activity", "===============onResume==========" + getClass().getName());
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i("taginfo:activity", "===============onStart==========" + getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("taginfo:activity", "===============onStop==========" + getClass().getName());
    }


    private TextView titleView;
    private ImageView backButton;
    private RelativeLayout rightLayout;
    private ImageView rightIcon;
    private ImageView secondaryButton;
    private TextView rightText;
    private RelativeLayout headerLayout;

    private void initTitleBar() {
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        // 回退按钮
        backButton = (ImageView) findViewById(R.id.backButton);
        // 第一个Title
        titleView = (TextView) findViewById(R.id.titleView);
        rightLayout = (RelativeLayout) findViewById(R.id.sub_rightButtonLayout);
        // Title图标
        rightIcon = (ImageView) findViewById(R.id.icon_button);
        rightText = (TextView) findViewById(R.id.text_view_button);
        secondaryButton = (ImageView) findViewById(R.id.secondaryButton);

        // The app name is the default title until a subclass calls setTitle.
        String title = getString(R.string.app_name);
        if (titleView != null) {
            titleView.setText(title);
        }

        if (backButton != null) {
            // Default back action, which setTitleBarListeners can replace with a non-null
            // listener.
            backButton.setOnClickListener(new ExitClickListener(this));
        }

        // Caps the title width at the screen width minus 100dp. If dp2px returns 300, a 1080px
        // screen gives 780px. The cap is skipped when the result is not positive.
        int width = ScreenUtils.getWindowWidth(this) - DensityUtils
                .dp2px(this, 100);
        if (width > 0 && titleView != null) {
            titleView.setMaxWidth(width);
        }

    }

    /**
     * 注意：--如果需要显示左右按钮，则需要在系更细的时候进行设置
     */
    public void setTitleIcons(int resId, int sizeRes, int backRes) {

        if (backButton != null && resId > 0)
            backButton.setImageResource(resId);
        if (rightIcon != null && backRes > 0)
            rightIcon.setImageResource(backRes);
        if (secondaryButton != null && sizeRes > 0)
            secondaryButton.setImageResource(sizeRes);
    }

    /**
     * visibility applies to the right icon; visibilityText and info apply to the right text view.
     */
    public void setRightButton(int visibility, int visibilityText, String info) {
        if (rightIcon != null)
            rightIcon.setVisibility(visibility);
        if (rightText != null) {
            rightText.setVisibility(visibilityText);
            rightText.setText(info);
        }
    }

    /**
     * 设置顶部按钮点击事件。如不需要，则传null，不会设置。
     */
    public void setTitleBarListeners(View.OnClickListener backListener,
                                     View.OnClickListener secondaryListener, View.OnClickListener rightListener) {

        if (backButton != null && backListener != null) {
            backButton.setOnClickListener(backListener);
        }

        if (secondaryButton != null && secondaryListener != null) {
            secondaryButton.setOnClickListener(secondaryListener);
        }

        if (rightLayout != null && rightListener != null) {
            rightLayout.setOnClickListener(rightListener);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // This overloads Activity.setTitle(CharSequence) rather than overriding it, so a
        // non-String CharSequence goes to the platform method. A null title keeps the current
        // text, while an empty string clears it.
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
    }

    public String titleText;

    /**
     * Only stores the value; the title view changes only through setTitle.
     */
    public void setTitleText(String title) {
        this.titleText = title;
    }

    /**
     * 设置顶部布局是否可见
     */
    public void setHeaderVisibility(int visibility) {
        if (headerLayout != null) {
            headerLayout.setVisibility(visibility);
        }
    }

    /**
     * 设置顶部标题按钮是否可见。
     * <p/>
     * 如果要改变按钮显示的图标，在子类调用父类方法之后在设置图标
     */
    public void setButtonVisibility(int backVisibility, int sizeVisibility,
                                    int rightVisibility) {
        if (backButton != null) {
            backButton.setVisibility(backVisibility);
        }
        if (secondaryButton != null)
            secondaryButton.setVisibility(sizeVisibility);
        if (rightLayout != null) {
            rightLayout.setVisibility(rightVisibility);
        }
    }

    private LinearLayout emptyLayout;
    private RelativeLayout loadingLayout;
    private TextView retryButton;

    private void initErrorView() {
        loadingLayout = (RelativeLayout) findViewById(R.id.reloadingLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        retryButton = (TextView) findViewById(R.id.retry_button);
        // Default retry action; subclasses can replace it through setRetryListener.
        setRetryListener(new LoginClickListener(this));
        // Both layouts start hidden, and it is up to subclasses to show them during loads or on
        // empty results.
        setLoadingVisibility(View.GONE);
        setEmptyLayoutVisibility(View.GONE);
    }


    public boolean isEmptyLayoutShowing() {
        return emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置空数据view是否显示
     */
    public void setEmptyLayoutVisibility(int visibility) {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(visibility);
        }
    }

    /**
     * 设置重新尝试按钮事件
     */
    public void setRetryListener(View.OnClickListener listener) {
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置进度条是否显示
     */
    public void setLoadingVisibility(int visibility) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(visibility);
        }
    }

    /**
     * Package-private, so only classes in this package can start the request.
     */
    void requestUserAuth(Context context) {
        setLoadingVisibility(View.VISIBLE);
        setEmptyLayoutVisibility(View.GONE);
        String deviceId = ScreenUtils.getDeviceId2(context);
        String androidId = ScreenUtils.getAndroidId(context);
        // The installation id, with its dashes removed, is used only when both the device id and
        // the Android id are empty. An empty androidId is still sent as it is.
        if (TextUtils.isEmpty(deviceId)
                && TextUtils.isEmpty(androidId)) {
            deviceId = InstallationIdentifier.getInstallationId(context)
                    .replace("-", "");
        }
        // Only the model name is URL-encoded; the other query values are appended raw.
        String params = "https://api.app.example/userApi/getUserAuth?osType=android&deviceType="
                + URLEncoder.encode(Build.MODEL) + "&imei=" + deviceId
                + "&android_id=" + androidId + "&v="
                + UserPrefs.getVersion() + "&ttimeToken="
                + UserPrefs.getToken();

        // Sent as a POST with all parameters in the URL, and the JSON reply is parsed into
        // UserTokenJson for UserTokenCallback. Nothing in this method hides the loading layout
        // again.
        HttpRequestParams requestParams = new HttpRequestParams(
                HttpMethod.POST, params, new UserTokenCallback(
                this, new JsonParser(), UserTokenJson.class));
        HttpRequest.send(requestParams);
    }
    private void initPopup() {
        // The anchor is hidden as soon as it is found, and the popup is still attached to it.
        anchorView = findViewById(R.id.setting_button);
        if(anchorView==null){
            return;
        }
        anchorView.setVisibility(View.GONE);
        popupWindow = new SharePopupWindow(this,anchorView);
    }
}
