/*
 * Shows one article as a ListView whose only content is a header holding a parallax cover image,
 * an author block, a WebView with the article and a horizontal product strip, plus a title bar and
 * share and follow buttons. initView sizes the header from the intent extras and configures the
 * WebView, and loadData starts the detail request. showDetail then needs informationItem to be
 * set; it fills the author and product areas and finally loads the article URL. Scroll events go
 * through computeScrollOffset and then updateHeaderTranslation, which share lastScrollTop and the
 * measured heights. handleUrl turns JSON actions embedded in custom-prefixed links into app
 * navigation, and the follow toggle is serialised by isConcernPending.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.InformationAdapter;
import com.norratec.artifact.adapter.ProductAdapter;
import com.norratec.artifact.bean.DetailInformationItemBean;
import com.norratec.artifact.bean.DetailInformationItemJson;
import com.norratec.artifact.bean.ProductDetailBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SayWatchItemAuthorBean;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.TryOnlineBean;
import com.norratec.artifact.bean.YouZanBean;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.LogUtil;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.parallaxheaderview.OnAbsListScrollChangedListener;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

import java.util.List;

public class InformationActivity extends BaseActivity implements OnAbsListScrollChangedListener {
    String url;
    String extraString;
    WebView webView;
    private ListView listView;
    private View headerView;
    private ImageView coverImage;
    /**
     * Header cover height in pixels, copied from imageHeight in initView; it is the base for the
     * author block size and for contentOffset.
     */
    private int expandedHeight;
    /**
     * Lowest translation the header may take, always the negative cover height, so the header can
     * slide up by at most the cover.
     */
    private int minTranslationY;
    // Cover圖的高度
    private int imageHeight;
    /**
     * Detail data that showDetail reads; it must be non-null before showDetail runs.
     */
    DetailInformationItemBean informationItem;
    private DisplayImageOptions coverOptions;
    private DisplayImageOptions avatarOptions;
    private Drawable defaultAvatar;

    int scrollOffset = 0;
    /**
     * Top of the list's first child at the previous scroll callback, used to detect scroll
     * direction; starts at 0.
     */
    private int lastScrollTop;

//    底部的內容佈局高度
    private int productHeight;

    int imageOffset = 0;

    private RelativeLayout titleBar;
    private ImageView backButton;
    private ImageView shareButton;
    private ImageView avatarView;
    ImageView concernButton;
    private TextView authorName;
    private TextView hintText;
    private TextView moreText;
    private RecyclerView productRecycler;

    private RelativeLayout authorLayout;
    private RelativeLayout authorSubLayout;
    private RelativeLayout authorInfoLayout;
    private RelativeLayout productContainer;

    /**
     * Rendered WebView height in screen pixels, remeasured on every scroll callback because the
     * page grows as it loads.
     */
    private float contentHeight;
    /**
     * Pixels of header above the web content: the cover height, plus 40 dp when the author row is
     * shown.
     */
    private int contentOffset;

    List<ProductDetailBean> productList;

    String informationId;

    private ProductAdapter productAdapter;

    String referrer;
    ShareCheck shareCheck;

    private final int modeNone = 0;
    private final int modeLoading = 1;
    private final int modeLoaded = 2;

    // 当前资讯是否已关注
    boolean isConcerned = false;

    // 是否正在请求关注/取消关注
    boolean isConcernPending = false;

    /**
     * Created together with the activity and bound to it, so it exists before any lifecycle
     * callback runs.
     */
    Handler uiHandler = new InformationHandler(InformationActivity.this);

    /**
     * Returns how far the list's first visible child has scrolled above the list top, and toggles
     * the title bar as a side effect. It returns 0 when the list has no children yet.
     */
    private int computeScrollOffset(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        // Header高度
        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = expandedHeight;
        }

        // A 10 px dead zone keeps the bar from flickering: with lastScrollTop -50 and top -70 the
        // content moved up 20 px and the bar hides; a move back down of more than 10 px shows it
        // again.
        if ((lastScrollTop - top) > 10) {
            titleBar.setVisibility(View.GONE);
        }else if((top - lastScrollTop) > 10){
            titleBar.setVisibility(View.VISIBLE);
        }
        // Stored after the comparison so the next callback compares against this frame.
        lastScrollTop = top;
        // getContentHeight is in page units, so it is multiplied by the WebView scale to get
        // screen pixels comparable to the list height.
        contentHeight = webView.getContentHeight() * webView.getScale();

        float diff = listView.getHeight() - top;
        float value = diff - contentHeight - contentOffset - productHeight;
        LogUtil.log("scroll_info===========", "==============" + diff);

        LogUtil.log("scroll_info", "==============" + value);
        // 滚动到内容底部附近时显示标题栏
        if (Math.abs(diff - contentHeight - contentOffset - productHeight) <= 100) {
            titleBar.setVisibility(View.VISIBLE);
        }
        return -top;
    }

    /**
     * Handles a link from the page. It decodes it, splits it on one of three prefixes and parses
     * the last piece as a JSON action. Every path returns true, including links without a known
     * prefix.
     */
    boolean handleUrl(String url) {
        String subString = null;
        String prefix = null;
        String urlString = Uri.decode(url);

        String[] temp = null;
        // The prefix is tested on the raw URL but the split runs on the decoded string, so the
        // JSON part may contain escaped characters in the link.
        if (url.contains("http://applocaldawan/")) {

            prefix = "http://applocaldawan/";
            temp = urlString.split(prefix);
        } else if (url.contains("http://applocaldawan://")) {
            prefix = "http://applocaldawan://";
            temp = urlString.split(prefix);
        } else if (url.contains("dawan://")) {
            prefix = "dawan://";
            temp = urlString.split(prefix);
        } else {
            return true;
        }
        if (temp.length == 2 || temp.length == 3) {
            subString = temp[temp.length - 1];
            TryOnlineBean hybirdBean = JSONObject.parseObject(subString, TryOnlineBean.class);
            if ("try".equals(hybirdBean.getActiontype())) {
                // Without camera access only a toast is shown and no activity is started.
                if (!CommonUtils.isCameraAvailable()) {
                    ToastUtils.showShortMessage(getApplicationContext(), "没相机权限，请开启");
                } else {
                    Intent intent = new Intent(InformationActivity.this, CameraFullActivity.class);
                    intent.putExtra("animition", false);
                    intent.putExtra("referrer", "005");
                    intent.putExtra("bean", hybirdBean.getId());
                    startActivity(intent);
                }
            } else if ("oauthWechat".equals(hybirdBean.getActiontype())) {


            } else if ("index".equals(hybirdBean.getActiontype())) {
                ActivityStack.getInstance().finishAllExceptHome();
            } else if ("share".equals(hybirdBean.getActiontype())) {
                // The share popup is created once and reused; its share data is cleared before the
                // new share info request is sent.
                if (popupWindow == null) {
                    popupWindow = new SharePopupWindow(InformationActivity.this, getAnchorView());
                }
                popupWindow.setStatParams(referrer, "005", "");
                popupWindow.setShareData(null);
                String id = hybirdBean.getId();
                int type = hybirdBean.getType();
                requestShareInfo(id, type);
                popupWindow.show(webView);
            } else if ("filter".equals(hybirdBean.getActiontype())) {
                Intent intent = new Intent(InformationActivity.this, SearchActivity.class);
                intent.putExtra("animition", false);
                intent.putExtra("referrer", "011");

                intent.putExtra("from", hybirdBean.getFrom());
                startActivity(intent);
            } else if ("citySelector".equals(hybirdBean.getActiontype())) {
                Intent intent = new Intent(InformationActivity.this, SelectCityActivity.class);
                intent.putExtra("animition", false);
                intent.putExtra("fromCenter", true);
                intent.putExtra("referrer", "005");
                startActivity(intent);
            } else if ("webclose".equals(hybirdBean.getActiontype())) {
                // Returns the launching intent as result data, marking login_result with the
                // action's act value ("success" or "cancle" as spelled), then closes with result
                // code level4.
                Intent intent = getIntent();
                if ("success".equals(hybirdBean.getAct())) {
                    intent.putExtra("login_result", "success");
                } else if ("cancle".equals(hybirdBean.getAct())) {
                    intent.putExtra("login_result", "cancle");
                }
                setResult(AppConstants.level4, intent);
                finish();
            } else if ("blank".equals(hybirdBean.getActiontype())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(hybirdBean.getUrl()));
                intent.putExtra("animition", false);
                startActivity(intent);
            } else if ("back".equals(hybirdBean.getActiontype())) {
                // Walks the WebView history first and only closes the screen when there is no page
                // to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            } else if ("pageProduct".equals(hybirdBean.getActiontype())) {
                Intent intent = new Intent(InformationActivity.this, ProductDetailActivity.class);
                intent.putExtra("id", hybirdBean.getProductId());
                intent.putExtra("referrer", "005");
                intent.putExtra("animition", false);
                startActivity(intent);
                // The event log is sent after the product screen is started, with this article's
                // id.
                LogReporter.sendEventLog(referrer, 2, "011", informationId, "0111013");
            }
        }
        return true;
    }

    /**
     * Applies the parallax for a given scroll offset.
     */
    @SuppressLint("NewApi")
    private void updateHeaderTranslation(int scrollY) {
        // Clamps at minTranslationY. With a 600 px cover, scrollY 200 gives -200, so the header
        // moves up 200 and the cover moves down 100; scrollY 900 clamps to -600, and the cover
        // moves down 300.
        float translationY = Math.max(-scrollY, minTranslationY);
        headerView.setTranslationY(translationY);
        // Moving the cover down by half of the header's movement makes it scroll at half speed,
        // which produces the parallax.
        coverImage.setTranslationY(-translationY / 2);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initData(Bundle savedInstanceState) {

        // Restores the parallax positions after recreation; missing keys read as 0, which leaves
        // both views in place.
        if (savedInstanceState != null) {
            coverImage.setTranslationY(savedInstanceState.getFloat("image_translation_y"));
            headerView.setTranslationY(savedInstanceState.getFloat("header_translation_y"));
        }
    }

    @Override
    public void onScrollChanged(AbsListView view, int i, int i1, int i2, int i3) {
        updateHeaderTranslation(computeScrollOffset(view));
    }

    /**
     * Posts a share info request with the token, type, id and app version as query parameters; the
     * response is parsed as ShareJson and handed to ShareInfoCallback2.
     */
    public void requestShareInfo(String id, int type) {
        HttpMethod method = HttpMethod.POST;
        String uri = "";
        uri = "http://api.norratec.com/share/info?token=" + UserPrefs.getToken() + "&type=" + type + "&id="
                + id + "&v=" + UserPrefs.getVersion();
        ShareInfoCallback2 callback = new ShareInfoCallback2(this, new JsonParser(), ShareJson.class);
        HttpRequestParams params = new HttpRequestParams(method, uri, callback);
        HttpRequest.send(params);
    }

    /**
     * Posts the user info request with token, version and uid; the response is parsed as
     * ResultBean for YouZanCallback.
     */
    final void requestUserInfo() {
        HttpMethod method = HttpMethod.POST;
        String uri = "";
        uri = "http://api.norratec.com/v3/Kdt/UserInfo?token=" + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion()
                + "&uid=" + UserPrefs.getUid();
        YouZanCallback callback = new YouZanCallback(this, new JsonParser(), ResultBean.class);
        HttpRequestParams params = new HttpRequestParams(method, uri, callback);
        HttpRequest.send(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    protected void initView() {
        coverOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.zhanweitu)
                .showImageOnLoading(R.drawable.zhanweitu)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        // Builds the rounded default avatar once and uses it both as the loading image and the
        // failure image, and again in showDetail when an author has no avatar.
        Bitmap avatarBitmap = ImageUtils.createAvatarBitmap(this, BitmapFactory.decodeResource(getResources(), 2130903190), true);
        defaultAvatar = new BitmapDrawable(avatarBitmap);
        avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).showImageOnFail(defaultAvatar)
                .showImageOnLoading(defaultAvatar)
                .displayer(new RoundedBitmapDisplayer(180)).build();
        ShareSDK.initSDK(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        informationId = intent.getStringExtra("informationid");
        referrer = intent.getStringExtra("referrer");

        // Big-image articles use a square cover as wide as the screen; the others use a fixed 203
        // dp cover.
        boolean isBigImage = intent.getBooleanExtra("isbigimage", false);
        // A missing referrer becomes "0" so the logging calls below always get a value.
        if (null == referrer) {
            referrer = "0";
        }

        if (isBigImage) {
            imageHeight = AppConstants.screenWidth;
        } else {
            imageHeight = DensityUtils.dipToPx(InformationActivity.this, 203);
        }

        expandedHeight = imageHeight;
        minTranslationY = -imageHeight;

        coverImage = (ImageView) findViewById(R.id.header_cover_image);
        // The cover height is set in code because it depends on the intent extra and the screen
        // width.
        LinearLayout.LayoutParams coverImageParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        coverImageParams.height = expandedHeight;
        coverImage.setLayoutParams(coverImageParams);

        headerView = findViewById(R.id.header_view);
        listView = (ListView) findViewById(R.id.information_listview);

        titleBar = (RelativeLayout) findViewById(R.id.title_relative);
        backButton = (ImageView) findViewById(R.id.informaion_back_btn);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        concernButton = (ImageView) findViewById(R.id.favority_btn);

        LinearLayout headerInfo = (LinearLayout) View.inflate(this, R.layout.header_webview, null);

        hintText = (TextView) headerInfo.findViewById(R.id.hint_tv);
        String maxScore = getString(R.string.user_score);
        SpannableString spannedName = new SpannableString(maxScore);
        SpannableStringBuilder styleName = new SpannableStringBuilder(maxScore);
        // 最后7个字符着色
        styleName.setSpan(new ForegroundColorSpan(0xFF90694B), maxScore.length() - 7, maxScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setText(styleName);

        moreText = (TextView) headerInfo.findViewById(R.id.more_tv);
//        商品列表
        productRecycler = (RecyclerView) headerInfo.findViewById(R.id.product_list);
        final LinearLayoutManager productLayoutManager = new LinearLayoutManager(this);
        // Products scroll horizontally inside the vertical list header.
        productLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRecycler.setLayoutManager(productLayoutManager);

        productContainer = (RelativeLayout) headerInfo.findViewById(R.id.product_container);
        authorLayout = (RelativeLayout) headerInfo.findViewById(R.id.author_information_layout);
        LinearLayout.LayoutParams authorLayoutParams = (LinearLayout.LayoutParams) authorLayout.getLayoutParams();
        // The author block spans the cover height plus 50 dp, leaving room below the cover for the
        // author row.
        authorLayoutParams.height = expandedHeight + com.norratec.artifact.util.DensityUtils.dipToPx(this, 50);
        authorLayout.setLayoutParams(authorLayoutParams);
        avatarView = (ImageView) headerInfo.findViewById(R.id.informationv1_avatar_img);
        authorSubLayout = (RelativeLayout) headerInfo.findViewById(R.id.author_information_sublayout);
        authorInfoLayout = (RelativeLayout) headerInfo.findViewById(R.id.author_information_sublayout2);
        RelativeLayout.LayoutParams authorInfoParams = (RelativeLayout.LayoutParams) authorInfoLayout.getLayoutParams();
        // Placing the author info 25 dp above the cover's bottom edge makes the avatar overlap the
        // cover.
        authorInfoParams.topMargin = expandedHeight - com.norratec.artifact.util.DensityUtils.dipToPx(this, 25);
        authorInfoLayout.setLayoutParams(authorInfoParams);
        authorName = (TextView) headerInfo.findViewById(R.id.author_name);

        webView = (WebView) headerInfo.findViewById(R.id.information_web_header);
        setTitleText(referrer);
        setTextInfo("011", "", "0110002");
        LogReporter.sendPageViewLog(referrer, "011", informationId);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the article page, and LOAD_NO_CACHE makes every load fetch
        // from the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAppCacheEnabled(false);

        // A wide viewport combined with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowFileAccess(true);
        webView.setWebViewClient(new InformationWebViewClient(this));

        // The header is added before the adapter is set, since older platform versions reject
        // addHeaderView after setAdapter. The adapter gets no data, so the header is the list's
        // only content.
        listView.addHeaderView(headerInfo);
        listView.setAdapter(new InformationAdapter(InformationActivity.this, null));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first back-key press, not a held repeat, dismisses an open share popup and
        // consumes the event; otherwise the key is handled normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN
                && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initListener() {
        listView.setOnScrollListener(new InformationScrollListener(InformationActivity.this));
        backButton.setOnClickListener(new InformationBackListener(InformationActivity.this));
        shareButton.setOnClickListener(new ShareClickListener2(InformationActivity.this));
        concernButton.setOnClickListener(new FavoriteClickListener(InformationActivity.this));
        moreText.setOnClickListener(new ContributeClickListener(InformationActivity.this));
        hintText.setOnClickListener(new StatementClickListener(InformationActivity.this));

    }

    @Override
    protected void loadData() {
        // Shows the loading view and hides the empty view before the request starts.
        setLoadingVisibility(View.VISIBLE);
        setEmptyLayoutVisibility(View.GONE);
        requestDetail();
    }

    // 请求资讯详情
    private void requestDetail() {

        // Posts the detail request for informationId; DetailInformationCallback receives the
        // response parsed as DetailInformationItemJson.
        HttpMethod method = HttpMethod.POST;
        String uri = "http://api.norratec.com/v3/CousinSaidApi/TtimeActivity?token="
                + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion() + "&id=" + informationId;
        DetailInformationCallback callback = new DetailInformationCallback(InformationActivity.this, new JsonParser(), DetailInformationItemJson.class);
        HttpRequestParams params = new HttpRequestParams(method, uri, callback);
        HttpRequest.send(params);
    }

    // 加载详情
    final void showDetail() {
        // Reset to the cover height on every call; the author branch adds 40 dp only when an
        // author is actually shown.
        contentOffset = expandedHeight;
        ImageLoader.getInstance().displayImage(informationItem.getCover_image(), coverImage, coverOptions);

//        显示隐藏头部
        if (informationItem.getDisplay_author() != null && "0".equals(informationItem.getDisplay_author())) {
//          隐藏头部（包括图片）
            authorInfoLayout.setVisibility(View.GONE);
            authorName.setVisibility(View.GONE);
            authorSubLayout.setVisibility(View.GONE);

            LinearLayout.LayoutParams authorLayoutParams = (LinearLayout.LayoutParams) authorLayout.getLayoutParams();
            authorLayoutParams.height = expandedHeight;
            authorLayout.setLayoutParams(authorLayoutParams);
        } else {
            // The author value must produce a string longer than 10 characters to be parsed as an
            // author object; a shorter one is treated like a missing author.
            if (informationItem.getAuthor() != null
                    && informationItem.getAuthor().toString().length() > 10) {
//          设置头像
                SayWatchItemAuthorBean bean = JSON.parseObject(informationItem.getAuthor().toString(),
                        SayWatchItemAuthorBean.class);
                if (!TextUtils.isEmpty(bean.getAvatar()))
                    ImageLoader.getInstance().displayImage(bean.getAvatar(), avatarView, avatarOptions);
                else
                    avatarView.setImageDrawable(defaultAvatar);

//          设置用户名
                authorName.setText("" + bean.getUsername());

                contentOffset = expandedHeight + com.norratec.artifact.util.DensityUtils.dipToPx(this, 40);
            } else {
//          隐藏头部（包括图片）
                authorInfoLayout.setVisibility(View.GONE);
                authorName.setVisibility(View.GONE);
                authorSubLayout.setVisibility(View.GONE);

                LinearLayout.LayoutParams authorLayoutParams = (LinearLayout.LayoutParams) authorLayout.getLayoutParams();
                authorLayoutParams.height = expandedHeight;
                authorLayout.setLayoutParams(authorLayoutParams);
            }
        }

//        显示隐藏商品
        if (!TextUtils.isEmpty(informationItem.getProduct().toString()) && informationItem.getProduct().toString().length() > 20) {
            productList = JSON.parseArray(informationItem.getProduct().toString(), ProductDetailBean.class);

            if (productList != null && productList.size() > 0) {
//                首尾各加一个占位条目
                ProductDetailBean shareItem = new ProductDetailBean();
                shareItem.setId("-1");
                ProductDetailBean contributeItem = new ProductDetailBean();
                contributeItem.setId("-1");
                productList.add(0, shareItem);
                productList.add(contributeItem);

                // productHeight feeds the near-bottom test in computeScrollOffset: 545 dp with
                // products, 250 dp without.
                productHeight = com.norratec.artifact.util.DensityUtils.dipToPx(this, 545);
                productContainer.setVisibility(View.VISIBLE);
                productAdapter = new ProductAdapter(InformationActivity.this, productList, informationId);
                productRecycler.setAdapter(productAdapter);
                productAdapter.setOnItemClickListener(new ProductItemClickListener(InformationActivity.this));
            } else {
                productHeight = com.norratec.artifact.util.DensityUtils.dipToPx(this, 250);
                productContainer.setVisibility(View.GONE);
            }

        } else {
            productHeight = com.norratec.artifact.util.DensityUtils.dipToPx(this, 250);
            productContainer.setVisibility(View.GONE);
        }

//        关心按钮状态
        if (MyApplication.currentUser != null && MyApplication.loggedIn && informationItem.getConcern() != null) {
            isConcerned = true;
            concernButton.setImageResource(R.drawable.text_folow_icon_punched);
        } else {
            isConcerned = false;
            concernButton.setImageResource(R.drawable.text_folow_icon);
        }

        // Loaded last, so the page height measured during scrolling is added to header sizes that
        // are already final.
        webView.loadUrl(url);
    }

    // 关注/取消关注
    final void toggleConcern() {
        // Returns at once while the flag is true, so repeated taps cannot send overlapping
        // requests; the flag is set before sending.
        if (isConcernPending) {
            return;
        }

        isConcernPending = true;
        String type = "";
        if (isConcerned) {
            type = "del";
        } else {
            type = "";
        }

        HttpMethod method = HttpMethod.POST;
        String uri = "http://api.norratec.com/v3/InfoApi/Concern?token="
                + UserPrefs.getToken() + "&activity=" + informationId
                + "&v=" + UserPrefs.getVersion() + "&cityid=" + UserPrefs.getCityId()
                + "&uid=" + UserPrefs.getUid() + "&type=" + type;
        FollowInformationCallback callback = new FollowInformationCallback(this, new JsonParser(), ResultBean.class);
        HttpRequestParams params = new HttpRequestParams(method, uri, callback);
        HttpRequest.send(params);
    }

    /**
     * Every path that closes the screen, including the web actions in handleUrl, sends this
     * page-view log first.
     */
    @Override
    public void finish() {
        LogReporter.sendPageViewLog(null, "003", null);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch runs only when result data came back. level23 fetches user info for a user
        // whose checktel is "1"; otherwise phone confirmation starts and reports back with
        // level19.
        if (requestCode == AppConstants.level23 && data != null) {
            if (MyApplication.currentUser.getChecktel() != null && MyApplication.currentUser.getChecktel().equals("1")) {
            requestUserInfo();
            } else {
                Intent intent = new Intent(InformationActivity.this, ConfirmPhoneActivity.class);
                intent.putExtra("animition", false);
                startActivityForResult(intent, AppConstants.level19);
            }

        }else if (requestCode == AppConstants.level24 && data != null) {
            // Passes the returned serializable bean straight to the shop screen.
            YouZanBean bean = (YouZanBean) data.getSerializableExtra("youzanbean");
            Intent intent = new Intent(InformationActivity.this, YouZanShopActivity.class);
            intent.putExtra("animition", false);
            intent.putExtra("youzanbean", bean);
            intent.putExtra("from", "home");
            startActivity(intent);
        }else if (requestCode == AppConstants.level25 && data != null) {
            Intent intent = new Intent(InformationActivity.this, ContributeActivity.class);
            intent.putExtra("animition", false);
            startActivity(intent);
        } else if (requestCode == AppConstants.level42 && data != null) {
            // Forcing isConcerned to false first makes toggleConcern send a follow request,
            // whatever the button showed before.
            isConcerned = false;
            toggleConcern();
        }
    }
}
