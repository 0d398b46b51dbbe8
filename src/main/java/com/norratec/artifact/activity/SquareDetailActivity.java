/*
 * Detail page for one square post: a header with author, time, text, label, the post image and an
 * optional pulsing product tag, followed by a paged comment list. readIntentExtras supplies the
 * post and current user, so it must run in initView before anything reads squareItem or
 * currentUser, and loadData then fetches page 1 of comments. Praising, commenting or reporting,
 * deleting and sharing each send a request through HttpRequest with a callback class that receives
 * this activity. Busy flags (isPraising, loadingComments, committing, deleting) are set before
 * each send so repeated taps do not issue duplicate requests. finish hands the possibly changed
 * post and a deleted flag back to the caller.
 */
package com.norratec.artifact.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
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
import com.norratec.artifact.bean.CommentListBean;
import com.norratec.artifact.bean.LabelBean;
import com.norratec.artifact.bean.PraiseCommitBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.SquareCommentItemBean;
import com.norratec.artifact.bean.SquareItemBean;
import com.norratec.artifact.bean.SquareUserInfoBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.PinnedSectionListView;

import java.util.ArrayList;

public class SquareDetailActivity extends BaseActivity {
	// view
	private View popupView, menuAnchor;
	PopupWindow menuPopup;
	private RelativeLayout coverLayout;
	private LinearLayout headerView;
	private ImageView avatarView, tryImageView, wearTryButton;
	private TextView nameView, timeView, contentView, labelView;
	LinearLayout progressLayout;
	EditText commentInput;
	private DisplayImageOptions tryImageOptions, avatarOptions;
	DisplayImageOptions roundedImageOptions;
	Drawable defaultTryImage, defaultAvatar;
	PinnedSectionListView commentListView;
	TextView popupActionView;
	private Button sendButton;

	// variables
	public SquareUserInfoBean currentUser;
	String from;
	SquareItemBean squareItem;
	ArrayList<SquareCommentItemBean> commentList;
	SquareCommentAdapter commentAdapter;
	int page, type;
	ShareCheck shareCheck;
	/**
	 * Only loadData clears loadingComments here; while it is true loadComments does nothing.
	 */
	public boolean reserved = false;
	FadeInImageListener2 imageLoadListener;
	/**
	 * True until the first showComments call, so the scroll-to-top runs for the first page only
	 * once.
	 */
	private boolean firstLoad = true;
	boolean commentsLoading = false, hasMore = false,
			deleted = false, isOwner = false, loadingComments;
	boolean committing = false, deleting=false;
	private AnimatorSet animatorSet;


	/**
	 * Flips the current praise state: is_good is 2 when the post is already praised and 1 when
	 * not. The post's isPraising flag blocks a second tap until it is cleared, and the views
	 * passed in go to the callback so it can update them.
	 */
	@SuppressLint("NewApi")
	final void praise(final ImageView praiseIcon, final TextView praiseView,
			final LinearLayout praiseLayout, final LinearLayout extraLayout,
			final View extraView) {
		if (!squareItem.isPraising) {
			squareItem.isPraising = true;
			HttpMethod method = HttpMethod.POST;
			String url = "http://api.tryon.example/TryApi/Trypraise?token="
					+ UserPrefs.getToken();
			PraiseCallBack2 callback = new PraiseCallBack2(this,
					new JsonParser(), PraiseCommitBean.class, praiseView,
					praiseLayout, praiseIcon);
			HttpRequestParams params = new HttpRequestParams(method, url,
					callback);
			params.addBodyParameter("try_id", squareItem.getTry_id());
			params.addBodyParameter("praisetoken", UserPrefs.getToken());
			params.addBodyParameter("is_good",
					"" + ((squareItem.isPraised()) ? 2 : 1));
			params.addBodyParameter("member_id",
					currentUser.getUid());
			params.addBodyParameter("member_img",
					currentUser.getAvatar());
			params.addBodyParameter("member_name", currentUser
					.getUsername());
			HttpRequest.send(params);
		}
	}

	/**
	 * Adds the new page to commentList and refreshes the adapter. When no adapter exists yet, a
	 * new list holding only a view-type-1 item at index 0 replaces commentList and becomes the
	 * adapter's data.
	 */
	void showComments(ArrayList<SquareCommentItemBean> comments) {
		commentList.addAll(comments);
		if (commentAdapter == null) {
			commentList = new ArrayList<SquareCommentItemBean>();
			SquareCommentItemBean item = new SquareCommentItemBean();
			item.setViewType(1);
			commentList.add(0, item);
			commentAdapter = new SquareCommentAdapter(this, this, commentList);
			commentListView.setAdapter(commentAdapter);
		} else {
			commentAdapter.notifyDataSetChanged();
		}
		commentsLoading = false;
		// The scroll is posted with a 10ms delay so it runs after the list has laid out the new
		// rows.
		if (page == 1 && firstLoad) {
			commentListView.postDelayed(new ScrollToFirstRunnable(this), 10);
		}
		firstLoad = false;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_square_detail;
	}

	/**
	 * init is sent as the page number. From page 2 on, the commit_id of the last list entry goes
	 * in last_wave as the paging cursor; page 1 or an empty list sends an empty last_wave.
	 */
	final void loadComments(int init) {
		if (!loadingComments) {
			loadingComments = true;
			String lastWave = "";
			if (init != 1 && commentList != null && commentList.size() != 0)
				lastWave = commentList.get(commentList.size() - 1)
						.getCommit_id();
			HttpMethod method = HttpMethod.POST;
			String url = "http://api.tryon.example/TryApi/Getcommit?token="
					+ UserPrefs.getToken() + "&try_id=" + squareItem.getTry_id()
					+ "&page=" + init + "&last_wave=" + lastWave;
			CommentListCallBack callback = new CommentListCallBack(this,
					new JsonParser(), CommentListBean.class);
			HttpRequestParams params = new HttpRequestParams(method, url,
					callback);
			HttpRequest.send(params);
		}
	}

	private void initMenuPopup() {
		popupActionView = (TextView) popupView
				.findViewById(R.id.delete_view);
		// Owners of the post get a delete action and everyone else gets a report action; isOwner
		// records which one the popup shows.
		if (currentUser.getUid().equals(squareItem.getMember_id())) {
			Drawable img_on = getResources().getDrawable(R.drawable.delete_icon);
			img_on.setBounds(0, 0, img_on.getMinimumWidth(),
					img_on.getMinimumHeight());
			popupActionView.setCompoundDrawables(img_on, null, null, null);
			popupActionView.setText("删除");
			isOwner=true;
		}else{
			Drawable img_on = getResources().getDrawable(R.drawable.report_icon);
			img_on.setBounds(0, 0, img_on.getMinimumWidth(),
					img_on.getMinimumHeight());
			popupActionView.setCompoundDrawables(img_on, null, null, null);
			popupActionView.setText("举报");
			isOwner=false;
		}
		// 150dp wide and as tall as its content; focusable so it takes key and touch input while
		// open, with a transparent background.
		menuPopup = new PopupWindow(popupView, DensityUtils.dipToPx(this,
				150.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		menuPopup.setBackgroundDrawable(new ColorDrawable(0));
		menuPopup.setFocusable(true);
		popupActionView.setOnClickListener(new CommentClickListener2(this));
	}

	final void showMenuPopup() {
		// Does nothing if initMenuPopup has not built the popup yet. Otherwise it drops 40px below
		// the anchor view.
		if (menuPopup != null) {
			menuPopup.showAsDropDown(menuAnchor, 0, 40);
			menuPopup.setOutsideTouchable(false);
			menuPopup.setOnDismissListener(new PopupDismissListener2(this));
		}
	}

	private void readIntentExtras() {
		squareItem = (SquareItemBean) getIntent().getSerializableExtra("bean");
		// Defaults to 3, a comment mode in updateCommentHint, when the caller passes no type.
		type = getIntent().getIntExtra("type", 3);
		from = getIntent().getStringExtra("from");
		currentUser = (SquareUserInfoBean) getIntent().getSerializableExtra(
				"user_info_bean");
		// Marks the post as praised locally when the current user's uid is in its praise list, so
		// the first tap in praise sends an un-praise (is_good 2).
		if ((squareItem.getPraiseInfo()!=null) && (squareItem.getPraiseInfo().size() > 0)) {
			for (int i = 0; i < squareItem.getPraiseInfo().size(); i++) {// 点赞表单循环
				if (currentUser.getUid().equals(
						squareItem.getPraiseInfo().get(i).getMember_id())) {// 判断是否含有当前用户
					squareItem.setIs_prasie("1");
					squareItem.setIsPraised(true);
					break;
				}
			}
		}
	}

	final void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(commentInput, 0);
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	final void shareTry() {
		HttpMethod method = HttpMethod.POST;
		String url = "http://api.tryon.example/share/info?token="
				+ UserPrefs.getToken() + "&type=5&id="
				+ squareItem.getTry_id() + "&v=" + UserPrefs.getVersion();
		ShareInfoCallBack4 callback = new ShareInfoCallBack4(this,
				new JsonParser(), ShareJson.class);
		HttpRequestParams params = new HttpRequestParams(method, url, callback);
		HttpRequest.send(params);
	}

	// modes 1 and 3 comment, every other mode reports
	void updateCommentHint(int mode) {
		if (mode == 1 || mode == 3) {
			commentInput.setHint("输入评论");
			sendButton.setText("发表");
		} else {
			sendButton.setText("举报");
			commentInput.setHint("输入举报");
		}
	}

	void changeCommentType(int mode) {
		// Stored mode also decides whether sendComment submits a comment or a report.
		type = mode;
		updateCommentHint(mode);
	}

	/**
	 * An empty input only shows a toast and sends nothing. The progress layout is shown even when
	 * a send is already in flight; the committing flag keeps that second tap from sending another
	 * request.
	 */
	final void sendComment(int mode) {
		hideKeyboard();
		if (TextUtils.isEmpty(commentInput.getText().toString())) {
			ToastUtils.showLongMessage(this, "提交内容不能为空！");
		} else {
			progressLayout.setVisibility(View.VISIBLE);
			if (!committing) {
				LogReporter.sendEventLog("012", 2, "020", squareItem.getTry_id(),
						"0120015");

				committing = true;
				HttpMethod method = HttpMethod.POST;
				String url = "http://api.tryon.example/TryApi/Trycommit?token="
						+ UserPrefs.getToken();
				CommentSendCallBack callback = new CommentSendCallBack(this, new JsonParser(),ResultBean.class, mode);
				HttpRequestParams params = new HttpRequestParams(method, url,callback);
				// All spaces, newlines and carriage returns are removed before sending, so
				// "nice\r\n shot" goes out as "niceshot".
				params.addBodyParameter("commit_content", commentInput
						.getText().toString()
						.replace(" ", "").replace("\n", "").replace("\r", ""));
				params.addBodyParameter("try_id", squareItem.getTry_id());
				params.addBodyParameter("commit_token", UserPrefs.getToken());
				params.addBodyParameter("commit_member_name",currentUser.getUsername());
				params.addBodyParameter("commit_member_img",currentUser.getAvatar());
				params.addBodyParameter("commit_member_id", UserPrefs.getUid());
				// Same split as updateCommentHint: modes 1 and 3 post a comment, any other mode
				// files a report.
				if(mode==1||mode==3)
					params.addBodyParameter("type", "commit");
				else
					params.addBodyParameter("type", "report");
				HttpRequest.send(params);
			}
		}
	}

	void openProductDetail(String id) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		// Referrer "012" matches the page code this screen logs with in setTitleText and
		// sendPageViewLog.
		intent.putExtra("referrer", "012");
		intent.putExtra("animition", false);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/**
	 * Sends a GET with the post id in the query; deleting blocks further calls until it is
	 * cleared, and the progress layout stays visible meanwhile.
	 */
	public void deleteTry(String id) {
		if(!deleting){
			deleting=true;
			progressLayout.setVisibility(View.VISIBLE);
			HttpMethod method = HttpMethod.GET;
			String url = "http://api.tryon.example/TryApi/Trydelete?token="
			+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion()
			+ "&try_id=" + id;
			DeleteDetailCallBack callback = new DeleteDetailCallBack(this, new JsonParser(),
					ResultBean.class);
			HttpRequestParams params = new HttpRequestParams(method, url,
					callback);
			HttpRequest.send(params);
		}
	}

	@Override
	protected void initView() {
		// One placeholder is rounded two ways, flag true for the avatar and false for the post
		// image, and reused for loading and failure in the display options below.
		Bitmap temp = BitmapFactory.decodeResource(getResources(),R.drawable.ic_empty);
		Bitmap bitmap = ImageUtils.roundCornerBitmapByFlag(this, temp, true);
		defaultAvatar = new BitmapDrawable(bitmap);
		Bitmap bitmap2 = ImageUtils
				.roundCornerBitmapByFlag(this, temp, false);
		defaultTryImage = new BitmapDrawable(bitmap2);
		tryImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageOnLoading(R.drawable.ic_launcher)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(defaultAvatar)
				.showImageOnLoading(defaultAvatar)
				.displayer(new RoundedBitmapDisplayer(180))
				.build();
		roundedImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).showImageOnFail(defaultTryImage)
				.showImageOnLoading(defaultTryImage)
				.displayer(new RoundedBitmapDisplayer(180))
				.build();
		imageLoadListener = new FadeInImageListener2();
		setTitle(getString(R.string.str_title_square_detail));
		setTitleText("012");
		setTextInfo("020", "", "0120016");
		progressLayout = (LinearLayout) findViewById(R.id.loading_layout);
		commentInput = (EditText) findViewById(R.id.comment_input);
		sendButton = (Button) findViewById(R.id.send_button);
		commentListView = (PinnedSectionListView) findViewById(R.id.list_view);
		headerView = (LinearLayout) View.inflate(this,
				R.layout.square_detail_header_layout, null);
		commentListView.addHeaderView(headerView);
		commentListView.setHeaderDividersEnabled(false);
		avatarView = (ImageView) headerView.findViewById(R.id.avatar_view);
		nameView = (TextView) headerView.findViewById(R.id.name_view);
		timeView = (TextView) headerView.findViewById(R.id.time_view);
		coverLayout=(RelativeLayout)headerView.findViewById(R.id.cover_layout);
		tryImageView = (ImageView) headerView
				.findViewById(R.id.try_image_view);
		wearTryButton = (ImageView) headerView
				.findViewById(R.id.wear_try_button);
		contentView = (TextView) headerView.findViewById(R.id.content_view);
		labelView = (TextView) headerView.findViewById(R.id.title_view);
		
		
		LinearLayout tag_layout = (LinearLayout) headerView.findViewById(R.id.tag_layout);
		ImageView tag_image = (ImageView) headerView.findViewById(R.id.logo_pic);
		RelativeLayout pulse_layout = (RelativeLayout) headerView.findViewById(R.id.pulse_layout);
		
		readIntentExtras();
		// The try-on button appears only when can_wear_try is exactly "1".
		if ("1".equals(squareItem.getCan_wear_try())) {
			wearTryButton.setVisibility(View.VISIBLE);
		} else {
			wearTryButton.setVisibility(View.GONE);
		}
		
		
		
		// A null or empty label JSON hides the tag; otherwise it is parsed into a LabelBean with
		// coordinates in thousandths of the square cover.
		if(squareItem.getTryImgtext()==null||"".equals(squareItem.getTryImgtext())){
			tag_layout.setVisibility(View.GONE);
		}else{
			LabelBean bean = JSON.parseObject(squareItem.getTryImgtext(), LabelBean.class);
			
			RelativeLayout.LayoutParams layout_params_img=(RelativeLayout.LayoutParams)tag_layout.getLayoutParams();	
			// Top margin maps y from the 0–1000 scale onto screenWidth, clamped to the top edge
			// and, when the tag would overflow, to the bottom edge. With screenWidth 1080 and h
			// 100: y 500 gives 540; y 950 exceeds 900 and gives 1080 − 108 = 972.
			if (bean.getY()<0) {
				layout_params_img.topMargin=0;
			}else if (bean.getY()>1000-bean.getH()) {
				
				layout_params_img.topMargin=AppConstants.screenWidth-bean.getH()*AppConstants.screenWidth/1000;
			}else{
				
				layout_params_img.topMargin=bean.getY()*AppConstants.screenWidth/1000;
			}
			// Left margin is (x + 18) on the same scale minus 16dp, floored at 0. Example: x 482
			// at screenWidth 1080 and density 3 gives 540 − 48 = 492.
			int mWidth= 18+bean.getX();
			if ((mWidth*AppConstants.screenWidth/1000-DensityUtils.dipToPx(this, 16.0F))>0) {
				layout_params_img.leftMargin=mWidth*AppConstants.screenWidth/1000-DensityUtils.dipToPx(this, 16.0F);
			}else{
				layout_params_img.leftMargin=0;
			}
			tag_layout.setLayoutParams(layout_params_img);
			// The tag stays hidden at this point; the layout is passed to the image-load callback
			// along with the tag image.
			tag_layout.setVisibility(View.GONE);
			
			
			LinearLayout.LayoutParams layout_params_tag_img = (LinearLayout.LayoutParams) tag_image.getLayoutParams();
			// Tags taller than 100 units are shrunk to two thirds in both dimensions, e.g. h 150
			// becomes 100. The size expressions multiply before dividing by 1000, so integer
			// division loses little precision.
			if (bean.getH()>100) {
				bean.setH(bean.getH()*2/3);
				bean.setW(bean.getW()*2/3);
			}
			tag_image.setScaleType(ImageView.ScaleType.FIT_START);
			layout_params_tag_img.width = (bean.getW()+112)* AppConstants.screenWidth / 1000;
			layout_params_tag_img.height = bean.getH()* AppConstants.screenWidth / 1000;
			tag_image.setLayoutParams(layout_params_tag_img);
			
			
			BitmapUtils bitmapUtils=new BitmapUtils(this);
			bitmapUtils.display(tag_image,bean.getImg(), new DetailImageCallBack(this, tag_image, tag_layout));
			tag_layout.setOnClickListener(new ProductClickListener3(this));
			
			// The pulse grows from half to full size while fading from opaque to 0.1 alpha,
			// repeating every 1500ms without end; onDestroy cancels it.
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulse_layout, "scaleX", 0.5f,0.6f,0.7f,0.8f,0.9f,1.0f);
			scaleX.setRepeatCount(ObjectAnimator.INFINITE);
			scaleX.setDuration(1500);
	        ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulse_layout, "scaleY",0.5f,0.6f,0.7f,0.8f,0.9f,1.0f);
	        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
	        scaleY.setDuration(1500);
	        ObjectAnimator fadeX = ObjectAnimator.ofFloat(pulse_layout, "alpha", 1.0f,0.9f,0.8f,0.7f,0.6f,0.5f,0.4f,0.3f,0.2f,0.1f);
	        fadeX.setRepeatCount(ObjectAnimator.INFINITE);
	        fadeX.setDuration(1500);
	        animatorSet = new AnimatorSet();
			animatorSet.setInterpolator(new AccelerateInterpolator());
	        animatorSet.playTogether(scaleX,scaleY,fadeX);
	        animatorSet.start();
		}
		
		// Cover is made square, as tall as the screen is wide, which the tag margins above rely
		// on.
		LinearLayout.LayoutParams layoutparams=(LinearLayout.LayoutParams)coverLayout.getLayoutParams();
		layoutparams.height=AppConstants.screenWidth;
		coverLayout.setLayoutParams(layoutparams);
		updateCommentHint(type);
		String temp_name=squareItem.getMember_name();
		// Names longer than 8 characters are cut to 8 plus "...", so "abcdefghij" shows as
		// "abcdefgh...".
		if (temp_name.length()>8) {
			temp_name=temp_name.substring(0, 8)+"...";
		}
		nameView.setText(temp_name+"");
		timeView.setText(squareItem.getTry_time());
		if (!TextUtils.isEmpty(squareItem.getTry_content())) {
			contentView.setText(squareItem.getTry_content());
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(squareItem.getLabel_name())) {
			labelView.setText(squareItem.getLabel_name());
			labelView.setVisibility(View.VISIBLE);
		} else {
			labelView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(squareItem.getMember_img()))
			ImageLoader.getInstance().displayImage(squareItem.getMember_img(), avatarView, avatarOptions, imageLoadListener);
		else
			avatarView.setImageDrawable(defaultAvatar);
		ImageLoader.getInstance().displayImage(squareItem.getTry_img(),tryImageView, tryImageOptions, imageLoadListener);
		ShareSDK.initSDK(this);
		LogReporter.sendPageViewLog("012","020",squareItem.getTry_id());
		menuAnchor = findViewById(R.id.alert_anchor);
		popupView = View.inflate(this, R.layout.popup_menu_share_item,null);
		// Must follow the popupView inflate and readIntentExtras, since it reads popupView,
		// currentUser and squareItem.
		initMenuPopup();
		// The list starts with a view-type-1 entry at index 0, ahead of any comments the server
		// returns.
		commentList = new ArrayList<SquareCommentItemBean>();
		SquareCommentItemBean item = new SquareCommentItemBean();
		item.setViewType(1);
		commentList.add(0, item);
		commentAdapter = new SquareCommentAdapter(this, this, commentList);
		commentListView.setAdapter(commentAdapter);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void initListener() {
		setTitleBarListeners(null, null, new ActionClickListener(this));
		sendButton.setOnClickListener(new ModeClickListener(this));
		commentListView.setOnTouchListener(new DetailTouchListener(this));
		commentListView.setOnScrollListener(new CommentScrollListener(this));
		wearTryButton.setOnClickListener(new CameraClickListener4(this));
	}

	@Override
	protected void loadData() {
		// Clears the guard so a reload is not blocked by an earlier unfinished request.
		loadingComments = false;
		page = 1;
		loadComments(page);
	}

	@Override
	public void finish() {
		Intent intent = getIntent();
		// The same intent is returned so the caller receives the post with any local praise
		// changes and whether it was deleted.
		intent.putExtra("bean", squareItem);
		intent.putExtra("delete", deleted);
		// Callers other than "mytry" and "square_list", or no caller tag at all, get no result
		// code set here.
		if(from!=null&&from.equals("mytry"))
			setResult(AppConstants.level15, intent);
		else if(from!=null&&from.equals("square_list"))
			setResult(SquareActivity.RESULT_CODE, intent);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The pulse animator repeats forever, so it is cancelled when the activity is destroyed;
		// it exists only when a tag was shown.
		if (animatorSet != null) {
			animatorSet.cancel();
			animatorSet = null;
		}
		super.onDestroy();
	}
}
