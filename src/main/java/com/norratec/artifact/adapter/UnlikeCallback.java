/*
 * Receives the reply to removeLike and, on success, updates the item and its row in place: the
 * like flag, the count, the icon and the liker avatar strip. As the adapter binds it, the strip
 * holds a placeholder in child 0 and liker i in child i + 1, so the removed liker is located by
 * its list index. The adapter's likeTransition is installed for the change, and
 * ClearTransitionTask2 removes it 500 ms later.
 */
package com.norratec.artifact.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.ViewAnimators;

class UnlikeCallback extends HttpRequestCallBack<ResultBean> {

	final SquareFeedItemBean feed;
	final LinearLayout likeLayout;
	final TextView likeCountView;
	final ImageView likeIcon;
	final SquareFeedAdapter3 adapter;

	UnlikeCallback(SquareFeedAdapter3 squareFeedAdapter3, Parser parser, Class valueType, SquareFeedItemBean bean, LinearLayout likeAvatarLayout, TextView likeCountText, ImageView likeIocon) {
		super(parser, valueType);
		adapter = squareFeedAdapter3;
		feed = bean;
		likeLayout = likeAvatarLayout;
		likeCountView = likeCountText;
		likeIcon = likeIocon;
	}

	@Override
	protected void handleError(HttpException error, String msg) {
		// Clearing isPraising on failure lets the user tap again; a toast reports the network
		// error.
		feed.setIsPraising(false);
		ToastUtils.showToast(adapter.context, R.string.err_network);
	}

	@Override
	protected void handleResult(HttpResponseInfo<ResultBean> result) {
		// isPraising is cleared before errcode is checked, so any reply re-enables tapping, but
		// only errcode "000" changes state.
		feed.setIsPraising(false);
		if ("000".equals(result.result.getErrcode())) {
			likeLayout.setLayoutTransition(adapter.likeTransition);
			feed.setIs_like(false);
			feed.setIsClicked(false);
			// like_num must hold a decimal integer; for example, "3" becomes "2".
			feed.setLike_num("" + (Integer.parseInt(feed.getLike_num())-1));
			boolean isDeleted = false;
				int delIndex = -1;
				if (feed.getLike() != null && feed.getLike().size() > 0) {
				// drop the current user's entry from the likers
				for (int i = 0; i < feed.getLike().size(); ++i) {
					// delIndex is the user's index before removal, so the matching avatar sits in
					// child delIndex + 1.
					if (feed.getLike().get(i).getAuthor().getUid().equals(MyApplication.currentUser.getUid())) {
						delIndex = i;
						feed.getLike().remove(i);
						isDeleted = true;
					}
				}
			}
			if (Integer.parseInt(feed.getLike_num()) == 0) {
				likeCountView.setText("喜欢");
			} else {
				likeCountView.setText(feed.getLike_num());
			}
			likeIcon.setImageResource(R.drawable.zh_love);
			ViewAnimators.blinkScale(likeIcon);
			// The size is taken after removal. When more than two likers remain, a placeholder
			// slot is appended to keep the slot count.
			if (feed.getLike() != null && feed.getLike().size() > 2) {
				if (isDeleted) {
					// If the user was the first liker, the leading placeholder is removed, and the
					// first avatar view gets the placeholder drawable and becomes the new leading
					// slot.
					if (delIndex == 0) {
						ImageView likeImage = (ImageView) likeLayout.getChildAt(1);
						likeLayout.removeViewAt(0);
						ViewAnimators.hideAndSetDrawable(likeImage, likeLayout, adapter.placeholder, null);
					} else {
						ImageView likeImage = (ImageView) likeLayout.getChildAt(delIndex + 1);
						ViewAnimators.hideAndRemove(likeImage, likeLayout, null);
					}
					ImageView likeImage = (ImageView) View.inflate(adapter.context, R.layout.simple_image_view, null);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dipToPx(adapter.context, 27), DensityUtils.dipToPx(adapter.context, 27));
					params.setMargins(0, 0, DensityUtils.dipToPx(adapter.context, 5), 0);
					params.gravity = Gravity.CENTER;
					likeLayout.addView(likeImage, params);
					likeImage.setImageDrawable(adapter.placeholder);
				}
			} else {
				if (isDeleted) {
					if (delIndex == 0) {
						ImageView likeImage = (ImageView) likeLayout.getChildAt(1);
						likeLayout.removeViewAt(0);
						ViewAnimators.hideAndSetDrawable(likeImage, likeLayout, adapter.placeholder, null);
					} else {
						ViewAnimators.hideAndRemove((ImageView) likeLayout.getChildAt(delIndex + 1), likeLayout, null);
					}
				}
			}
			// Delayed 500 ms so the removal can animate before the transition is cleared.
			likeLayout.postDelayed(new ClearTransitionTask2(this), 500);
		}
	}
}
