/*
 * Runs the screen for publishing a photo post with tags. initView reads the intent extras, decodes
 * the local image and creates the lists that the other methods use, so it has to run before them.
 * loadData seeds feedTags with the analysed tags and requests recommended tags. addDefaultTags
 * turns feedTags into tags in the recommend view and moves up to six of them into the selected
 * view. Listeners, callbacks and threads receive this activity and work on its package-private
 * fields. publishFeed shows the loading layout, and finishPublish hides it and opens the feed
 * list.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.AnalysisLabelsBackBean;
import com.norratec.artifact.bean.FeedTag;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.RecommendLabelJson;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.UpLoadImageBean;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.texttag.TagView;
import com.norratec.artifact.view.texttag.TextTag;
import com.norratec.artifact.view.zoomimage.HackyViewPager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布信息页面
 */
public class AddCardActivity extends BaseActivity {

	// 查找标签时使用的临时列表
	private List<TextTag> selectedTags;
	// 显示的Tag类
	List<TextTag> recommendTags;

	// 显示图片
	ImageView imageView;
	// Tag输入框
	EditText tagInput;
	// 选中的Tag容器
	TagView selectedTagView;
	// 显示的Tag容器
	TagView recommendTagView;
	// 点击控件
	private RelativeLayout clickLayout;
	// 蒙版图层
	LinearLayout loadingLayout;
	// 图片路径
	String imagePath;
	// 图片路径集合
	List<String> imageUrls;
	// 广场Intent类
	SendSquareIntentBean sendSquareIntent;
	// ProductId
	String productId;
	// FeedTag类
	List<FeedTag> feedTags;
	/**
	 * Decoded image from imagePath, shown in imageView and also stored as the only entry of
	 * bitmaps for the zoom pager.
	 */
	private Bitmap bitmap;
	// 是否来自广场
	private boolean fromSquare = false;
	// Tag的Index
	int tagIndex = 0;
	// 图片上传完成Bean
	UpLoadImageBean uploadBean;
	// 标签分析结果Bean
	AnalysisLabelsBackBean analysisBean;
	// 图片Label
	List<ImageLabelBean> imageLabels;

	Handler handler = new AddCardHandler(this);

	// ViewPager
	List<Bitmap> bitmaps;

	/**
	 * Zoom-animation state: startRect is the thumbnail's bounds in container coordinates, widened
	 * or heightened to the container's aspect ratio, and startScale is thumbnail size divided by
	 * container size.
	 */
	HackyViewPager viewPager;
	Rect startRect;
	float startScale;
	float targetScale;
	// 当前正在执行的动画
	Animator currentAnimator;
	// 动画时长（毫秒）
	int animationDuration = 300;

	/**
	 * 返回标签在容器中的位置，不存在时返回-1
	 */
	int indexOfTag(TagView tagView, String content) {
		// selectedTags is reused as a scratch copy of the given view's tags, so its contents only
		// reflect the most recent lookup.
		selectedTags.clear();
		selectedTags.addAll(tagView.getTags());
		if (selectedTags.size() > 0) {
			for (int i = 0; i < selectedTags.size(); i++) {
				// Matching is exact and case-sensitive on the tag text, and the returned index
				// follows the order of tagView.getTags().
				if (selectedTags.get(i).text.equals(content)) {
					return i;
				}
			}
		}
		// Also returned when the view has no tags.
		return -1;
	}

	/**
	 * Zooms the pager from the bounds of the tapped view to full container size, opening on the
	 * page at position.
	 */
	void startEnterAnimation(final View view, final int position) {
		// Cancelling any running zoom keeps two animator sets from driving the same properties at
		// once.
		if (currentAnimator != null) {
			currentAnimator.cancel();
		}
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new PhotoPagerAdapter(this,bitmaps));
		viewPager.setCurrentItem(position);
		startRect = new Rect();
		Rect finalBounds = new Rect();
		Point globalOffset = new Point();
		// Both rectangles are shifted by the container's global offset so that x/y animate in the
		// container's own coordinates.
		view.getGlobalVisibleRect(startRect);
		findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
		startRect.offset(-globalOffset.x, -globalOffset.y);
		finalBounds.offset(-globalOffset.x, -globalOffset.y);

		// Compares aspect ratios; for example a 1080x1920 container (0.5625) and a 300x300
		// thumbnail (1.0) take the else branch, giving startScale 300/1080 ≈ 0.278, startHeight ≈
		// 533, so top and bottom each grow by about 116 pixels (compound assignment truncates to
		// int).
		if ((float) finalBounds.width() / finalBounds.height() > (float) startRect.width() / startRect.height()) {
			startScale = (float) startRect.height() / finalBounds.height();
			float startWidth = startScale * finalBounds.width();
			float deltaWidth = (startWidth - startRect.width()) / 2;
			startRect.left -= deltaWidth;
			startRect.right += deltaWidth;
		} else {
			startScale = (float) startRect.width() / finalBounds.width();
			float startHeight = startScale * finalBounds.height();
			float deltaHeight = (startHeight - startRect.height()) / 2;
			startRect.top -= deltaHeight;
			startRect.bottom += deltaHeight;
		}
		viewPager.setVisibility(View.VISIBLE);

		AnimatorSet set = new AnimatorSet();
		// A 1 ms set pins the pivot to the top-left corner, so the scaling lines up with the x/y
		// translation, and makes the pager opaque before the real animation runs.
		set.setDuration(1);
		set.play(ObjectAnimator.ofFloat(viewPager, "pivotX", 0)).with(ObjectAnimator.ofFloat(viewPager, "pivotY", 0)).with(ObjectAnimator.ofFloat(viewPager, "alpha", 1));
		set.start();

		AnimatorSet set2 = new AnimatorSet();
		// The thumbnail fades out while the pager moves from startRect's corner to finalBounds and
		// scales from startScale up to 1.
		ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 1, 0);
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(viewPager, "x", startRect.left, finalBounds.left);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(viewPager, "y", startRect.top, finalBounds.top);

		ObjectAnimator animator3 = ObjectAnimator.ofFloat(viewPager, "scaleX", startScale, 1);
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(viewPager, "scaleY", startScale, 1);
		set2.play(animator).with(animator1).with(animator2).with(animator3).with(animator4);
		set2.setDuration(animationDuration);
		set2.setInterpolator(new DecelerateInterpolator());
		set2.addListener(new AddCardAnimatorListener(this));
		set2.start();
		// Kept so a later call can cancel this set before starting another.
		currentAnimator = set2;
		targetScale = startScale;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.imagetagfragment;
	}

	@Override
	protected void initView() {
		// 头信息栏
		setTitle("");
		setRightButton(8, 0, "发布");
		setButtonVisibility(0, 8, 0);
		// Views
		imageView = (ImageView) findViewById(R.id.image);
		tagInput = (EditText) findViewById(R.id.tag);
		selectedTagView = (TagView) findViewById(R.id.tagview);
		recommendTagView = (TagView) findViewById(R.id.defaulttagview);
		clickLayout = (RelativeLayout) findViewById(R.id.clicklayout);
		loadingLayout = (LinearLayout) findViewById(R.id.message_progress2);
		// List
		selectedTags = new ArrayList<TextTag>();
		recommendTags = new ArrayList<TextTag>();

		bitmaps = new ArrayList<Bitmap>();

		// 获取路径
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("imagepath");
		productId = intent.getStringExtra("productid");
		// 上传图片后返回的Bean
		uploadBean = (UpLoadImageBean) intent.getSerializableExtra("uploadimagebean");
		imageUrls = new ArrayList<String>();
		// The uploadimagebean extra is required, because a missing extra makes this line throw
		// NullPointerException.
		imageUrls.add(uploadBean.getImage_url());
		// 广场的Bean
		sendSquareIntent = (SendSquareIntentBean) intent.getSerializableExtra("sendsquare");
		// 标签Bean
		imageLabels = (List<ImageLabelBean>) intent.getSerializableExtra("imagelabel");
		// 机器分析的结果
		analysisBean = (AnalysisLabelsBackBean) intent.getSerializableExtra("analysisbean");
		// 判断是否来自广场
		if (sendSquareIntent == null) {
			// The screen counts as opened from the square exactly when the sendsquare extra is
			// present, and finishPublish branches on this.
			fromSquare = false;
		} else {
			fromSquare = true;
		}
		if (productId == null) {
			// Normalised to an empty string so that string use later never meets null.
			productId = "";
		}

		// If the file is missing, FileNotFoundException is an IOException and is caught here,
		// which leaves imageView blank and bitmaps empty.
		try {
			FileInputStream stream = new FileInputStream(imagePath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			bitmap = BitmapFactory
					.decodeStream(stream, null, options);
			stream.close();
			imageView.setImageBitmap(bitmap);
			bitmaps.add(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Repeats the geometry of startEnterAnimation for imageView without animating, and returns
	 * false if reading its visible rect throws.
	 */
	public boolean computeStartScale(int index) {
		View view = imageView;
		startRect = new Rect();
		Rect finalBounds = new Rect();
		Point globalOffset = new Point();
		try {
			view.getGlobalVisibleRect(startRect);
		} catch (Exception e) {
			return false;
		}
		findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
		startRect.offset(-globalOffset.x, -globalOffset.y);
		finalBounds.offset(-globalOffset.x, -globalOffset.y);

		if ((float) finalBounds.width() / finalBounds.height() > (float) startRect.width() / startRect.height()) {
			startScale = (float) startRect.height() / finalBounds.height();
			float startWidth = startScale * finalBounds.width();
			float deltaWidth = (startWidth - startRect.width()) / 2;
			startRect.left -= deltaWidth;
			startRect.right += deltaWidth;
		} else {
			startScale = (float) startRect.width() / finalBounds.width();
			float startHeight = startScale * finalBounds.height();
			float deltaHeight = (startHeight - startRect.height()) / 2;
			startRect.top -= deltaHeight;
			startRect.bottom += deltaHeight;
		}
		targetScale = startScale;
		return true;
	}

	/**
	 * 初始化Listener
	 */
	@Override
	protected void initListener() {
		// Wires the title-bar button, taps on recommended and selected tags, the add-tag area and
		// the image to their listener classes, each of which holds this activity.
		setTitleBarListeners(null, null, new AddCardClickListener(this));
		recommendTagView.setOnTagClickListener(new AddTagListener(this));
		selectedTagView.setOnTagClickListener(new TagSelectListener(this));
		clickLayout.setOnClickListener(new OpenAddTagClickListener(this));
		imageView.setOnClickListener(new AddCardClickListener2(this));
	}

	
	@Override
	protected void loadData() {
		feedTags = new ArrayList<FeedTag>();
		// The analysed tags go in first, so they lead feedTags when addDefaultTags runs.
		if (analysisBean != null && analysisBean.getShow() != null && analysisBean.getShow().size() > 0) {
			feedTags.addAll(analysisBean.getShow());
		}
		requestRecommendTags();
	}

	/**
	 * 创建Tag
	 */
	private void createTag(String content) {
		// Encodes the tag name for the query string; for example "a b" becomes "a%20b".
		String url = Uri.encode(content);
		HttpMethod method = HttpMethod.POST;
		String strUrl = "https://api.example/sns/Tag/add?token=" + UserPrefs.getToken() 
				+ "&v=" + UserPrefs.getVersion() + "&name=" + url + "&api_version=2.10.0";
		// The tag text is passed to the callback together with the parser and result type.
		AddTagCallBack callBack = new AddTagCallBack(this, new JsonParser(), ResultBean.class, content);
		HttpRequestParams params = new HttpRequestParams(method, strUrl, callBack);
		HttpRequest.send(params);
	}

	/**
	 * 添加Tag
	 */
	void addTag(final String content) {
		// More than five tags means six are already selected, so six is the cap: with 5 tags the
		// new one is created, with 6 it is refused.
		if (selectedTagView.getTags().size() > 5) {
			ToastUtils.showShortMessage(AddCardActivity.this, "最多添加6个标签");
		} else {
			// Duplicates are detected by exact text against the selected view only.
			if (indexOfTag(selectedTagView, content) == -1) {
				createTag(content);
			} else {
				ToastUtils.showShortMessage(AddCardActivity.this, "已添加此标签");
			}
		}
	}

	/**
	 * 发布Feed
	 */
	void sendFeed(String data) {
		HttpMethod method = HttpMethod.POST;
		String strUrl = "https://api.example/sns/feed/add?token=" + UserPrefs.getToken() + "&v=" + 
				UserPrefs.getVersion();
		AddCardResultCallback callBack = new AddCardResultCallback(this, new JsonParser(), ResultBean.class);
		HttpRequestParams params = new HttpRequestParams(method, strUrl, callBack);
		// The feed payload goes in the POST body as "data", and the token is sent both in the URL
		// and in the body.
		params.addBodyParameter("data", data);
		params.addBodyParameter("token", UserPrefs.getToken());
		params.addBodyParameter("api_version", "2.10.0");
		HttpRequest.send(params);
	}

	/**
	 * 显示进度并启动发布线程
	 */
	final void publishFeed() {
		// 显示Progressbar
		loadingLayout.setVisibility(View.VISIBLE);
		// 线程访问Json
		SendFeedThread feedThread = new SendFeedThread(this);
		// The feed work runs on a separate thread, and the loading layout stays visible until
		// finishPublish hides it.
		feedThread.start();
	}

	/**
	 * 网络获取推荐Tag
	 */
	private void requestRecommendTags() {
		String url = "https://api.example/sns/tag/RecommendTag?token=" + UserPrefs.getToken() + 
				"&v=" + UserPrefs.getVersion() + "&api_version=2.10.0";
		HttpMethod method = HttpMethod.POST;
		RecommendLabelResultCallback recommendLabelResultCallback = new RecommendLabelResultCallback(this, new JsonParser(), RecommendLabelJson.class);
		HttpRequestParams params = new HttpRequestParams(method, url, recommendLabelResultCallback);
		HttpRequest.send(params);
	}

	/**
	 * 添加默认标签
	 */
	final void addDefaultTags() {
		// Tag的Padding值
		int leftPadding = DensityUtils.dp2px(AddCardActivity.this, 56.3F);
		if (feedTags != null && feedTags.size() > 0) {
			for (int i = 0; i < feedTags.size(); i++) {
				if (!TextUtils.isEmpty(feedTags.get(i).getName())) {
					// Names already shown in the recommend view are skipped, and tagIndex gives
					// each newly added tag a running id that continues across calls.
					if (indexOfTag(recommendTagView, feedTags.get(i).getName()) == -1) {
						TextTag textTag = new TextTag(tagIndex, feedTags.get(i).getName());
						textTag.textColor = Color.parseColor("#FF666666");
						textTag.background = getResources().getDrawable(R.drawable.icon_tag_default);
						textTag.leftPadding = leftPadding;
						textTag.textSize = 14f;
						textTag.deletable = false;
						if (!TextUtils.isEmpty(feedTags.get(i).getId())) {
							textTag.tagId = feedTags.get(i).getId();
						}
						if (!TextUtils.isEmpty(feedTags.get(i).getDisplay())) {
							textTag.display = feedTags.get(i).getDisplay();
						}
						if (!TextUtils.isEmpty(feedTags.get(i).getSystem())) {
							textTag.system = feedTags.get(i).getSystem();
						}
						if (!TextUtils.isEmpty(feedTags.get(i).getOrigin())) {
							textTag.origin = feedTags.get(i).getOrigin();
						}
						if (!TextUtils.isEmpty(feedTags.get(i).getParent())) {
							textTag.parent = feedTags.get(i).getParent();
						}
						recommendTagView.addTag(textTag);
						tagIndex++;
					}
				}
			}
			// Appends a snapshot of the recommend view, so index i below still refers to the tag
			// that was in position i before any removals.
			recommendTags.addAll(recommendTagView.getTags());
			// 最多默认选中六个分析出的标签
			if (analysisBean != null && analysisBean.getShow() != null && analysisBean.getShow().size() > 0) {
				// Takes the smaller of the analysed count and the shown tag count, capped at 6;
				// for example 8 analysed tags with 10 shown gives 6, and 3 analysed tags gives 3.
				int count = Math.min(analysisBean.getShow().size(), recommendTags.size());
				if (count >= 6) {
					count = 6;
				}
				for (int i = 0; i < count; i++) {
					// Copies the tag into the selected style (white text, selected background)
					// while keeping its id and server fields.
					TextTag textTag = new TextTag(recommendTags.get(i).id, recommendTags.get(i).text);
					textTag.background = AddCardActivity.this.getResources().getDrawable(R.drawable.icon_tag_default_selected);
					textTag.textColor = Color.parseColor("#FFFFFFFF");
					textTag.leftPadding = leftPadding;
					textTag.textSize = 14f;
					textTag.deletable = false;
					textTag.tagId = recommendTags.get(i).tagId;
					textTag.parent = recommendTags.get(i).parent;
					textTag.display = recommendTags.get(i).display;
					textTag.origin = recommendTags.get(i).origin;
					textTag.system = recommendTags.get(i).system;
					
					// 添加至列表
					selectedTagView.addTag(textTag);
					// Each removal shifts the next tag to index 0, so removing index 0 count times
					// removes exactly the tags copied from recommendTags.get(0..count-1).
					recommendTagView.removeTag(0);
				}
			}
		}
	}

	/**
	 * 发布完成后跳转到Feed列表
	 */
	final void finishPublish() {
		// 隐藏Progressbar
		loadingLayout.setVisibility(View.GONE);
		// tagId is the square's data id when one is present; otherwise it is "2" without a product
		// id and "1" with one.
		String tagId = "";
		if (fromSquare) {
			// From the square, the activity stack is cleared except for home, and this activity is
			// not finished directly.
			ActivityStack.getInstance().finishAllExceptHome();
			if (!TextUtils.isEmpty(sendSquareIntent.getDataId())) {
				tagId = sendSquareIntent.getDataId();
			} else {
				if (TextUtils.isEmpty(productId)) {
					tagId = "2";
				} else {
					tagId = "1";
				}
			}
		} else {
			// Otherwise only the camera-related activities and this one are closed before the feed
			// list opens.
			ActivityStack.getInstance().finishCameraActivities();
			finish();
			if (TextUtils.isEmpty(productId)) {
				tagId = "2";
			} else {
				tagId = "1";
			}
		}
		Intent intent = new Intent(AddCardActivity.this, FeedListActivity.class);
		intent.putExtra("tagid", tagId);
		intent.putExtra("animition", false);// 是否有动画
		startActivity(intent);
	}

	/**
	 * 启动后台线程
	 */
	final void loadTagsAsync() {
		// Starts SaveImageThread with this activity as its reference.
		SaveImageThread saveImageThread = new SaveImageThread(this);
		saveImageThread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选中标签页面的返回值处理
		if (requestCode == AppConstants.level16 && resultCode == AppConstants.level17 && data != null) {
			publishFeed();
		} else if (requestCode == AppConstants.level29 && resultCode == AppConstants.level30 && data != null) {
			// 在文字框添加Tag
			String tag = data.getStringExtra("tag");
			if (!TextUtils.isEmpty(tag)) {
				addTag(tag);
			}
		}
	}

}
