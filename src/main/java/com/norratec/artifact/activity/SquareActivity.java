/*
 * Shows a two-page square feed (a choice list and a newest list) whose radio tabs, pager and
 * underline indicator stay in step, plus a bottom popup for sharing. The user's login state is
 * fetched over HTTP into userInfoBean. When the login screen returns success, the action recorded
 * in afterLofin is replayed on currBean: praise, or opening the detail screen for a comment,
 * report or detail view. Sharing needs postShareData to fill shareCheck first, and each popup
 * button then builds share parameters from it. Dismissing the popup clears shareCheck, and results
 * from the detail screen refresh both fragments.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.PraiseCommitBean;
import com.norratec.artifact.bean.ShareBean;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.ShareInfo;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.SquareItemBean;
import com.norratec.artifact.bean.SquarePraiseInfoBean;
import com.norratec.artifact.bean.SquareUserInfoBean;
import com.norratec.artifact.bean.UserInfoBean;
import com.norratec.artifact.bean.UserResultBean;
import com.norratec.artifact.fragment.SquareChoiceFragment;
import com.norratec.artifact.fragment.SquareNewestFragment;
import com.norratec.artifact.view.UnderlinePageIndicator;
import com.norratec.artifact.utils.PackageUtil;
import com.norratec.artifact.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SquareActivity extends BaseActivity implements View.OnClickListener {

	private RadioGroup radioGroup;
	private ViewPager mViewPager;
	private UnderlinePageIndicator indicator;

	/**
	 * Tab identifiers 1 and 2, not pager positions; initListener maps position 0 to CHOICE_INDEX
	 * and position 1 to NEWEST_INDEX.
	 */
	public static final int CHOICE_INDEX = 1;
	public static final int NEWEST_INDEX = 2;
	private RadioButton choiceRb;
	private RadioButton newestRb;
	
	private SquareChoiceFragment mSquareChoiceFragment;
	private SquareNewestFragment mSquareNewestFragment;
	
	/**
	 * onActivityResult acts on the detail and login screens only when they finish with RESULT_CODE
	 * and non-null data.
	 */
	public static final int DETAIL_REQUEST_CODE = 10;
	public static final int LOGIN_REQUEST_CODE = 11;
	public static final int RESULT_CODE = 20;

	/**
	 * Null until the first user-info response arrives; each response replaces it with a new bean,
	 * so a status other than "000" or "001" leaves a bean with default fields.
	 */
	public SquareUserInfoBean userInfoBean;
	/**
	 * Each flag keeps one request of its method in flight; both handleResult and handleError reset
	 * it, so the next call can send again.
	 */
	public boolean isGettingUserInfo = false;
	public boolean isGettingUserInfoFromWeb = false;
	
	/**
	 * Built once in getShareView, so it stays null until initView has run, and showSharePop then
	 * does nothing.
	 */
	public PopupWindow pop_share;
	
	/**
	 * Set when the tab changes, and sent to the detail screen as its "index" extra.
	 */
	public int index = CHOICE_INDEX;//arguement when open detail,arguement name is index;
	/**
	 * The item that tab switches, the replay after login and praise results refresh; only the
	 * tab-switch path checks it for null.
	 */
	public SquareItemBean currBean;
	/**
	 * Compared against "praise", "detail", "report" and "comment" after a successful login; the
	 * empty default matches none of them, so nothing is replayed.
	 */
	public String afterLofin="";//处理登陆后的操作（praise,detail,report,comment）
	/**
	 * Serves a fixed fragment list in which list order is page order, so loadData's order makes
	 * page 0 the choice fragment.
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragmentList;

		public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}


	@Override
	public int getLayoutId() {
		
		return R.layout.square_activity;
	}

	@Override
	protected void initData(Bundle save) {
		
		
	}

	@Override
	protected void initView() {
		radioGroup = (RadioGroup)findViewById(R.id.square_radio_group);
		choiceRb = (RadioButton)findViewById(R.id.square_choice_tv);
		newestRb = (RadioButton)findViewById(R.id.square_new_tv);
		mViewPager = (ViewPager)findViewById(R.id.square_viewpager);
		indicator=(UnderlinePageIndicator)findViewById(R.id.square_indicator);
		setTitleIcons(R.drawable.icon_back, 0, 0);
		setButtonVisibility(View.VISIBLE, View.GONE, 0);
		setTitle("广场");
		
		// 初始化分享SDK
		ShareSDK.initSDK(this);
		// Must be inflated before getShareView runs, because the popup wraps this field rather
		// than that method's parameter.
		view_share = View.inflate(getApplicationContext(), R.layout.share_layout, null);
		getShareView(view_share);
	}
	
	/**
	 * Each time the popup is shown, a listener is installed that nulls shareCheck on dismiss, so
	 * share data must be loaded again through postShareData before the buttons act.
	 */
	public void showSharePop(){
		if(pop_share != null){
			pop_share.showAtLocation(mViewPager, Gravity.BOTTOM, 0, 0);
			pop_share.setOutsideTouchable(true); 
			// Slides the content up from one full own height below into place (see
			// popStartAnimation).
			popStartAnimation(view_share);
			
			pop_share.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					shareCheck = null;
				}
			});
		}
	}
	
	View view_share;
	/**
	 * Routes every share target and the cancel text to onClick, then wraps view_share in a
	 * full-width popup. The transparent background plus focusability let it close on outside
	 * touches and the back key.
	 */
	private void getShareView(View view) {
		TextView cancle_share = (TextView) view.findViewById(R.id.cancle_share);
		cancle_share.setVisibility(View.VISIBLE);
		cancle_share.setOnClickListener(this);
		// 分享到微信朋友圈
		ImageView view_share_wechat_circle = (ImageView) view.findViewById(R.id.wechat_circle);
		view_share_wechat_circle.setOnClickListener(this);
		// 分享给微信好友
		ImageView view_share_wechat_friend = (ImageView) view.findViewById(R.id.wechat);
		view_share_wechat_friend.setOnClickListener(this);
		// 分享给QQ好友
		ImageView view_share_qq = (ImageView) view.findViewById(R.id.qq);
		view_share_qq.setOnClickListener(this);
		// 分享到QQ空间
		ImageView view_share_qzone = (ImageView) view.findViewById(R.id.qzone);
		view_share_qzone.setOnClickListener(this);
		// 分享到新浪微博
		ImageView view_share_sina = (ImageView) view.findViewById(R.id.sina);
		view_share_sina.setOnClickListener(this);
		// 分享到豆瓣
		ImageView view_share_douban = (ImageView) view.findViewById(R.id.douban);
		view_share_douban.setOnClickListener(this);
		// 分享到 Instagram
		ImageView view_share_instagram = (ImageView) view.findViewById(R.id.instagram);
		view_share_instagram.setOnClickListener(this);
		// 分享到印象笔记 Evernote
		ImageView view_share_yinxiang = (ImageView) view.findViewById(R.id.evernote);
		view_share_yinxiang.setOnClickListener(this);

		pop_share = new PopupWindow(view_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pop_share.setBackgroundDrawable(new ColorDrawable(0));
		pop_share.setFocusable(true);
	}

	/**
	 * The TranslateAnimation moves Y from 1.0 to 0 of the view's own height over 200 ms; X is
	 * unchanged.
	 */
	public static void popStartAnimation(final View menuView) {
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		ta.setDuration(200);
		menuView.startAnimation(ta);
	}

	

	@Override
	protected void initListener() {
		// Tapping a tab moves the pager, refreshes that page's fragment with currBean when one is
		// set, and records the tab in index.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId)
				{
					case R.id.square_choice_tv:
						mViewPager.setCurrentItem(0);
						if(currBean != null){
							mSquareChoiceFragment.refresh(currBean);
						}
						index = CHOICE_INDEX;
						
					break;
						
					case R.id.square_new_tv:
						mViewPager.setCurrentItem(1);
						if(currBean != null){
							mSquareNewestFragment.refresh(currBean);
						}
						index = NEWEST_INDEX;
					break;
				}	
			}
		});
		// Swipes check the matching radio button, which fires the listener above with the page
		// already current, so swipes and taps end in the same state.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch(position){
					case 0:
						choiceRb.setChecked(true);						
						break;
					case 1:
						newestRb.setChecked(true);
						break;
					default:
						break;
					}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	/**
	 * Re-fetches the user when none is known or the last answer was not logged in; the in-flight
	 * flag stops duplicate requests.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if(userInfoBean == null 
				|| (userInfoBean != null && !userInfoBean.is_login()))
			getUserInfo();
	}
	
	/**
	 * Both fragment fields stay null until this runs, and every refresh call in this class relies
	 * on that.
	 */
	@Override
	protected void loadData() {
		List<Fragment> list = new ArrayList<Fragment>();
		
		mSquareChoiceFragment = (SquareChoiceFragment)Fragment.instantiate(this, SquareChoiceFragment.class.getName());
		mSquareNewestFragment = (SquareNewestFragment)Fragment.instantiate(this, SquareNewestFragment.class.getName());
		
		list.add(mSquareChoiceFragment);
		list.add(mSquareNewestFragment);
		mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), list));
		indicator.setFades(false);
		// Binds the indicator only after the adapter is set, so it can read the pager's pages.
		indicator.setViewPager(mViewPager);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned bean refreshes both fragments, whichever tab opened the detail screen.
		if(requestCode == DETAIL_REQUEST_CODE && resultCode == RESULT_CODE && data != null){
			data.getIntExtra("index", CHOICE_INDEX);
			mSquareChoiceFragment.refresh((SquareItemBean)data.getSerializableExtra("bean"));
			mSquareNewestFragment.refresh((SquareItemBean)data.getSerializableExtra("bean"));
		}
		
		if(requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_CODE && data != null){
			String login_result = data.getStringExtra("login_result");
			// Only the exact string "success" triggers the reload and the replay of afterLofin;
			// any other value is ignored.
			if("success".equals(login_result)){
				getUserInfoFromWeb();
			}
		}
	}



	/**
	 * Sends the token and version to the user-info endpoint. On "000" the user is marked logged in
	 * and the uid is saved to preferences; on "001" the user is marked logged out and "0" is saved
	 * as the uid.
	 */
	private void getUserInfo() {
		if (!isGettingUserInfo) {

			isGettingUserInfo = true;

			HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
			String requestUrl = "http://api.square.example/userApi/getCurrUserInfo?token=" + UserUtils.getToken()
					+ "&v=" + UserUtils.getVersion();

			HttpRequestCallBack<UserInfoBean> requestCallBack = new HttpRequestCallBack<UserInfoBean>(new JsonParser(), UserInfoBean.class) {

				@Override
				protected void handleResult(HttpResponseInfo<UserInfoBean> responseInfo) {

					UserInfoBean result = responseInfo.result;
					String status = result.getErrcode();
					
					isGettingUserInfo = false;
					userInfoBean = new SquareUserInfoBean();

					// is_login becomes true here even when the response carries no user info,
					// which leaves avatar, name and uid unset.
					if ("000".equals(status)) {
						UserResultBean userResultBean = null;
						if(result.getResult() != null){
							userResultBean = result.getResult().getUserInfo();
						}
						if (userResultBean != null) {
							userInfoBean.setAvatar(userResultBean.getAvatar());
							userInfoBean.setUsername(userResultBean.getUsername());
							userInfoBean.setUid(userResultBean.getUid());
							
							PreferencesUtils.putString("uid", userResultBean.getUid());
						}
						
						userInfoBean.setIs_login(true);
					} else if("001".equals(status)){
						
						userInfoBean.setIs_login(false);
						PreferencesUtils.putString("uid", "0");
						
					}
				}

				@Override
				protected void handleError(HttpException e, String msg) {
					
					isGettingUserInfo = false;

				}
			};

			HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
			com.palm6.framework.http.request.HttpRequest.send(params);
		}
	}
	
	/**
	 * Like getUserInfo but without the version parameter. is_login is set only when user info is
	 * present, and the same branch replays the action stored in afterLofin.
	 */
	private void getUserInfoFromWeb() {
		if (!isGettingUserInfoFromWeb) {

			isGettingUserInfoFromWeb = true;

			HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
			String requestUrl = "http://api.square.example/userApi/getCurrUserInfo?token=" + UserUtils.getToken();

			HttpRequestCallBack<UserInfoBean> requestCallBack = new HttpRequestCallBack<UserInfoBean>(new JsonParser(), UserInfoBean.class) {

				@Override
				protected void handleResult(HttpResponseInfo<UserInfoBean> responseInfo) {

					UserInfoBean result = responseInfo.result;
					String status = result.getErrcode();
					
					isGettingUserInfoFromWeb = false;
					userInfoBean = new SquareUserInfoBean();
					
					if ("000".equals(status)) {
						UserResultBean userResultBean = null;
						if(result.getResult() != null){
							userResultBean = result.getResult().getUserInfo();
						}
						if (userResultBean != null) {
							userInfoBean.setAvatar(userResultBean.getAvatar());
							userInfoBean.setUsername(userResultBean.getUsername());
							userInfoBean.setUid(userResultBean.getUid());
							
							PreferencesUtils.putString("uid", userResultBean.getUid());
							
							userInfoBean.setIs_login(true);
							// Before posting, the praise list is scanned for the user's uid. For
							// example, if uid "42" is already listed, the item is marked praised
							// and only refreshed. Posting instead would send is_good "2" and
							// remove the praise.
							if("praise".equals(afterLofin)){
								if(currBean.getPraiseInfo()!=null&&currBean.getPraiseInfo().size()>0){
									for(int i=0;i<currBean.getPraiseInfo().size();i++){
										if(currBean.getPraiseInfo().get(i).getMember_id().equals(userInfoBean.getUid())){
											currBean.setIs_prasie("1");
											currBean.setIsPraised(true);
											
											break;
										}
									}
								}
								if("1".equals(currBean.getIs_prasie())){
									mSquareChoiceFragment.refresh(currBean);
									mSquareNewestFragment.refresh(currBean);
								}else{
									postPraiseData(currBean);
								}
							}else if("detail".equals(afterLofin)){
								// The type passed here follows go2DetailAct's convention: 3 for
								// detail, 2 for report, 1 for comment.
								go2DetailAct(currBean,3);
							}else if("report".equals(afterLofin)){
								go2DetailAct(currBean,2);
							}else if("comment".equals(afterLofin)){
								go2DetailAct(currBean,1);
							}
						}
					} else if("001".equals(status)){
						
						userInfoBean.setIs_login(false);
						PreferencesUtils.putString("uid", "0");
						
					}
				}

				@Override
				protected void handleError(HttpException e, String msg) {
					
					isGettingUserInfoFromWeb = false;

				}
			};

			HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
			com.palm6.framework.http.request.HttpRequest.send(params);
		}
	}
	
	/**
	 * Requests share info for an item with the fixed type 5. A "000" reply stores its check data
	 * in shareCheck, which may be null. This does not show the popup; that is left to
	 * showSharePop.
	 */
	public void postShareData(String id) {
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		String requestUrl = "http://api.square.example/share/info?token=" + UserUtils.getToken()
						+ "&type=5"
						+ "&id=" + id
						+ "&v=" + UserUtils.getVersion();

		HttpRequestCallBack<ShareJson> requestCallBack = new HttpRequestCallBack<ShareJson>(new JsonParser(), ShareJson.class) {

			@Override
			protected void handleResult(HttpResponseInfo<ShareJson> responseInfo) {

				ShareJson result = responseInfo.result;
				String status = result.getErrcode();

				if ("000".equals(status)) {

					// A null result here leaves shareCheck null, so the popup buttons do nothing.
					dealShareResponseData(result.getResult());
				} else {
					Toast.makeText(SquareActivity.this, "查询分享信息失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException e, String msg) {
				Toast.makeText(SquareActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	private void dealShareResponseData(ShareBean shareBean) {
		setShareCheck(shareBean);
	}
	
	/**
	 * Targets that check for an installed app show a toast and stop when it is missing. Every
	 * share button does nothing, and leaves the popup open, while shareCheck is null.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.wechat_circle:
				if(!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")){
					Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
					break;
				}
				if(shareCheck != null){
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					// This target gets title and description joined by a newline as its title and
					// no separate text; the next case passes them separately.
					sp.setTitle(shareCheck.getTitle()+"\n"+shareCheck.getDesc());
					sp.setUrl(shareCheck.getUrl());
					sp.setImageUrl(shareCheck.getImage());
					
					Platform wechat_circle = ShareSDK.getPlatform(this, "WechatMoments");
					wechat_circle.share(sp);
					
					pop_share.dismiss();
				}
				break;
			case R.id.wechat:
				if(!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")){
					Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
					break;
				}
				if(shareCheck != null){
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setTitle(shareCheck.getTitle());
					sp.setUrl(shareCheck.getUrl());
					sp.setText(shareCheck.getDesc());
					sp.setImageUrl(shareCheck.getImage());
					
					Platform wechat_friend = ShareSDK.getPlatform(this, "Wechat");
					wechat_friend.share(sp);
					
					pop_share.dismiss();
				}
				break;
			case R.id.sina:
				// Shares through WbShareActivity with the title, description and weibo tail joined
				// without separators, and logs an analytics event.
				if(shareCheck != null){
					ShareInfo shareInfo = new ShareInfo();
					shareInfo.setTitle(shareCheck.getTitle() + shareCheck.getDesc() + shareCheck.getWeibo_tail());
					shareInfo.setImage(shareCheck.getImage());
					
					Intent wbIntent = new Intent(this, WbShareActivity.class);
					wbIntent.putExtra("shareInfo", shareInfo);
					wbIntent.putExtra("animition", false);
					startActivity(wbIntent);
					MobclickAgent.onEvent(this, "info_weibo");
					pop_share.dismiss();
				}
				break;
			case R.id.qq:
				if(shareCheck != null){
					// The link goes in as the title URL, and no share type is set, unlike the two
					// cases above.
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle(shareCheck.getTitle());
					sp.setTitleUrl(shareCheck.getUrl());
					sp.setText(shareCheck.getDesc());
					sp.setImageUrl(shareCheck.getImage());
					
					Platform qq = ShareSDK.getPlatform(this, "QQ");
					qq.share(sp);
					
					pop_share.dismiss();
				}
				break;
			case R.id.qzone:
				if(shareCheck != null){
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle(shareCheck.getTitle());
					sp.setUrl(shareCheck.getUrl());
					sp.setText(shareCheck.getDesc());
					sp.setImageUrl(shareCheck.getImage());
					
					Platform qzone = ShareSDK.getPlatform(this, "QZone");
					qzone.share(sp);
					
					pop_share.dismiss();
				}
				break;
			case R.id.douban:
				if(shareCheck != null){
					Platform.ShareParams sp = new Platform.ShareParams();
					// Everything is packed into the text, and the platform's stored account is
					// removed before each share.
					sp.setText(shareCheck.getTitle()+"\n"+shareCheck.getDesc()+shareCheck.getUrl());
					sp.setImageUrl(shareCheck.getImage());
					
					Platform douban = ShareSDK.getPlatform(this, "Douban");
					douban.removeAccount();
					douban.share(sp);
					
					pop_share.dismiss();
				}
				break;
			case R.id.instagram:
				if(!PackageUtil.isInstalled(getApplicationContext(), "com.instagram.android")){
					Toast.makeText(this, "请先安装Instagram", Toast.LENGTH_SHORT).show();
					break;
				}
				if(shareCheck != null){
					// Only the image is passed to this target.
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setImageUrl(shareCheck.getImage());
					Platform instagram = ShareSDK.getPlatform(this, "Instagram");
					instagram.share(sp);
					
					pop_share.dismiss();
				}
				break;
			case R.id.evernote:
				// Either of the two package names counts as installed.
				if(!(PackageUtil.isInstalled(getApplicationContext(), "com.evernote.world") || PackageUtil.isInstalled(getApplicationContext(), "com.evernote"))){
					Toast.makeText(this, "请先安装印象笔记", Toast.LENGTH_SHORT).show();
					break;
				}
				if(shareCheck != null){
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle(shareCheck.getTitle());
					sp.setText(shareCheck.getDesc()+shareCheck.getUrl());
					sp.setImageUrl(shareCheck.getImage());
					
					Platform yinxiang = ShareSDK.getPlatform(this, "Evernote");
					yinxiang.share(sp);
					
					pop_share.dismiss();
				}
				break;
			// Dismissing here also triggers the dismiss listener from showSharePop, which clears
			// shareCheck.
			case R.id.cancle_share:
				pop_share.dismiss();
			break;
		}
	}
	
	/**
	 * Null means there is nothing to share; set through setShareCheck and cleared on popup
	 * dismiss.
	 */
	private ShareCheck shareCheck;
    /**
     * A null bean clears the share data rather than keeping the previous item's data.
     */
    public void setShareCheck(ShareBean shareBean){
    	if(shareBean == null){
    		shareCheck = null;
    	} else {
    		shareCheck = shareBean.getCheck();
    	}
    }

    /**
	 * type==1评论 type==2举报反馈 type==3详情
	 */
	private void go2DetailAct(SquareItemBean bean,int type) {
		// Passes the item, the current user, the tab index and a fixed source tag; the reply
		// returns through onActivityResult under DETAIL_REQUEST_CODE.
		Intent intent = new Intent(SquareActivity.this,SquareDetailActivity.class);
		intent.putExtra("animition", false);
		intent.putExtra("bean", bean);
		intent.putExtra("user_info_bean", userInfoBean);
		intent.putExtra("type", type);
		intent.putExtra("from", "square_list");
		intent.putExtra("index", index);
		startActivityForResult(intent, DETAIL_REQUEST_CODE);
	}

	/**
	 * Toggles a praise. is_good is "2" when the item is already praised and "1" otherwise. The
	 * per-item isPraising flag blocks a second request for the same item until the reply or error
	 * arrives.
	 */
	private void postPraiseData(final SquareItemBean bean) {

		if (!bean.isPraising) {

			bean.isPraising = true;

			HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
			String requestUrl = "http://api.square.example/TryApi/Trypraise?token=" + UserUtils.getToken();

			HttpRequestCallBack<PraiseCommitBean> requestCallBack = new HttpRequestCallBack<PraiseCommitBean>(
					new JsonParser(), PraiseCommitBean.class) {

				@Override
				protected void handleResult(HttpResponseInfo<PraiseCommitBean> responseInfo) {

					bean.isPraising = false;

					PraiseCommitBean result = responseInfo.result;
					String status = result.getErrcode();

					if ("000".equals(status)) {

						// is_info decides the local update: "1" adds the user's praise, "2"
						// removes it, and anything else only shows a failure toast.
						String isInfo = result.getResult().getIs_info();
						if ("1".equals(isInfo)) {

							bean.setIsPraised(true);
							
							SquarePraiseInfoBean praiseInfoBean = new SquarePraiseInfoBean();
							praiseInfoBean.setMember_id(userInfoBean.getUid());
							praiseInfoBean.setMember_name(userInfoBean.getUsername());
							praiseInfoBean.setMember_img(userInfoBean.getAvatar());
							
							// The count is kept as a string and parsed, so "7" becomes "8" here
							// and "6" in the branch below.
							bean.setPraiseSum((Integer.parseInt(bean.getPraiseSum()) + 1) + "");
							if(bean.getPraiseInfo() == null){
								bean.setPraiseInfo(new ArrayList<SquarePraiseInfoBean>());
							}
							// The new praise goes to the front of the list, after the list is
							// created if it was null.
							bean.getPraiseInfo().add(0, praiseInfoBean);
							mSquareChoiceFragment.refresh(currBean);
							mSquareNewestFragment.refresh(currBean);
						} else if("2".equals(isInfo)){
							bean.setIsPraised(false);
							
							bean.setPraiseSum((Integer.parseInt(bean.getPraiseSum()) - 1) + "");
							// Drops entries whose member id equals the user's uid from the praise
							// list.
							if(bean.getPraiseInfo() != null && bean.getPraiseInfo().size()>0){
								for(int i=0;i<bean.getPraiseInfo().size();i++){
									if(bean.getPraiseInfo().get(i).getMember_id().equals(userInfoBean.getUid())){
										bean.getPraiseInfo().remove(i);
									}
								}
							}
							mSquareChoiceFragment.refresh(currBean);
							mSquareNewestFragment.refresh(currBean);
						}else {
							Toast.makeText(SquareActivity.this, "失败", Toast.LENGTH_SHORT).show();
						}
					} else {

						Toast.makeText(SquareActivity.this, "失败", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				protected void handleError(HttpException e, String msg) {

					bean.isPraising = false;

					Toast.makeText(SquareActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
				}
			};

			HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
			// The token is sent both in the URL and as praisetoken, and the member fields come
			// from userInfoBean, which must already be loaded.
			params.addBodyParameter("try_id", bean.getTry_id());
			params.addBodyParameter("praisetoken", UserUtils.getToken());
			params.addBodyParameter("is_good", bean.isPraised() ? "2" : "1");
			params.addBodyParameter("member_id", userInfoBean.getUid());
			params.addBodyParameter("member_img", userInfoBean.getAvatar());
			params.addBodyParameter("member_name", userInfoBean.getUsername());

			com.palm6.framework.http.request.HttpRequest.send(params);
		}
	}

}
