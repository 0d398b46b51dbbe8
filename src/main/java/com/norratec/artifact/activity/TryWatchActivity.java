/*
 * Shows a try-on screen with a tab strip of activities fetched from the server, plus an appended
 * library tab. Below it, a pager of product pages for the selected tab shows each product's name,
 * description and counter in an info panel over a blurred reflection of the product image.
 * loadData starts getActivityList, then initSlidingTabLayout picks the starting tab and
 * switchSliding fetches either that activity's products or the full goods list. Either fetch
 * rebuilds the pager through initDetailViewPager. mActivityPosition and mActivityDetailPosition
 * are the shared cursors read by the tabs, popup, swipe edges, buttons and updateDetailInfo.
 * Dragging past the first or last product page opens the SwipeLayout, which moves to the
 * neighbouring tab and reloads.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ActivityBean;
import com.norratec.artifact.bean.ActivityBeanJson;
import com.norratec.artifact.bean.ActivityDetailBean;
import com.norratec.artifact.bean.ActivityDetailJson;
import com.norratec.artifact.bean.GoodsData;
import com.norratec.artifact.bean.GoodsDataResultJson;
import com.norratec.artifact.helper.GuidePopWindow;
import com.norratec.artifact.helper.TryPopupHelper;
import com.norratec.artifact.lib.ParallaxPagerTransformer;
import com.norratec.artifact.lib.SimpleSwipeListener;
import com.norratec.artifact.lib.SlidingTabLayout;
import com.norratec.artifact.lib.SwipeLayout;
import com.norratec.artifact.lib.blur.StackBlurManager;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;
import com.norratec.artifact.utils.UrlJump;
import com.norratec.artifact.utils.UserUtils;
import com.norratec.artifact.utils.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 试戴
 * */
public class TryWatchActivity extends BaseActivity{
	
	/**
	 * Wraps the pager. It is opened by dragging from an edge only while the first or last product
	 * page is showing, and opening it moves one tab left or right.
	 */
	SwipeLayout swipeLayout;
	SlidingTabLayout mSlidingTabLayout;
	ViewPager mDetailViewPager;
	
	/**
	 * Tabs from the server, with the library tab (activity id -1) appended last by
	 * initSlidingTabLayout.
	 */
	List<ActivityBean> mActivityBeanList;
	/**
	 * Index into mActivityBeanList of the selected tab. It is clamped to the list bounds after
	 * edge swipes.
	 */
	private int mActivityPosition = 0;
	/**
	 * Index into mActivityDetailBeanList of the visible pager page. It is reset to 0 on every
	 * pager rebuild and updated in onPageSelected.
	 */
	public int mActivityDetailPosition = 0;
	
	TextView mNameView,mDescView,mDescLable;
	TextView mTryBtn,mBtnCuxiao;
	
	TextView mNumView,total_num;
	List<ActivityDetailBean> mActivityDetailBeanList;
	/**详情页Adapter*/
	ActivityDetailAdapter adapter;
	/**查看更多*/
	RelativeLayout mMoreView;
	
	View mInfoLayout,mArrowTopView,mArrowBottomView;
	ImageView icon_more;
	TryPopupHelper mPopupHelper;
	
	/**标题栏布局*/
	RelativeLayout mTitleLayout;
	
	/**表库数据*/
	ArrayList<GoodsData> mDataList;
	/**
	 * Starting tab index from the intent. It is replaced by the act_id match when one is found,
	 * and reset to 0 if it falls past the list.
	 */
	int mIndex;
	
	/**
	 * Activity id as a string. It is compared with each tab's activity_id turned into a string, so
	 * "12" matches id 12.
	 */
	String act_id;
	
	RelativeLayout.LayoutParams line_lp;
	/**装饰栏横线*/
	RelativeLayout view_line;
	/**
	 * Width in dp of the line under the product name. It is recomputed from the name length in
	 * updateDetailInfo.
	 */
	int line_width = 0; 
	
	@Override
	protected void initData(Bundle data) {
		// Defaults to 0, the first tab, when the caller gives no index.
		mIndex = getIntent().getIntExtra("index", 0);
	}

	/**
	 * Builds the launch intent with a start tab index and no act_id, so the tab is chosen by index
	 * alone.
	 */
	public static Intent newIntent(Context context,int index) {
		Intent intent = new Intent(context, TryWatchActivity.class);
		intent.putExtra("animition",false);	
		intent.putExtra("index", index);
		return intent;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_try_watch;
	}
	
	@Override
	protected void initView() {
		setTitleIcons(R.drawable.icon_back, 0, 0);
		setTitle("试戴");
		
		act_id=getIntent().getStringExtra("act_id");
		
		mDetailViewPager=(ViewPager)findViewById(R.id.mViewPager);
		swipeLayout=(SwipeLayout)findViewById(R.id.godfather);
		swipeLayout.setSwipeEnabled(false);
		
		mSlidingTabLayout=(SlidingTabLayout)findViewById(R.id.mSlidingTabLayout);
		/**tab栏选中指示条颜色*/
		mSlidingTabLayout.setSelectedIndicatorColors(Color.parseColor("#E60012"));
		mSlidingTabLayout.setCustomTabView(R.layout.view_friend_main_tab, 0);
		
		mNameView=(TextView)findViewById(R.id.detail_name);
		TextPaint tp = mNameView.getPaint(); 
		tp.setFakeBoldText(true); 
		mDescLable=(TextView)findViewById(R.id.detail_lable);
		mDescView=(TextView)findViewById(R.id.detail_desc);
		mTryBtn=(TextView)findViewById(R.id.try_btn);
		mBtnCuxiao=(TextView)findViewById(R.id.btn_cuxiao);
		
		mNumView=(TextView)findViewById(R.id.index_num);
		total_num=(TextView)findViewById(R.id.total_num);
		// Loads the font from the app assets once and shares the same Typeface between the page
		// number and the total count.
		Typeface type = Typeface.createFromAsset(getAssets(), "Lobster.ttf");
		mNumView.setTypeface(type);
		total_num.setTypeface(type);
		mInfoLayout=findViewById(R.id.info_layout);
		mArrowTopView=findViewById(R.id.iv_arrow_top);
		mArrowBottomView=findViewById(R.id.iv_arrow_bottom);
		
		mMoreView=(RelativeLayout)findViewById(R.id.rl_more);
		icon_more=(ImageView)findViewById(R.id.more);
		mTitleLayout=(RelativeLayout)findViewById(R.id.layout_title);
		
		view_line=(RelativeLayout)findViewById(R.id.view_line);
		// Posted so the guide popup is shown after the layout has been attached and measured,
		// since a popup needs a window token.
		swipeLayout.post(new Runnable() {
			@Override
			public void run() {
				GuidePopWindow popWindow = new GuidePopWindow(TryWatchActivity.this, R.layout.layout_guide_try_pop, "guide_try");
				popWindow.show();
			}
		});
	}
	
	@Override
	protected void initListener() {
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
				super.onOpen(layout);
				// Guards against handling several onOpen calls for one drag. The flag is re-armed
				// only by onClose.
				if(isAlreadyClose) {
					isAlreadyClose = false;
					if (swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Left) {
						mActivityPosition--;
					} else if (swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Right) {
						mActivityPosition++;
					} else {
						return;
					}
					
					// Loads the neighbour only when the new index is valid. Otherwise the index is
					// pulled back into range. For example, 0 minus 1 becomes 0 again, and no
					// reload happens.
					if(mActivityPosition >= 0 && mActivityPosition < mActivityBeanList.size()) {
						mSlidingTabLayout.setSelected(mActivityPosition);
						switchSliding();
					} else {
						if(mActivityPosition < 0) {
							mActivityPosition = 0;
						}
						if(mActivityPosition >= mActivityBeanList.size()) {
							mActivityPosition = mActivityBeanList.size() - 1;
						}
					}
				}
			}

			@Override
			public void onClose(SwipeLayout layout) {
				super.onClose(layout);
				// Re-arms onOpen. initDetailViewPager calls close(false) on each reload.
				isAlreadyClose = true;
			}
		});
		
		mSlidingTabLayout.setOnTabClickListener(new SlidingTabLayout.OnTabClickListener() {
			@Override
			public void onClick(int position) {
				// Re-tapping the current tab does nothing, so no request or analytics event is
				// sent for it.
				if(mActivityPosition != position) {
					mActivityPosition = position;
					switchSliding();
					MobclickAgent.onEvent(TryWatchActivity.this , "t_head_slid");
					ConstantData.postCountData("t_head_slid");
				}
			}
		});
		
		mDescLable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(TryWatchActivity.this , "t_delete");
				ConstantData.postCountData("t_delete");
				// Opens the product web page for the product on the visible page. Nothing happens
				// while the list is still null or empty.
				if(mActivityDetailBeanList != null && !mActivityDetailBeanList.isEmpty()) {
					ActivityDetailBean bean = mActivityDetailBeanList.get(mActivityDetailPosition);
					if(bean != null) {
						Intent intent = new Intent(TryWatchActivity.this , ChooseProductWebActivity.class);
						intent.putExtra("animition",false);
						intent.putExtra("id", bean.getProduct_id());
						startActivity(intent);		
					}
				}
			}
		});
		mTryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TryWatchActivity.this , "t_event");
				ConstantData.postCountData("t_event");
				if(mActivityDetailBeanList != null && !mActivityDetailBeanList.isEmpty()) {
					ActivityDetailBean bean = mActivityDetailBeanList.get(mActivityDetailPosition);
					if(bean != null) {
						// Launches the try-on only when the camera is usable; otherwise it tells
						// the user to grant camera permission.
						if(Util.isCameraCanUse()) {
			                UrlJump.jumpTry(TryWatchActivity.this , bean.getProduct_id());
			            }else{
			            	Toast.makeText(TryWatchActivity.this, "没有相机权限，请开启", Toast.LENGTH_SHORT).show();
			            }
					}
				}
			}
		});
		mMoreView.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(TryWatchActivity.this , "t_head_below");
				ConstantData.postCountData("t_head_below");
				// The popup helper exists only after the tab list has loaded, so taps before that
				// are ignored.
				if(mPopupHelper != null) {
					icon_more.setImageResource(R.drawable.sub_nav_opened);
					mPopupHelper.showPopup();
					// Passes size + 1, an index past every tab. onDismiss later restores
					// mActivityPosition.
					mSlidingTabLayout.setSelected(mActivityBeanList.size() + 1);
				}
			}
		});
	}
	
	/**
	 * Id -1 marks the library tab, which loads the whole goods list instead of one activity's
	 * products. Both requests end in initDetailViewPager.
	 */
	private void switchSliding() {
		Log.e("liang", "mActivityPosition:"+mActivityPosition);
		int activityId = mActivityBeanList.get(mActivityPosition).getActivity_id();
		if(activityId == -1) {//表库
			getAll();
		} else {
			getActivityDetail(activityId);
		}
	}
	@Override
	protected void loadData() {
		
		// Adds a full-screen black view at child index 0 of the info panel, so it sits behind the
		// panel's other children. It starts fully transparent.
		rbottom = new ImageView(this);
 
		RelativeLayout.LayoutParams bparams = new RelativeLayout.LayoutParams(ConstantData.displayWidthPixels, ConstantData.displayHeightPixels);
		rbottom.setLayoutParams(bparams);
		rbottom.setBackgroundResource(R.drawable.black_bg);
		rbottom.setAlpha(0);
		((ViewGroup)mInfoLayout).addView(rbottom,0);
		
		getActivityList();
	}
	
	/** 初始化大图的切换 */
	private void initDetailViewPager() {
		// The library tab collapses the info panel to zero height and hides the counter and
		// arrows. Any other tab restores the 180dp panel.
		if(mActivityBeanList.get(mActivityPosition).getActivity_id() == -1) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mInfoLayout.getLayoutParams();
			params.height = 0 ;
			mInfoLayout.setLayoutParams(params);
			mNumView.setVisibility(View.GONE);
			total_num.setVisibility(View.GONE);
			mArrowTopView.setVisibility(View.INVISIBLE);
			mArrowBottomView.setVisibility(View.INVISIBLE);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mInfoLayout.getLayoutParams();
			params.height = DpUtils.dip2px(this, 180) ;
			mInfoLayout.setLayoutParams(params);
			mNumView.setVisibility(View.VISIBLE);
			total_num.setVisibility(View.VISIBLE);
			mArrowTopView.setVisibility(View.VISIBLE);
			mArrowBottomView.setVisibility(View.VISIBLE);
		}
		
		// Resets the page cursor before the new adapter is set, so the first updateDetailInfo
		// reads page 0 of the new list.
		mActivityDetailPosition = 0;
		swipeLayout.close(false);
		// A new adapter is created each time because getCount reads the list just replaced by the
		// request callback.
		adapter=new ActivityDetailAdapter(getSupportFragmentManager());
		mDetailViewPager.setAdapter(adapter);
		mDetailViewPager.setPageTransformer(false, new ParallaxPagerTransformer());
		mDetailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// A resting page shows the overlay text fully opaque.
				if(positionOffset == 0) {
					view_line.setAlpha(1);
					mNameView.setAlpha(1f);
					mDescView.setAlpha(1f);
					mDescLable.setAlpha(1f);
					mBtnCuxiao.setAlpha(1f);
					mTryBtn.setAlpha(1f);
				} else {
					if(scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
						// ViewPager reports the left page of the pair. Equal to the page held when
						// the drag began means the user is moving forward, so the text fades out.
						// For example, an offset of 0.3 gives alpha 0.7. Otherwise it is the
						// previous page, and alpha follows the offset, dropping from near 1 as the
						// drag goes on.
						if(preSelectedPage == position) {
							view_line.setAlpha(1 - positionOffset);
							mNameView.setAlpha(1 - positionOffset);
							mDescView.setAlpha(1 - positionOffset);
							mDescLable.setAlpha(1 - positionOffset);
							mBtnCuxiao.setAlpha(1 - positionOffset);
							mTryBtn.setAlpha(1 - positionOffset);
						} else {
							view_line.setAlpha(positionOffset);
							mNameView.setAlpha(positionOffset);
							mDescView.setAlpha(positionOffset);
							mDescLable.setAlpha(positionOffset);
							mBtnCuxiao.setAlpha(positionOffset);
							mTryBtn.setAlpha(positionOffset);
						}
					}
				}
			}
			
			@Override
			public void onPageSelected(int index) {
				mActivityDetailPosition = index;
				// Enables the left-edge drag on the first page unless this is the first tab. It
				// enables the right-edge drag on the last page unless this is the last tab, so
				// swiping past the ends never leaves the tab list.
				if (index == 0 && mActivityPosition != 0) {
					swipeLayout.setSwipeEnabled(true);
					swipeLayout.setDrag(SwipeLayout.DragEdge.Left, findViewById(R.id.loading_layout));
				} else if(index == adapter.getCount() - 1 && mActivityPosition != mActivityBeanList.size() - 1) {
					swipeLayout.setSwipeEnabled(true);
					swipeLayout.setDrag(SwipeLayout.DragEdge.Right, findViewById(R.id.loading_layout));
				} else {
					swipeLayout.setSwipeEnabled(false);
				}
				
				updateDetailInfo();
			}
			
			@Override
			@SuppressLint("NewApi")
			public void onPageScrollStateChanged(int state) {
				// Keeps the page held when the drag started. onPageScrolled uses it to tell the
				// drag direction.
				scrollState = state;
				preSelectedPage = mActivityDetailPosition;
				
				// Restores full opacity once the pager settles, so a released drag never leaves
				// the text half faded.
				if(scrollState == ViewPager.SCROLL_STATE_SETTLING) {
					view_line.setAlpha(1);
					mNameView.setAlpha(1f);
					mDescView.setAlpha(1f);
					mDescLable.setAlpha(1f);
					mBtnCuxiao.setAlpha(1f);
					mTryBtn.setAlpha(1f);
				}
			}
		});
		
		// The pager starts on page 0, so only the left edge is set here. It is set for every tab
		// except the first. The right edge is set only in onPageSelected.
		if(mActivityPosition == 0) {
			swipeLayout.setSwipeEnabled(false);
		} else if(mActivityPosition == mActivityBeanList.size() - 1) {
			swipeLayout.setSwipeEnabled(true);
			swipeLayout.setDrag(SwipeLayout.DragEdge.Left, findViewById(R.id.loading_layout));
		} else {
			swipeLayout.setSwipeEnabled(true);
			swipeLayout.setDrag(SwipeLayout.DragEdge.Left, findViewById(R.id.loading_layout));
		}
		
		updateDetailInfo();
	}
	
	
	int scrollState,preSelectedPage;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void updateDetailInfo() {
		// An empty product list leaves the previous text and background in place.
		if(mActivityDetailBeanList.isEmpty()) {
			return;
		}
		ActivityDetailBean bean = mActivityDetailBeanList.get(mActivityDetailPosition);
		// The underline width comes from the name's byte length in the platform default charset.
		// Under 24 bytes it is 80dp, from 24 to 44 it is (bytes / 3 - 3) × 16dp, and from 45 up it
		// is 240dp. For example, 30 bytes gives (10 - 3) × 16 = 112dp, and 24 bytes gives 80dp,
		// matching the short case.
		mNameView.setText(bean.getName());
		
		/**长度小于24个字符*/
		if (bean.getName().getBytes().length < 24) {
			line_width = 80;
			
		} else if (bean.getName().getBytes().length >= 24 &&  bean.getName().getBytes().length < 45) {
			/**大于24并且小于45个字符*/
			line_width = (bean.getName().getBytes().length / 3 - 3) * 16;
		} else {
			/**长度大于45个字符*/
			line_width = 240;
		}
		
		// The line is 1dp tall, with 16dp side margins and a 12dp gap below the name view.
		line_lp = new RelativeLayout.LayoutParams(DpUtils.dip2px(getApplicationContext(), line_width), DpUtils.dip2px(getApplicationContext(), 1));
		line_lp.leftMargin = DpUtils.dip2px(getApplicationContext(), 16);
		line_lp.rightMargin = DpUtils.dip2px(getApplicationContext(), 16);
		line_lp.topMargin = DpUtils.dip2px(getApplicationContext(), 12);
		line_lp.addRule(RelativeLayout.BELOW, R.id.detail_name);
		view_line.setLayoutParams(line_lp);
		mDescView.setText(bean.getDescription());
		// Shows a 1-based page number, so page 0 shows "1" next to the total.
		mNumView.setText(""+(mActivityDetailPosition+1));
		total_num.setText(mActivityDetailBeanList.size()+"");
		// FragmentStatePagerAdapter returns the fragment already attached for this position, or
		// creates it. This gives the page that is now visible.
		final Fragment f = (Fragment) adapter.instantiateItem(mDetailViewPager, 
				mDetailViewPager.getCurrentItem()); 
		if(f instanceof TryWatchFragment) {
			((TryWatchFragment) f).animation();
			Bitmap b = ((TryWatchFragment) f).getImageBitmap();
			
			Log.e("Liang", "updateDetailInfo==mActivityDetailPosition:" + mActivityDetailPosition + ",mActivityPosition:" + mActivityPosition + ",b:" + b);
			// A bitmap that has not loaded yet only raises isBitmapNull and skips the blur.
			if(b == null) {
				isBitmapNull = true;
			} else {
				// Blurs after 100ms and reads the bitmap again at that point, rather than reusing
				// b.
				mNumView.postDelayed(new Runnable() {
					@Override
					public void run() {
						blur(((TryWatchFragment) f).getImageBitmap());
					}
				}, 100);
			}
		}
	}
	
	public void updateDetailBg(int index, Bitmap b) {
		Log.e("Liang" , "position:" + mActivityDetailPosition + ",index:" + index);
		// Applies a background only when it belongs to the visible page, so late results for other
		// pages are dropped.
		if(mActivityDetailPosition == index) {
			mInfoLayout.setBackgroundDrawable(new BitmapDrawable(b)) ;
		}
	}
	
	private void initSlidingTabLayout() {
		// Appends the library tab last with id -1. This is why the last tab always switches to the
		// goods list.
		ActivityBean allBean = new ActivityBean();
		allBean.setActivity_id(-1);
		allBean.setActivity_name("表库");
		allBean.setActivity_img(" ");
		mActivityBeanList.add(allBean);
		
		// When an act_id extra is present, the first tab with a matching id replaces the intent
		// index.
		if(act_id!=null){
			for(int i=0;i<mActivityBeanList.size();i++){
				if((mActivityBeanList.get(i).getActivity_id()+"").equals(act_id)){
					mIndex=i;
					break;
				}
			}
		}
		
		mSlidingTabLayout.setData(mActivityBeanList);
		// The popup lists the same tabs. Picking another one moves the tab strip and reloads, and
		// dismissing it resets the arrow icon and the tab highlight.
		mPopupHelper = new TryPopupHelper(this , mTitleLayout , 
		new TryPopupHelper.OnActivityCategoryClickListener() {
			@Override
			public void onCategoryClickListener(int position, ActivityBean bean) {
				if(mActivityPosition != position) {
					mActivityPosition = position;
					mSlidingTabLayout.setSelected(mActivityPosition);
					switchSliding();
				}
			}
		} , mActivityBeanList , new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				icon_more.setImageResource(R.drawable.sub_nav_closed);
				mSlidingTabLayout.setSelected(mActivityPosition);
			}
		});
		
		// Guards against an intent index larger than the tab count, for example 9 with 4 tabs, by
		// falling back to tab 0.
		if(mIndex >= mActivityBeanList.size()){
			mIndex=0;
		}
		mActivityPosition = mIndex;
		mSlidingTabLayout.setSelected(mActivityPosition);
		switchSliding();
	}
	
	/**获取所有系列*/
	private void getActivityList() {
        // 获取请求方式
        HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
        // 获取请求地址
        String requestUrl = "https://api.tryon.example/productActivityApi/activityList?token="+UserUtils.getToken();
		// 请求结果回调
		HttpRequestCallBack<ActivityBeanJson> requestCallBack = new HttpRequestCallBack<ActivityBeanJson>(new JsonParser(), ActivityBeanJson.class) {
			@Override
			protected void handleResult(HttpResponseInfo<ActivityBeanJson> responseInfo) {
				ActivityBeanJson result  = responseInfo.result;
				String status = result.getErrcode();
				// Errcode "000" means success. Only then is the tab list replaced and the tab
				// strip built, and any other code shows a toast.
				if("000".equals(status)) {
					mActivityBeanList = result.getResult();
					initSlidingTabLayout();
				} else {
					Toast.makeText(TryWatchActivity.this, "查询热图失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			protected void handleError(HttpException error, String msg) {
				Toast.makeText(TryWatchActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
		
		// 请求参数
        HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
        // 提交请求
        com.palm6.framework.http.request.HttpRequest.send(params);
	}
	/**获取某系列的作品*/
	private void getActivityDetail(int activity_id) {
        // 获取请求方式
        HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
        // 获取请求地址
        String requestUrl = "https://api.tryon.example/v2/productActivityApi/getProductActivityDetails?token="+UserUtils.getToken()+"&activity_id="+activity_id;
        // 请求结果回调
 		HttpRequestCallBack<ActivityDetailJson> requestCallBack = new HttpRequestCallBack<ActivityDetailJson>(new JsonParser(), ActivityDetailJson.class) {
			@Override
			protected void handleResult(HttpResponseInfo<ActivityDetailJson> responseInfo) {
				ActivityDetailJson result  = responseInfo.result;
				String status = result.getErrcode();
				if("000".equals(status)) {
					// Replaces the product list before the pager rebuild, since getCount and
					// updateDetailInfo read it.
					mActivityDetailBeanList = result.getResult().getProducts();
					initDetailViewPager();
				} else {
					Toast.makeText(TryWatchActivity.this, "查询热图失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			protected void handleError(HttpException error, String msg) {
				Toast.makeText(TryWatchActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
		
		// 请求参数
        HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
        // 提交请求
        com.palm6.framework.http.request.HttpRequest.send(params);
	}
	
	/**表库*/
	private void getAll() {
		// 获取请求方式
        HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
        // 获取请求地址
        String requestUrl = "https://api.tryon.example/searchApi/list?token="+UserUtils.getToken();
        // 请求结果回调
		HttpRequestCallBack<GoodsDataResultJson> requestCallBack = new HttpRequestCallBack<GoodsDataResultJson>(new JsonParser(), GoodsDataResultJson.class) {
			@Override
			protected void handleResult(HttpResponseInfo<GoodsDataResultJson> responseInfo) {
				GoodsDataResultJson result  = responseInfo.result;
				String status = result.getErrcode();
				if("000".equals(status)) {
					// The goods are passed whole to the library fragment. The pager gets one
					// placeholder page with product_id "-1" in their place.
					mDataList = (ArrayList<GoodsData>) result.getResult().getGoodsDate();
					mActivityDetailBeanList = new ArrayList<ActivityDetailBean>();
					ActivityDetailBean bean = new ActivityDetailBean();
					bean.setProduct_id("-1");
					bean.setName(""); // updateDetailInfo measures every page's name
					mActivityDetailBeanList.add(bean);
					initDetailViewPager();
				} else {
					Toast.makeText(TryWatchActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			protected void handleError(HttpException error, String msg) {
				// No network toast is shown for errors whose message starts with the parser's
				// data-format text.
				if(!msg.startsWith("数据格式异常")) {
					Toast.makeText(TryWatchActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
				}
			}
		};
		
		// 请求参数
        HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
        // 提交请求
        com.palm6.framework.http.request.HttpRequest.send(params);
	}
	/**
	 * Builds one fragment per entry of mActivityDetailBeanList. A product_id of "-1" selects the
	 * library fragment, and any other id selects a product page.
	 */
	private class ActivityDetailAdapter extends FragmentStatePagerAdapter{
		public ActivityDetailAdapter(FragmentManager childFragmentManager) {
			super(childFragmentManager);
		}
		@Override
		public Fragment getItem(int index) {
			// The index can be any page the pager builds ahead of time, not only the visible one.
			ActivityDetailBean bean = mActivityDetailBeanList.get(index);
			Bundle bundle = new Bundle();
			Fragment fragment = null ;
			if(bean.getProduct_id().equals("-1")) {
				bundle.putSerializable("data", mDataList);
				// The info panel's visibility follows the type of the fragment last created. It is
				// not tied to the page that is showing.
				mInfoLayout.setVisibility(View.GONE);
				fragment = Fragment.instantiate(TryWatchActivity.this,TryWatchAllFragment.class.getName(),bundle);
			} else {
				bundle.putSerializable("detail", mActivityDetailBeanList.get(index));
				bundle.putInt("index", index);
				mInfoLayout.setVisibility(View.VISIBLE);
				fragment = Fragment.instantiate(TryWatchActivity.this , TryWatchFragment.class.getName(), bundle);
			}
			
			return fragment;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
		
		@Override
		public int getCount() {
			// Reads the current list on each call, so it must not be replaced without a new
			// adapter.
			return mActivityDetailBeanList.size();
		}
	}
	
	/**
	 * True while the swipe layout is closed. It allows only one tab change per open.
	 */
	boolean isAlreadyClose = true;
	/**
	 * Set when the visible page had no bitmap at update time, and cleared by blur.
	 */
	public boolean isBitmapNull = false;
	private ImageView rbottom;
	
	StackBlurManager mBlurManger;
	Bitmap reflectionImage;
	
	/**
	 * Builds the info panel background. It takes the lower half of the image, flips it upside
	 * down, blurs it with StackBlurManager and darkens it with a translucent black layer.
	 */
	public void blur(Bitmap originalImage) {
		Log.e("Liang","blur==mActivityDetailPosition:" + mActivityDetailPosition + ",mActivityPosition:" + mActivityPosition + ",b" + originalImage+",isBitmapNull="+isBitmapNull);
		
		isBitmapNull = false ;
		
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();
		Matrix matrix = new Matrix();
		
		// A -1 vertical scale turns the crop upside down, so it reads as a reflection.
		matrix.preScale(1,-1);  //镜像垂直翻转
		
		// Crops from half the height down. A 600×800 image gives rows 400–799, a 600×400 bitmap.
		reflectionImage = Bitmap.createBitmap(originalImage,  
				 0, height/2, width, height/2, matrix, false);
		
		// 模糊背景Blur
        Canvas canvas = new Canvas(reflectionImage);  
        
        // The blurred copy is drawn back over the reflection, replacing its pixels.
        mBlurManger = new StackBlurManager(reflectionImage) ;
        Bitmap blurred = mBlurManger.process(50) ;

        canvas.drawBitmap(blurred, 0, 0, null); 
        Paint shaderPaint = new Paint(); 
        shaderPaint.setStyle(Paint.Style.FILL);
        // An ARGB colour whose alpha byte is B2, so the image still shows through darkened.
        shaderPaint.setColor(Color.parseColor("#b2000000"));
        
        canvas.drawRect(0, 0, width, reflectionImage.getHeight(), shaderPaint);
		
		// Replaces any background set earlier by updateDetailBg for this page.
		mInfoLayout.setBackgroundDrawable(new BitmapDrawable(reflectionImage)) ;
	}
}
