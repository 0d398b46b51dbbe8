/*
 * Sets up process-wide state when the app starts. It reads device identifiers, the app version and
 * the channel, prepares the local database, two image loaders and crash logging, and exposes the
 * instance through a static getter. When no token is stored, or the guide has not been seen, it
 * posts device data to an auth endpoint. A successful reply stores the token and sends it through
 * a main-thread Handler that binds it as the push alias, retrying after a minute on one result
 * code. The channel is reported only on the first launch that finds no channel key in preferences.
 */
package com.norratec.artifact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.palm6.framework.utils.CrashHandler;
import com.palm6.framework.utils.LogUtils;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.bean.UserToken;
import com.norratec.artifact.bean.UserTokenJson;
import com.norratec.artifact.utils.DataBaseUtil;
import com.norratec.artifact.utils.UserUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Set;

public class SystemApplication extends Application {
	
	/*调试log*/
	public final static boolean IS_DEBUG = true;
	
	public static boolean isWxLogin = false;
	/**
	 * Set in onCreate and cleared in onTerminate, so getInstance returns null outside that span,
	 * including while postTokenData is being sent earlier in onCreate.
	 */
	private static SystemApplication mInstance;
	
	public final static String TEMP_FILE_NAME = "temp_image.jpg";//保存于SD卡的临时文件名
	public final static int REQUEST_CODE_FOR_START_CAMERA = 6666;//定义拍照请求码.
	public final static int REQUEST_CODE_FOR_SELECT_PICTURE = 8888; //定义选择本地图片请求码。
    public final static int REQUEST_CODE_FOR_START_CROP = 7777;//定义启动裁剪程序请求码
	
	
    public final static int REQUEST_CODE_FOR_CHANGE_IMAGE_PICTURE = 10001;//定义修改头像 图片请求码。
	public final static int REQUEST_CODE_FOR_CHANGE_IMAGE_CAMERA = 10002;//定义修改头像  相机请求码.
	
	
	/*项目目录-*/
    public final static String DIR_PROJECT = Environment.getExternalStorageDirectory().toString()+"/feibao/";
    /*Cache目录结构*/
    public final static String CACHE_DIR = DIR_PROJECT+"cache/";        //图片缓存主目录
    /*小尺寸图片缓存目录*/
    public final static String DIR_CACHE_IMG_SMALL  = CACHE_DIR+"img_small/";
    /*大尺寸图片缓存目录*/
    public final static String DIR_CACHE_IMG_BIG = CACHE_DIR+"img_big/";

    public final static String WRITER_USERINFO_TO_FILE = DIR_PROJECT+"/user_file";
    public final static String WRITER_WEATHER_TO_FILE = DIR_PROJECT+"/weather_file";
    public final static String WRITER_WEATHER_SHIDU_TO_FILE = DIR_PROJECT+"/weather_shidu_file";

    public final static String AD_IMAGE_CACHE_DIR = DIR_PROJECT+"/guanggao/";
	
	public Activity mActivity;
	public Activity mCurrentActivity;
	public DbUtils dataBaseUtils;//数据库
    public BitmapUtils mImageLoad;
	public DisplayMetrics mDisplayMetric;
	public Context mContext;
	public String proxyIP;//网络代理ip
	public int proxyPort;//网络代理端口
	/*手机IMEI号*/
	public String imei;
	public String android_id;
	/*定位失败次数*/
	public static final int LOCFAILNUM = 5;
	public boolean isShare = false;
	public boolean share_success = false;
	public boolean share_fail = false;
	public boolean share_cancle = false;
	/**
	 * Both stay empty strings if the package lookup in onCreate throws.
	 */
	public String version = "";
	public String channel = "";
	public static SystemApplication getInstance(){
		return mInstance;
	}
	@Override
	public void onTerminate() {
		mInstance = null;
		super.onTerminate();
	}
	@Override
	public void onCreate() {
		// 设置是否打印log
		LogUtils.setDEBUG(false);
		initImageLoader(getApplicationContext());
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// These identifiers go into the query string built by postTokenData, so they must be read
		// before that call below.
		android_id = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		imei = telephonyManager.getDeviceId();
		//获取版本，渠道号
		try{
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
			ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Reads the channel from the manifest's application meta-data; it is stored and
			// reported once further down.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		//初始化PreferencesUtils
		PreferencesUtils.initPreferences(this, "ttimeconfig", Context.MODE_PRIVATE);
		// A device registration is posted when either the token is empty or the guide flag is
		// false. For example, a stored token with guide true skips the request.
		String token = UserUtils.getToken();
		boolean isGuide = PreferencesUtils.getBoolean("guide", false);
		//打开引导页，直接绑定token
		if(TextUtils.isEmpty(token) || !isGuide){
			postTokenData();
		}
		mInstance = this;
		mContext = getApplicationContext();
		mDisplayMetric = getResources().getDisplayMetrics() ;
		try {
            // copyDataBase runs only when checkDataBase returns false, and it finishes before
            // DbUtils opens the same database name on the next step.
            DataBaseUtil dbUtil = new DataBaseUtil(mContext);
            if (!dbUtil.checkDataBase()) {
                dbUtil.copyDataBase();
            }
        } catch (IOException e) {
            if (LogUtils.isDEBUG()) {
                e.printStackTrace();
            }
        }
        dataBaseUtils = DbUtils.create(getApplicationContext(), DataBaseUtil.dbName);
        dataBaseUtils.configDebug(false);
        // 判断是否存在渠道
		boolean isFirst = PreferencesUtils.contains("channel");
		if(!isFirst){
			PreferencesUtils.putString("channel", channel);
			postChannelData(channel);
		}
        initImageLoad();
        CrashHandler.getInstance().init(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Installed last, so the wrapped handler is whatever default was in place just before this
        // point.
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
		super.onCreate();
	}
	
	private class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	    
	    /**
	     * Captured at construction; after logging, the crash is passed on to it so the usual crash
	     * handling still follows.
	     */
	    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	    
	    @Override
	    public void uncaughtException(Thread thread, Throwable ex) {
	        try {
	            // This is the same directory as CACHE_DIR. It is created first because PrintWriter
	            // cannot open a file inside a missing directory.
	            File cachefile = new File(DIR_PROJECT + "cache");
	            if (!cachefile.exists()) {
	                cachefile.mkdirs();
	            }
	            File file = new File(CACHE_DIR + "exception_log.xml");
	            // Opening a PrintWriter on a File truncates it, so only the latest crash's stack
	            // trace is kept.
	            PrintWriter err = new PrintWriter(file);
	            ex.printStackTrace(err);
	            err.flush();
	            err.close();
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        }
	        if (mDefaultHandler != null) {
	            mDefaultHandler.uncaughtException(thread, ex);
	        } else {
	            // With no earlier handler to pass the crash to, the process ends itself here.
	            android.os.Process.killProcess(android.os.Process.myPid());
	            System.exit(1);
	        }
	    }
	    
	}
	
	private void initImageLoad(){
		mImageLoad = new BitmapUtils(this);
		mImageLoad.configDiskCacheEnabled(true);
		mImageLoad.configMemoryCacheEnabled(true);
		// At most three images load at once; connections time out after 10,000 ms and reads after
		// 30,000 ms.
		mImageLoad.configThreadPoolSize(3);
		mImageLoad.configDefaultConnectTimeout(10 * 1000);
		mImageLoad.configDefaultReadTimeout(30 * 1000);
	}
	
	public BitmapUtils getImageLoad(){
		return mImageLoad;
	}
	
	/*发送登录信息*/
	private void postTokenData(){
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		// The device model is URL-encoded; the other values are appended as they are, and the
		// current token, possibly empty, is sent as ttimeToken.
		String requestUrl = "https://api.service.example/userApi/getUserAuth?osType=android&deviceType="+URLEncoder.encode(Build.MODEL)+"&imei=" + imei + "&android_id=" + android_id + "&v=" + version + "&ttimeToken=" + UserUtils.getToken();
		// Logs only the part before the token parameter, keeping the token out of the log.
		LogUtils.i("aaaaaaaaa", requestUrl.substring(0, requestUrl.indexOf("&ttimeToken=")));
		HttpRequestCallBack<UserTokenJson> requestCallBack = new HttpRequestCallBack<UserTokenJson>(new JsonParser(), UserTokenJson.class) {
			@Override
			protected void handleResult(HttpResponseInfo<UserTokenJson> responseInfo) {
				UserTokenJson result = responseInfo.result;
				String status = result.getErrcode();
				// Only errcode "000" counts as success. Any other code, and any network error
				// reaching the empty handleError, leaves stored data untouched.
				if("000".equals(status)){
					dealSaveResponseData(result.getResult());
				}
			}
			@Override
			protected void handleError(HttpException e, String msg) {
			}
		};
		HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}
	
	/**
	 * Saves the version alongside the new token, then hands the token to mHandler as a message
	 * with what 0, which binds it as the push alias.
	 */
	private void dealSaveResponseData(UserToken userToken){
		if(userToken != null){
			if(version != null){
				PreferencesUtils.putString("version",version.toString());
			}
			PreferencesUtils.putString("token",userToken.getUserauth());
			mHandler.sendMessage(mHandler.obtainMessage(0,userToken.getUserauth()));
		}
	}
	
	 public static void initImageLoader(Context context) {

         // Configures the shared image loader: 50 × 1024 × 1024 = 52,428,800 bytes of disk cache,
         // MD5-named cache files, a LIFO queue so the most recently requested image starts first,
         // and threads at NORM_PRIORITY − 2 = 3.
         ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                 .threadPriority(Thread.NORM_PRIORITY - 2)
                 .denyCacheImageMultipleSizesInMemory()
                 .discCacheFileNameGenerator(new Md5FileNameGenerator())
                 .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                 .tasksProcessingOrder(QueueProcessingType.LIFO)
                 .writeDebugLogs()
                 .build();
         // Initialize ImageLoader with configuration.
         ImageLoader.getInstance().init(config);
         
	   }
	    
	    /**
	     * On result code 6002, the same alias is queued again through mHandler after 1000 × 60 =
	     * 60,000 ms. This repeats for as long as that code comes back; other codes are ignored.
	     */
	    private TagAliasCallback mAliasCallback = new TagAliasCallback() {
	    	@Override
	    	public void gotResult(int code, String alias, Set<String> tags) {
	    		switch (code) {
	    			case 6002:
	    				mHandler.sendMessageDelayed(mHandler.obtainMessage(0, alias), 1000 * 60);
	    				break;
	    		}
	    	}

	    };
	    
	    /**
	     * Created while the Application is constructed on the main thread, so alias binding runs
	     * there. msg.obj must be the alias String.
	     */
	    @SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				JPushInterface.setAliasAndTags(getApplicationContext(), (String)msg.obj, null, mAliasCallback);				
			};
		};
	    
		/*发送渠道信息*/
		private void postChannelData(String channel){
			HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.GET;
			// Sent as a GET with no callback, so the response is not read; the channel is the
			// manifest value read in onCreate.
			String requestUrl = "https://api.service.example/v2/TokenApi/SetChannel?token=" + UserUtils.getToken() + "&v=" + UserUtils.getVersion() + "&cityid=" + UserUtils.getCityId() +"&uid=" + UserUtils.getUserId() + "&channel=" + channel;
			HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, null);
			com.palm6.framework.http.request.HttpRequest.send(params);
		}
	
}
