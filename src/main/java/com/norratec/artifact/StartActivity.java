/*
 * Launch screen that shows either a first-run guide or a server-provided start image, then moves
 * on to the home screen or city selection. loadData reads the "guide" preference. If it is unset,
 * initViewPager builds seven drawable pages, and tapping the last one sets the flag and opens city
 * selection. If it is set, postData requests a start image sized to the display. Success goes to
 * dealResponseData, which shows the image and forwards after 3 seconds. An error code or network
 * failure falls back to initViewPager, which with the flag set shows no pages and forwards after 3
 * seconds. Every timed forward uses one city rule: a non-empty id other than "0" goes to
 * MainActivity, anything else to SelectCityActivity.
 */
package com.norratec.artifact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.activity.SelectCityActivity;
import com.norratec.artifact.bean.StartImage;
import com.norratec.artifact.bean.StartImageJson;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.UserUtils;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends BaseActivity {
	private ViewPager start_viewpager;
	/**
	 * Bitmap settings for the downloaded start image; created in initView and used by
	 * dealResponseData.
	 */
	private BitmapDisplayConfig config;
	/**
	 * Holds dealResponseData's forwarding timer so onDestroy can cancel the pending task.
	 */
	private Timer timer;

	@Override
	protected void initData(Bundle bundle) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_start;
	}

	@Override
	protected void initView() {
		UmengUpdateAgent.update(this);
		start_viewpager = (ViewPager) findViewById(R.id.start_viewpager);
		// Adds animition=false to this activity's own launching intent.
		getIntent().putExtra("animition", false);
		config = new BitmapDisplayConfig();
		// ARGB_8888 keeps four bytes per pixel, giving full colour depth for the start image.
		config.setBitmapConfig(Bitmap.Config.ARGB_8888);// 对图片进行处理，不把rgb色彩空间搞得太土
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void loadData() {

		// Defaults to false, so a fresh install shows the guide; only a tap on the last guide page
		// sets it.
		boolean guide = PreferencesUtils.getBoolean("guide", false);
		String first_start_id = "0";
		if (!guide) {
			initViewPager();
		} else {
			//加载启动图片接口
			postData(first_start_id);
		}
	}

	@SuppressLint("InflateParams")
	private void initViewPager() {
		LayoutInflater lf = LayoutInflater.from(this);
		// Read again here because this method is also postData's fallback, where the flag is
		// already true.
		final boolean guide = PreferencesUtils.getBoolean("guide", false);
		List<View> list = new ArrayList<View>();
		 View vv = null;
		 PreferencesUtils.getBoolean("first_camera", false);
		// Six guide pages are built the same way from one layout, each with its own drawable. The
		// seventh, vv, is kept apart so that only it gets the click listener.
		if (!guide) {
			// 引导页
			View view = lf.inflate(R.layout.start_viewpager_item, null);
			ImageView imageview = (ImageView) view.findViewById(R.id.start_imageview);
			imageview.setImageResource(R.drawable.app_start_page1);
			View view2 = lf.inflate(R.layout.start_viewpager_item, null);
			ImageView imageview2 = (ImageView) view2.findViewById(R.id.start_imageview);
			imageview2.setImageResource(R.drawable.app_start_page2);
			View view3 = lf.inflate(R.layout.start_viewpager_item, null);
			ImageView imageview3 = (ImageView) view3.findViewById(R.id.start_imageview);
			imageview3.setImageResource(R.drawable.app_start_page3);
			View view4 = lf.inflate(R.layout.start_viewpager_item, null);
			ImageView imageview4 = (ImageView) view4.findViewById(R.id.start_imageview);
			imageview4.setImageResource(R.drawable.app_start_page4);
			View view5 = lf.inflate(R.layout.start_viewpager_item, null);
			ImageView imageview5 = (ImageView) view5.findViewById(R.id.start_imageview);
			imageview5.setImageResource(R.drawable.app_start_page5);
			View view6 = lf.inflate(R.layout.start_viewpager_item, null);
			ImageView imageview6 = (ImageView) view6.findViewById(R.id.start_imageview);
			imageview6.setImageResource(R.drawable.app_start_page6);
			
			list.add(view);
			list.add(view2);
			list.add(view3);
			list.add(view4);
			list.add(view5);
			list.add(view6);
			vv = lf.inflate(R.layout.start_viewpager_item,null);
			ImageView imageview7 = (ImageView) vv.findViewById(R.id.start_imageview);
			imageview7.setImageResource(R.drawable.app_start_page7);
		}else{
			// With the flag already set there are no pages: the pager gets an empty adapter, and a
			// timer forwards and finishes this activity after 3000 ms.
			Intent intent_two;
			String app_cityid_choose = UserUtils.getCityId();
			if (!TextUtils.isEmpty(app_cityid_choose) && !"0".equals(app_cityid_choose)) {
				intent_two = new Intent(this, MainActivity.class);
			} else {
				intent_two = new Intent(this, SelectCityActivity.class);
			}
			final Intent intent = intent_two;
			Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				// run executes on the Timer's background thread, and startActivity and finish are
				// called from there.
				public void run() {
					intent.putExtra("animition", false);
					startActivity( intent);
					finish();
				}
			};
			// 1000 = 1秒
			timer.schedule(task, 3000);
		}
		// vv is non-null only on the guide path, so only then does the last page get its listener
		// and join the list.
		if(vv != null){
			vv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The flag is saved before navigating so the next launch skips the guide;
					// guide is false on this path, so the tap opens city selection.
					PreferencesUtils.putBoolean("guide", true);
					if (!guide) {
						Intent intent_two = new Intent(StartActivity.this, SelectCityActivity.class);
						intent_two.putExtra("animition", false);
						startActivity(intent_two);
						finish();
					} else{
						String app_cityid_choose = UserUtils.getCityId();
						if (!TextUtils.isEmpty(app_cityid_choose) && !"0".equals(app_cityid_choose)) {
							Intent intent_two = new Intent(StartActivity.this, MainActivity.class);
							intent_two.putExtra("animition", false);
							startActivity(intent_two);
							finish();
						} else {
							Intent intent_two = new Intent(StartActivity.this, SelectCityActivity.class);
							intent_two.putExtra("animition", false);
							startActivity(intent_two);
							finish();
						}
					}
				}
			});
			list.add(vv);
		}
		
		
		start_viewpager.setAdapter(new MyViewPagerAdapter(list));
		start_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Pager adapter over a fixed list of prebuilt views. Each page's key object is the view
	 * itself, so isViewFromObject compares by identity, and instantiateItem and destroyItem only
	 * add and remove that view.
	 */
	class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/** 启动图片 */
	private void postData(String first_start_id) {
		// 请求方式
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.GET;
		// url
		String requestUrl = "http://api.watchapp.example/menuApi/appStartConfig?type=android" + "&w=" + ConstantData.displayWidthPixels + "&h=" + ConstantData.displayHeightPixels;
		// 回调
		@SuppressWarnings("unchecked")
		HttpRequestCallBack<StartImageJson> requestCallBack = new HttpRequestCallBack<StartImageJson>(new JsonParser(), StartImageJson.class) {

			@Override
			protected void handleResult(HttpResponseInfo<StartImageJson> responseInfo) {
				StartImageJson json = responseInfo.result;
				String status = json.getErrcode();
				// Only errcode "000" uses the server image; any other code falls back to
				// initViewPager.
				if ("000".equals(status)) {
					StartImage result = json.getResult();
					dealResponseData(result);
				} else {
					initViewPager();
				}
			}

			@Override
			protected void handleError(HttpException error, String msg) {
				initViewPager();
			}
		};
		// A GET request sending type=android and the display width and height from ConstantData;
		// the body is parsed as JSON into StartImageJson.
		HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/** 处理启动图片数据 */
	@SuppressLint("InflateParams")
	private void dealResponseData(StartImage result) {
		LayoutInflater lf = LayoutInflater.from(this);
		List<View> list = new ArrayList<View>();
		String url = result.getImages_url();
		// An empty image URL leaves the pager with no pages, but the 3-second forward is still
		// scheduled.
		if (!TextUtils.isEmpty(url)) {
			View v = lf.inflate(R.layout.start_viewpager_item,null);
			ImageView imageview = (ImageView) v.findViewById(R.id.start_imageview);
			(MyApplication.getInstance().mImageLoad).display(imageview,url, config);
			list.add(v);
		} 
		Intent intent_two;
		String app_cityid_choose = UserUtils.getCityId();
		if (!TextUtils.isEmpty(app_cityid_choose) && !"0".equals(app_cityid_choose)) {
			intent_two = new Intent(this, MainActivity.class);
		} else {
			intent_two = new Intent(this, SelectCityActivity.class);
		}
		final Intent intent = intent_two;
		// Stored in the field so onDestroy can cancel the forward if this activity is destroyed
		// first.
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				intent.putExtra("animition", false);
				startActivity( intent);
				finish();
			}
		};
		timer.schedule(task, 3000);
		start_viewpager.setAdapter(new MyViewPagerAdapter(list));
	}

	@Override
	protected void onDestroy() {
		// timer stays null when dealResponseData never ran, for example on the guide path.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
