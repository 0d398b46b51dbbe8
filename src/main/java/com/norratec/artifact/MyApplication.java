/*
 * Process-wide setup and shared state. onCreate installs the crash handler, screen metrics,
 * preferences, image loaders, the bundled database and JPush. It then either requests a user token
 * or, if a token is already stored, registers the alias and channel for it. Static fields hold the
 * login state that the user-info callbacks update, and getInstance exposes the instance once
 * onCreate has run. Token, alias and channel work flows through AppTokenCallback, AliasHandler and
 * AliasCallback, which read and write loginInProgress, channelSaved and aliasHandler here.
 */
package com.norratec.artifact;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.bean.UserResultBean;
import com.norratec.artifact.bean.UserTokenJson;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.AppUtils;
import com.norratec.artifact.util.DatabaseUtils;
import com.norratec.artifact.util.FileUtils;
import com.norratec.artifact.util.InstallationIdentifier;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.utils.ConstantData;

import java.io.File;
import java.net.URLEncoder;

/**
 * 自定义Application类，初始化ImageLoader并保存全局共享变量
 * 
 */
public class MyApplication extends Application {
    public static String defaultText = "";
    /**
     * Login state shared across screens; the user-info callbacks set currentUser and loggedIn on a
     * "000" response and clear both on "001".
     */
    public static boolean loggedIn = false;
    public static UserResultBean currentUser;
    public static UserResultBean cachedUser = null;

    public DbUtils db;
    /** State the older screens read (formerly on SystemApplication). */
    public BitmapUtils mImageLoad;
    public boolean isShare, share_success, share_fail, share_cancle;
    private static MyApplication instance;
    private boolean debugMode = false;
    private String imei, androidId, version,channel;
    private String databasePath;

    /**
     * Returns null until onCreate assigns instance.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Configures the global ImageLoader: threads two steps below normal priority, one cached size
     * per image in memory, MD5-named disk files, a 100 * 1024 * 1024 = 104857600-byte disk cache,
     * and last-in-first-out loading so the newest requests run first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // Initialize ImageLoader with configuration.

        ImageLoader.getInstance().init(config);
    }

    /**
     * Read by AppTokenCallback; while false, a successful token response stores and reports the
     * channel.
     */
    boolean channelSaved = false;
    /**
     * Sends a GET carrying the stored token, the version and the channel, with no callback, so its
     * outcome is not observed.
     */
    void setChannel(String channel) {
        String path = "http://api.shop.example/v2/AppTokenApi/SetChannel?token=" + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion() + "&channel=" + channel;
        HttpRequestParams params = new HttpRequestParams(HttpMethod.GET, path, null);
        HttpRequest.send(params);
    }

   /**
    * Guards against overlapping token requests: requestUserToken and LoginClickListener set it,
    * and AppTokenCallback and UserTokenCallback clear it on every outcome.
    */
   public boolean loginInProgress = false;
    private void requestUserToken(){
        loginInProgress = true;
        // Falls back to the installation identifier with dashes removed when the device id is null
        // or empty.
        if (TextUtils.isEmpty(imei)){
            imei = InstallationIdentifier.getInstallationId(this);
            imei = imei.replace("-", "");
        }
        String url = "http://api.shop.example/userApi/getUserAuth";
        url += "?";
        //params
        url+="osType=android&deviceType="+ URLEncoder.encode(Build.MODEL)+"&imei="+imei+"&android_id="+androidId+"&v="+version+"&appToken="+UserPrefs.getToken();
                AppTokenCallback callBack = new AppTokenCallback(this, new JsonParser(), UserTokenJson.class);

        HttpRequestParams params = new HttpRequestParams(HttpMethod.POST, url, callBack);
        HttpRequest.send(params);
    }

    /**
     * Created with the instance, before onCreate runs, so that onCreate and AppTokenCallback can
     * post to it; aliasCallback likewise exists before the first alias call.
     */
    @SuppressLint("HandlerLeak")
    Handler aliasHandler = new AliasHandler(this);
    TagAliasCallback aliasCallback = new AliasCallback(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first so that crashes in the rest of the setup are also handled.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(this));
        File dir = new File("/mnt/sdcard/ebank/");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Set only here, so getInstance returns null for any code that runs before this point.
        instance = this;
        // The folder that holds the database file, used below as the target when the bundled
        // database is copied.
        databasePath = getDatabasePath("ttime.db").getParent();
        AppConstants.screenWidth = ScreenUtils.getScreenWidth(this);
        AppConstants.screenHeight = ScreenUtils.getScreenHeight(this);
        ConstantData.displayWidthPixels = AppConstants.screenWidth;
        ConstantData.displayHeightPixels = AppConstants.screenHeight;
        // Preferences must be initialised before the putString and contains calls below.
        PreferencesUtils.initPreferences(this, "ttimeconfig", Context.MODE_PRIVATE);
        initImageLoader(getApplicationContext());
        mImageLoad = new BitmapUtils(this);
        // 获取 imei 和 android_id
        imei = ScreenUtils.getDeviceId2(getApplicationContext());
        androidId = ScreenUtils.getAndroidId(getApplicationContext());
        version = AppUtils.getVersionName(getApplicationContext());
        channel = AppUtils.getChannel(this);
        PreferencesUtils.putString("version", version);

        // 判断数据库是否存在
        boolean exist = DatabaseUtils.databaseExists(getApplicationContext(), "ttime.db");
        // On first run the bundled raw database is copied into place, so DbUtils.create opens the
        // bundled data.
        if (!exist) {
            FileUtils.writeRawResourceToFile(getApplicationContext(), R.raw.dbdata, databasePath, "ttime.db");
        }

        db = DbUtils.create(getApplicationContext(), "ttime.db");
        db.configDebug(debugMode);
        JPushInterface.setDebugMode(debugMode);
        JPushInterface.init(this);

        // Read before anything writes the channel in this run, so it reflects only earlier runs.
        boolean hasChannel = PreferencesUtils.contains("channel");
        // With no stored token, requestUserToken fetches one and AppTokenCallback then handles the
        // alias and channel; otherwise both are handled here.
        if ("".equals(UserPrefs.getToken())){
            requestUserToken();
        }else{
            // 设置别名
            if (!PreferencesUtils.getBoolean("alias", false)) {
                aliasHandler.sendMessage(aliasHandler.obtainMessage(0, UserPrefs.getToken()));
           }
            // 添加渠道号
            if (!hasChannel && !"".equals(channel)) {
                PreferencesUtils.putString("channel", channel);
                setChannel(channel);
            }
        }
    }
}
