/*
 * Receives the reply to a like request for one feed item and updates the row in place. Either
 * outcome resets the item's isPraising flag. On errcode "000" the item is marked liked, the
 * current user is put at the front of its like list and the count rises by one. A new avatar view
 * is then inserted at the front of the avatar strip under a layout transition, which a
 * ResetTransitionRunnable removes 500 ms later.
 */
package com.norratec.artifact.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.AuthorBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareLikeBean;
import com.norratec.artifact.util.ViewAnimators;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;

/**
 * HTTP callback for the like API that updates the UI on success.
 */
class LikeRequestCallBack extends HttpRequestCallBack<ResultBean> {

	final SquareFeedItemBean feedItem;
	final LinearLayout likeAvatars;
	final TextView likeText;
	final ImageView likeImage;
	final SquareFeedAdapter2 adapter;

	LikeRequestCallBack(SquareFeedAdapter2 adapter, Parser p, Class type,
			SquareFeedItemBean feedItem, LinearLayout likeAvatars, TextView likeText, ImageView likeImage) {
		super(p, type);
		this.adapter = adapter;
		this.feedItem = feedItem;
		this.likeAvatars = likeAvatars;
		this.likeText = likeText;
		this.likeImage = likeImage;
	}

	/**
	 * A failure only resets the flag and shows a toast; the item's like data and the row stay as
	 * they were.
	 */
	@Override
	protected void handleError(HttpException error, String msg) {
		// 点赞失败的回调
		feedItem.setIsPraising(false);

		ToastUtils.showToast(adapter.context, R.string.square_like_fail);
	}

	@Override
	protected void handleResult(HttpResponseInfo<ResultBean> info) {
		// 点赞成功
		feedItem.setIsPraising(false);
		// Any other errcode leaves the item and row unchanged apart from the reset flag.
		if ("000".equals(info.result.getErrcode())) {
			// Set before the addView calls below so the insertion is animated.
			likeAvatars.setLayoutTransition(adapter.itemTransition);
			ImageView avatarImage;
			LinearLayout.LayoutParams params;

			// 更新数据和UI
			feedItem.setIs_like(true);
			SquareLikeBean likeBean = new SquareLikeBean();
			AuthorBean author = new AuthorBean();
			// currentUser must be set here; its name, avatar and uid become the new like entry.
			author.setUsername(MyApplication.currentUser.getUsername());
			author.setAvatar(MyApplication.currentUser.getAvatar());
			author.setUid(MyApplication.currentUser.getUid());
			likeBean.setAuthor(author);

			// like_num is a numeric string: "3" becomes "4". A non-numeric value makes parseInt
			// throw after the item is marked liked but before the like list or text change.
			feedItem.setLike_num((Integer.parseInt(feedItem.getLike_num()) + 1) + "");
			if (feedItem.getLike() == null) {
				feedItem.setLike(new ArrayList<SquareLikeBean>());
			}
			// The entry goes in at index 0, so get(0) below refers to the current user.
			feedItem.getLike().add(0, likeBean);
			likeText.setText(feedItem.getLike_num());

			// When the new count is above 3, for example "3" raised to "4", the strip also drops
			// its child at index 5 after the insert; when "2" is raised to "3", no child is
			// removed.
			if (Integer.parseInt(feedItem.getLike_num()) > 3) {
				// Avatar views are 27 dp square with a 5 dp right margin and centred gravity,
				// converted to pixels for this screen.
				avatarImage = (ImageView) View.inflate(adapter.context, R.layout.item_like_avatar, null);
				params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(adapter.context, 27),
						DensityUtils.dpToPx(adapter.context, 27));
				params.setMargins(0, 0, DensityUtils.dpToPx(adapter.context, 5), 0);
				params.gravity = Gravity.CENTER;

				likeAvatars.addView(avatarImage, 0, params);
				avatarImage.setImageDrawable(adapter.avatarPlaceholder);

				ImageView targetImage = (ImageView) likeAvatars.getChildAt(1);
				if (!TextUtils.isEmpty(feedItem.getLike().get(0).getAuthor().getAvatar())) {
					ImageLoader.getInstance().displayImage(feedItem.getLike().get(0).getAuthor().getAvatar(),
							targetImage, adapter.avatarOptions, adapter.loadingListener);
				} else {
					targetImage.setImageDrawable(adapter.avatarPlaceholder);
				}
				// The icon switches to the liked drawable and blinks, then child 1 of the strip is
				// scaled in.
				likeImage.setImageResource(R.drawable.ic_like);

				// 每次点赞都删除最后一个喜欢我的人
				likeAvatars.removeViewAt(5);
				ViewAnimators.blinkScale(likeImage);

				ViewAnimators.showWithScale(likeAvatars.getChildAt(1), likeAvatars, null);
			} else {
				avatarImage = (ImageView) View.inflate(adapter.context, R.layout.item_like_avatar, null);
				params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(adapter.context, 27),
						DensityUtils.dpToPx(adapter.context, 27));
				params.setMargins(0, 0, DensityUtils.dpToPx(adapter.context, 5), 0);
				params.gravity = Gravity.CENTER;

				likeAvatars.addView(avatarImage, 0, params);
				avatarImage.setImageDrawable(adapter.avatarPlaceholder);

				ImageView targetImage = (ImageView) likeAvatars.getChildAt(1);
				if (!TextUtils.isEmpty(feedItem.getLike().get(0).getAuthor().getAvatar())) {
					ImageLoader.getInstance().displayImage(feedItem.getLike().get(0).getAuthor().getAvatar(),
							targetImage, adapter.avatarOptions, adapter.loadingListener);
				} else {
					targetImage.setImageDrawable(adapter.avatarPlaceholder);
				}
				likeImage.setImageResource(R.drawable.ic_like);
				ViewAnimators.blinkScale(likeImage);

				ViewAnimators.showWithScale(likeAvatars.getChildAt(1), likeAvatars, null);
			}

			// Posted on the strip, so the transition is cleared 500 ms later on the UI thread and
			// later changes to the strip are not animated.
			likeAvatars.postDelayed(new ResetTransitionRunnable(this), 500);
		}
	}
}
