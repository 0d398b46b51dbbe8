/*
 * Builds a product detail screen around a list whose header holds a square image gallery and a
 * hidden web view. Two popups hang off the screen: a small bottom popup built in initView and
 * shown by tapping the root layout, and a purchase popup created on the first tap of the buy
 * button. All clicks go through onClick, and dispatchKeyEvent makes the back key close an open
 * popup before the screen itself handles it.
 */
package com.norratec.artifact.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.InformationAdapter;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.view.AutoScrollGallery;
import com.norratec.artifact.view.popupwindow.BottomPopupWindow;

public class GuideShoppingDetailActivity extends BaseActivity implements View.OnClickListener{


    private RelativeLayout bottomBar;
    private ImageView backButton;
    private TextView buyButton;
    private RelativeLayout buyLayout;
    private ImageView shareButton;
    private RelativeLayout rootLayout;
    private ListView listView;
    private View popupView;
    private BottomPopupWindow shoppingPopup;


    private AutoScrollGallery headerGallery;
    private RelativeLayout headerLayout;
    private LinearLayout webContainer;

    private WebView webView;

    private RelativeLayout cartLayout;
    private ImageView cartIcon;
    private TextView cartText;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_item_detail;
    }


    @Override
    protected void initView() {

        // popupView must be inflated before createBottomPopup, because that popup wraps this view.
        popupView = View.inflate(getApplicationContext(), R.layout.popup,null);

        createBottomPopup();

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        buyButton = (TextView) findViewById(R.id.tv_buy);

        buyLayout = (RelativeLayout) findViewById(R.id.layout_buy);
        cartLayout = (RelativeLayout) findViewById(R.id.layout_cart);
        cartIcon = (ImageView) findViewById(R.id.icon_cart);
        cartText = (TextView) findViewById(R.id.tv_cart);

        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom_bar);
        backButton = (ImageView) findViewById(R.id.id_back_button4);
        shareButton = (ImageView) findViewById(R.id.id_share_button);

        listView = (ListView) findViewById(R.id.listView);

        View headerView = View.inflate(this, R.layout.shopping_box_header, null);
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.layout_header2);
        headerGallery = (AutoScrollGallery) headerView.findViewById(R.id.auto_container);

        webContainer = (LinearLayout) headerView.findViewById(R.id.layout_webview);
        // The web container starts hidden, so the header shows only the gallery until something
        // makes it visible.
        webContainer.setVisibility(View.GONE);
        webView = (WebView) headerView.findViewById(R.id.web_info);

        // The gallery and its header layout are both given a height equal to the window width,
        // making them square. On a 1080-pixel-wide screen, each is 1080 pixels tall.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) headerGallery.getLayoutParams();
        params1.height = ScreenUtils.getWindowWidth(this);
        headerGallery.setLayoutParams(params1);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        params.height = ScreenUtils.getWindowWidth(this);
        headerLayout.setLayoutParams(params);

        listView.addHeaderView(headerView);


        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE and no database or app cache, every page load goes to the network.
        // The wide viewport plus overview mode scale the page to the view's width.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(false);
        settings.setAppCacheEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAllowFileAccess(true);

        webView.setWebViewClient(new ShoppingWebViewClient(this));


        // The adapter starts with null data, so the list initially shows only the header.
        InformationAdapter adapter = new InformationAdapter(this, null);

        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // The buy, cart and share views also get this listener, but onClick has no case for them,
        // so taps on them do nothing.
        buyLayout.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Handles only the first press-down of back. popupWindow is checked before shoppingPopup,
        // and either one that is showing is dismissed, consuming the key instead of leaving the
        // screen.
        if (e.getKeyCode() == KeyEvent.KEYCODE_BACK
                && e.getRepeatCount() == 0
                && e.getAction() == KeyEvent.ACTION_DOWN) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            } else if (shoppingPopup != null && shoppingPopup.isShowing()) {
                shoppingPopup.dismiss();
                return true;
            }
        }
        return super.dispatchKeyEvent(e);
    }


    private PopupWindow bottomPopup;

    private void createBottomPopup() {
        // The popup is the screen width minus 120 dp wide and 55 dp tall. At density 3 on a
        // 1080-pixel screen, that is 1080 - 360 = 720 by 165 pixels. The transparent background
        // drawable lets the popup be dismissed by touches outside it and by back.
        bottomPopup = new PopupWindow(popupView, AppConstants.screenWidth - DensityUtils.dpToPx(this, 120.0F), DensityUtils.dpToPx(this, 55.0F), true);
        bottomPopup.setBackgroundDrawable(new ColorDrawable(0));
        bottomPopup.setFocusable(true);
    }

    private void showBottomPopup(){
        if (bottomPopup != null) {
            bottomPopup.setAnimationStyle(R.style.popup_ifft);
            // The popup is anchored to the bottom-left of the window that holds rootLayout, with
            // no offset.
            bottomPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            bottomPopup.setOutsideTouchable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back_button4:
                finish();
                break;
            case R.id.rl_root:
                showBottomPopup();
                break;
            case R.id.tv_buy:
                // The purchase popup is built and given its data once, on the first tap, then
                // reused and shown against the buy button.
                if (shoppingPopup == null) {
                    shoppingPopup = new BottomPopupWindow(GuideShoppingDetailActivity.this, getAnchorView());
                    shoppingPopup.initData();
                }
                shoppingPopup.show(buyButton);
                break;
            default:
                break;
        }
    }


}
