/*
 * Home screen: a slide menu wraps a centre area holding a CenterFrag, a carousel gallery filled
 * from a server image list, and four tiles that open the try, say, choose and square screens. It
 * supplies the base activity's hooks: getLayoutId, initView, initListener and loadData. loadData
 * posts the carousel request, and dealHotResponseData fills mHotList, which the gallery click
 * handler then indexes. Every click first checks the slide menu, and while the menu is open a
 * click only closes it. Each navigation sends an analytics event and a count post under the same
 * key.
 */
package com.norratec.artifact;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.activity.ChooseWatchActivity;
import com.norratec.artifact.activity.HomeCarouselActivity;
import com.norratec.artifact.activity.SayWatchActivity;
import com.norratec.artifact.activity.SquareActivity;
import com.norratec.artifact.activity.TryWatchActivity;
import com.norratec.artifact.activity.WebActivity;
import com.norratec.artifact.bean.HomeCarouselBean;
import com.norratec.artifact.bean.HomeCarouselJson;
import com.norratec.artifact.fragment.CenterFrag;
import com.norratec.artifact.mview.HomeGallery;
import com.norratec.artifact.mview.SlideMenu;
import com.norratec.artifact.update.UpdateManager;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;
import com.norratec.artifact.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_main_btn;// 底部按钮
	// 记录用户首次点击返回键的时间
	private long exitTime = 0;
	private SlideMenu slideMenu;
	private ImageView image_view;
	private HomeGallery gallery;
	private LinearLayout dotll;
	/**
	 * Carousel items from the last successful response; the gallery click handler indexes this
	 * list by position, so it must match what gallery.start was given.
	 */
	private List<HomeCarouselBean> mHotList = new ArrayList<HomeCarouselBean>();
	/**
	 * Passed to gallery.start together with the two dot drawables.
	 */
	private List<Integer> imageIds = new ArrayList<Integer>(); // 小点图片

	@Override
	protected void initData(Bundle bundle) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		image_view = (ImageView) findViewById(R.id.image_view);

		// 给中间块设置宽度
		RelativeLayout center_layout = (RelativeLayout) findViewById(R.id.center_layout);
		ViewGroup.LayoutParams params = center_layout.getLayoutParams();
		// The centre area is the display width minus 65 dp; for example, if 65 dp converts to 195
		// px on a 1080 px display, the width is 885 px.
		params.width = ConstantData.displayWidthPixels
				- DpUtils.dip2px(MainActivity.this, 65);
		center_layout.setLayoutParams(params);

		// 设置头部功能区可见
		setButtonVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
		// 设置资源id
		setTitleIcons(R.drawable.menu_icon, 0, R.drawable.icon_search);

		// Places a new CenterFrag in the centre container using the activity's own fragment
		// manager.
		getSupportFragmentManager().beginTransaction().add(R.id.center_layout, new CenterFrag()).commit();
		// 轮播图
		gallery = (HomeGallery) findViewById(R.id.adgallery);
		dotll = (LinearLayout) findViewById(R.id.hl_gallery_dots_layout);
		// The dots stay hidden until dealHotResponseData receives at least one carousel item.
		dotll.setVisibility(View.GONE);

		RelativeLayout layout_try_online = (RelativeLayout) findViewById(R.id.layout_try_online);
		layout_try_online.setOnClickListener(this);
		RelativeLayout layout_choose_watch = (RelativeLayout) findViewById(R.id.layout_choose_watch);
		layout_choose_watch.setOnClickListener(this);
		RelativeLayout layout_say_watch = (RelativeLayout) findViewById(R.id.layout_say_watch);
		layout_say_watch.setOnClickListener(this);
		RelativeLayout layout_square = (RelativeLayout) findViewById(R.id.layout_square);
		layout_square.setOnClickListener(this);
		
		//更新
    	UpdateManager mUpdateManager = new UpdateManager(MainActivity.this);
	    // Starts an update check each time initView runs.
	    mUpdateManager.checkUpdate();
	}

	@Override
	protected void initListener() {
		// 对button设置监听
		setTitleBarListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainActivity.this, "h_channel");
				ConstantData.postCountData("h_channel");
				openMenu();
			}
		}, null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainActivity.this, "h_scrent");
				ConstantData.postCountData("h_scrent");
				Intent intent = new Intent(MainActivity.this,
						ChooseWatchActivity.class);
				intent.putExtra("animition", false);
				intent.putExtra("from", "h_list");
				startActivity(intent);
			}
		});
		gallery.setMyOnItemClickListener(new HomeGallery.MyOnItemClickListener() {
			@Override
			public void onItemClick(int curIndex) {
				// 跳转页面
				if (!slideMenu.isMainScreenShowing()) {
					slideMenu.closeMenu();
				} else {
					Intent intent = null;
					HomeCarouselBean homeCarouselBean = mHotList.get(curIndex);
					if (homeCarouselBean != null) {
						// location_type picks the target. "1" opens the try screen with
						// location_val as act_id. "2" opens the say screen when app_type is "1",
						// otherwise a web page built from the H5 host plus location_val with
						// token, version and city id appended. "3" opens an image-text detail
						// page. Any other value, or a null item, returns without starting
						// anything.
						if (homeCarouselBean.getLocation_type().equals("1")) {
							// 体验
							intent = new Intent(MainActivity.this,
									TryWatchActivity.class);
							intent.putExtra("animition", false);
							intent.putExtra("act_id",
									homeCarouselBean.getLocation_val());
						} else if (homeCarouselBean.getLocation_type().equals(
								"2")) {
							// 是否是约说app
							if (homeCarouselBean.getApp_type().equals("1")) {
								intent = new Intent(MainActivity.this,
										SayWatchActivity.class);
								intent.putExtra("animition", false);
							} else {
								intent = new Intent(MainActivity.this,
										WebActivity.class);
								intent.putExtra("animition", false);
								intent.putExtra("url", "http://h5.watchapp.example"
										+ homeCarouselBean.getLocation_val()
										+ "?token=" + UserUtils.getToken()
										+ "&v=" + UserUtils.getVersion()
										+ "&cityid=" + UserUtils.getCityId());
							}
						} else if (homeCarouselBean.getLocation_type().equals(
								"3")) {
							// 图文详情
							intent = new Intent(MainActivity.this,
									HomeCarouselActivity.class);
							intent.putExtra("animition", false);
							// from carries the one-based slot, so curIndex 0 gives h_img1.
							intent.putExtra("from", "h_img" + (curIndex + 1));
							intent.putExtra("url", "http://h5.watchapp.example"
									+ homeCarouselBean.getLocation_val());
						} else {
							return;
						}
					} else {
						return;
					}
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void loadData() {
		// 首页热图数据
		postHotData();
	}

	public void openMenu() {
		// Toggle: from the main screen it opens the menu and shows image_view; otherwise it closes
		// the menu and hides image_view.
		if (slideMenu.isMainScreenShowing()) {
			slideMenu.openMenu();
			image_view.setVisibility(View.VISIBLE);
		} else {
			slideMenu.closeMenu();
			image_view.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理按键事件的方法
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Stays true when this method handles the back press itself, which reports the event as
		// consumed.
		boolean flag = true;

		// Only the first ACTION_DOWN of the back key is consumed here; its ACTION_UP, auto-repeats
		// and all other keys go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK// 当按下的是返回键
				&& event.getRepeatCount() == 0// 按键重复的次数为0
				&& event.getAction() == KeyEvent.ACTION_DOWN)// 按下触发的动作
		{

			// With the menu open, back closes it through openMenu's toggle and does not count
			// toward exiting.
			if (!slideMenu.isMainScreenShowing()) {
				openMenu();
			} else {
				// 获取当前时间的毫秒数
				long currentTime = System.currentTimeMillis();
				// 进行时间对比，如果大于2500则进入if
				if (currentTime - exitTime > 2500) {
					// 弹出提示
					Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
					// 重新记录exitTime时间
					exitTime = System.currentTimeMillis();
				} else {
					// 如果小于等于2500则处理关闭事件
					// 关闭MainActivity，通常意味着应用程序主页面关闭应用程序都直接退出了。
					this.finish();
					// exitTime starts at 0, so the first press always shows the toast. Presses at
					// t and t+1800 ms exit, while presses at t and t+3000 ms show the toast again.
					// System.exit then ends the whole process after finish.
					System.exit(0);
				}
			}
		} else {
			// 否则进入父类处理
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {

		if (!slideMenu.isMainScreenShowing()) {
			slideMenu.closeMenu();
		} else {
			Intent intent;
			// Each tile sends the same key to the analytics SDK and to ConstantData.postCountData
			// before starting its screen; unlisted ids do nothing.
			switch (v.getId()) {
			case R.id.layout_try_online:
				MobclickAgent.onEvent(MainActivity.this, "h_try");
				ConstantData.postCountData("h_try");
				intent = new Intent(MainActivity.this, TryWatchActivity.class);
				intent.putExtra("animition", false);
				startActivity(intent);
				break;
			case R.id.layout_say_watch:
				MobclickAgent.onEvent(MainActivity.this, "h_shi");
				ConstantData.postCountData("h_shi");
				intent = new Intent(MainActivity.this, SayWatchActivity.class);
				intent.putExtra("animition", false);
				startActivity(intent);
				break;
			case R.id.layout_choose_watch:
				MobclickAgent.onEvent(MainActivity.this, "h_list");
				ConstantData.postCountData("h_list");
				intent = new Intent(MainActivity.this, ChooseWatchActivity.class);
				intent.putExtra("animition", false);
				intent.putExtra("from", "h_list");
				startActivity(intent);
				break;
			case R.id.layout_square:
				MobclickAgent.onEvent(MainActivity.this, "h_square");
				ConstantData.postCountData("h_square");
				intent = new Intent(MainActivity.this, SquareActivity.class);
				intent.putExtra("animition", false);
				startActivity(intent);
				break;
			}
		}
	}

	/** 提交发现页面热图 */
	private void postHotData() {
		// 请求方式
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		// url
		String requestUrl = "http://api.watchapp.example/v2/menuApi/focusImagesList?token=" + UserUtils.getToken() + "&uid="
				+ UserUtils.getUserId() + "&flag=app&from=h_img&v="
				+ UserUtils.getVersion() + "&cityid=" + UserUtils.getCityId();
		// 回调
		@SuppressWarnings("unchecked")
		HttpRequestCallBack<HomeCarouselJson> requestCallBack = new HttpRequestCallBack<HomeCarouselJson>(
				new JsonParser(), HomeCarouselJson.class) {

			@Override
			protected void handleResult(
					HttpResponseInfo<HomeCarouselJson> responseInfo) {
				HomeCarouselJson json = responseInfo.result;
				String status = json.getErrcode();
				// Only errcode "000" counts as success; any other code shows a failure toast and
				// leaves the current carousel as it is.
				if ("000".equals(status)) {
					List<HomeCarouselBean> discoverHot = json.getResult();
					dealHotResponseData(discoverHot);
				} else {
					Toast.makeText(MainActivity.this, "查询热图失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException error, String msg) {
				// On a network failure the toast is generic and the carousel keeps its previous
				// contents.
				Toast.makeText(MainActivity.this, R.string.network_error,
						Toast.LENGTH_SHORT).show();
			}
		};
		// A POST with every parameter in the query string (token, user id, flag=app, from=h_img,
		// version and city id); the callback parses the body as JSON into HomeCarouselJson.
		HttpRequestParams params = new HttpRequestParams(requestMethod,
				requestUrl, requestCallBack);
		// Fully qualified because the imported HttpRequest name already refers to the class that
		// supplies HttpMethod.
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/** 处理发现页面热图数据 */
	private void dealHotResponseData(List<HomeCarouselBean> mHotList_temp) {
		// The list is cleared before copying, so a null or empty result leaves mHotList empty and
		// the gallery is not restarted.
		mHotList.clear();
		if (mHotList_temp != null) {
			mHotList.addAll(mHotList_temp);
		}
		// gallery.start receives the items, the imageIds list, 5000, the dots layout and the blue
		// and red point drawables.
		if (mHotList != null && mHotList.size() > 0) {
			dotll.setVisibility(View.VISIBLE);
			gallery.start(this, mHotList,
					imageIds, 5000, dotll, R.drawable.poster_blue_point,
					R.drawable.poster_red_point); // 两张图片
			gallery.setSpacing(0);
		}
	}
}
