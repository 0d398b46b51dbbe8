/*
 * Splash screen that posts an alert-list request after one second and a start-image request after
 * two, starting location in the meantime. On any outcome the start-image callback calls
 * goToNextScreen. That method opens the city picker on the first run and the home screen
 * otherwise, and attaches the alert data if its response has already arrived. It then either
 * launches at once or shows the start image for three seconds first. The Back key is swallowed so
 * that the user cannot leave before the launch.
 */
package com.norratec.artifact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.activity.SelectCityActivity;
import com.norratec.artifact.bean.AlertSaleBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.StartImage;
import com.norratec.artifact.bean.StartImageJson;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.BaiduLocationManager;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.UserPrefs;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用启动时出现的启动页面，加载启动图后进入首页或选择城市页面
 * 
 */
public class SplashActivity extends Activity {

    ImageView splashAdView;
    /**
     * Set by StartImageCallback and AlertSaleCallback; each stays null if its response fails or
     * has not arrived.
     */
    StartImage startImage;
    AlertSaleBean alertSale;

    boolean guideShown;

    /** 监听返回键事件，对其拦截，使得本页面不能返回 */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes only the first key-down of Back; repeats and key-up events go to the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        LogReporter.sendPageViewLog(null, "001", null);

        splashAdView = (ImageView) findViewById(R.id.splash_ad);
        splashAdView.setVisibility(View.GONE);
        splashAdView.setVisibility(View.VISIBLE);
        splashAdView.setImageResource(R.drawable.transparent);
        scheduleStartTasks();
    }

    private void scheduleStartTasks() {
        // Both tasks run on the main thread through the view's handler, so the alert request
        // always starts one second before the start-image request.
        splashAdView.postDelayed(new AlertRequestTask(this), 1000);
        splashAdView.postDelayed(new StartConfigRequestTask(this), 2000);
        BaiduLocationManager.getInstance(this);
        BaiduLocationManager.startLocation();
    }

    final void requestAlerts() {
        String path = "http://api.shop.example/v3/AlertActivityApi/List?token=" + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion() + "&api_version=2.9.2";
        HttpRequestParams params = new HttpRequestParams(HttpMethod.GET, path, new AlertSaleCallback(this, new JsonParser(), ResultBean.class));
        HttpRequest.send(params);
    }

    final void requestStartImage() {
        String url = "http://api.shop.example/menuApi/appStartConfig?type=android&w=" + AppConstants.screenWidth + "&h=" + AppConstants.screenHeight;
        StartImageCallback callback = new StartImageCallback(this, new JsonParser(), StartImageJson.class);
        HttpRequestParams params = new HttpRequestParams(HttpMethod.GET, url, callback);
        HttpRequest.send(params);
    }

    /** 根据是否显示过引导页面跳转到下一页面 */
    final void goToNextScreen() {
        Intent intent;
        guideShown = PreferencesUtils.getBoolean("guide", false);
        // The first-run flag is set as soon as it is read, so only the first launch goes to
        // SelectCityActivity, even if that launch is cut short.
        if (!guideShown) {
            intent = new Intent(this, SelectCityActivity.class);
            PreferencesUtils.putBoolean("guide", true);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }

        // 将入口标志、动画标志和活动信息传给下一页面
        intent.putExtra("referrer", "001");
        intent.putExtra("animition", false);
        // alertSale is null here when the alert request failed, returned no usable result or had
        // not finished yet.
        intent.putExtra("alertsale", alertSale);

        // An empty image URL is treated like no start image, and the next screen launches without
        // delay.
        if (startImage != null && !TextUtils.isEmpty(startImage.getImages_url())) {
            ImageLoader.getInstance().displayImage(startImage.getImages_url(), splashAdView);
            final Timer timer = new Timer();
            final TimerTask launchTask = new DelayedLaunchTask(this, intent);
            // The timer is cancelled in finally after the launch, so its thread ends even if the
            // launch throws.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        launchTask.run();
                    } finally {
                        timer.cancel();
                    }
                }
            }, 3000);
        } else {
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
}
