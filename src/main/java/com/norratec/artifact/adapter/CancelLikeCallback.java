/*
 * Receives the reply to an unlike request sent by SquareFeedAdapter2.cancelPraise and updates the
 * feed item and its row's views to match. Either outcome first clears the feed's in-flight flag,
 * so another like or unlike can be sent. On success it marks the feed unliked, lowers the count
 * and drops the current user's entry from the like list. It then removes that user's avatar from
 * the row with the adapter's layout transition switched on, and schedules ClearTransitionTask to
 * switch it off again.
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

class CancelLikeCallback extends HttpRequestCallBack<ResultBean> {
	final SquareFeedAdapter2 adapter;
	final SquareFeedItemBean feed;
	final LinearLayout avatarLayout;
	final TextView labelText;
	final ImageView iconImage;

	CancelLikeCallback(SquareFeedAdapter2 adapter, Parser parser,
			Class<ResultBean> resultClass, SquareFeedItemBean feedItem,
			LinearLayout avatarLayout, TextView labelText,
			ImageView iconImage) {
		super(parser , resultClass);
		this.adapter = adapter;
		this.feed = feedItem;
		this.avatarLayout = avatarLayout;
		this.labelText = labelText;
		this.iconImage = iconImage;
	}

	@Override
	protected void handleError(HttpException error,
			String msg) {
		// On failure only the flag is reset and a failure toast shown; the feed and views keep
		// their liked state.
		this.feed.setIsPraising(false);
		ToastUtils.showToast(adapter.context, R.string.sns_send_failure);
	}

	@Override
	protected void handleResult(HttpResponseInfo<ResultBean> result) {
		this.feed.setIsPraising(false);
		if ("000".equals(result.result.getErrcode())) {
			this.avatarLayout.setLayoutTransition(adapter.itemTransition);
			this.feed.setIs_like(false);
			this.feed.setIsClicked(false);
			// like_num is a decimal string, so it is parsed, decremented and turned back into
			// text, e.g. "3" becomes "2"; a non-numeric value throws NumberFormatException.
			this.feed.setLike_num(Integer.parseInt(this.feed.getLike_num())-1+"");
			boolean calledCancel = false;
			int index = -1;
			if(feed.getLike() != null && feed.getLike().size() > 0){
				for(int i = 0; i < feed.getLike().size();i++){
					// Likes are matched by the uid of MyApplication.currentUser; index keeps the
					// matched position, which getView maps to avatar child index+1 because child 0
					// is a leading placeholder.
					if(this.feed.getLike().get(i).getAuthor().getUid().equals(MyApplication.currentUser.getUid())){
						this.feed.getLike().remove(i);
						calledCancel = true;
						index = i;
					}
				}
			}
			// At zero likes the label reads "喜欢" (like), as getView shows for a feed with no
			// likes.
			if(Integer.parseInt(this.feed.getLike_num())==0){
				this.labelText.setText("喜欢");
			}else{
				this.labelText.setText(this.feed.getLike_num());
			}
			this.iconImage.setImageResource(R.drawable.icon_heart);
			ViewAnimators.blinkScale(this.iconImage);
			// When more than two likes remain after the removal, a new 27dp placeholder with a 5dp
			// right margin is appended so the row keeps its length; with fewer, the row only loses
			// the removed avatar.
			if(feed.getLike() != null && feed.getLike().size() > 2){
				if(calledCancel){
					// Removing the first liker: the leading placeholder at child 0 is removed and
					// the first avatar, now at child 0, is handed to hideAndSetDrawable with the
					// placeholder drawable.
					if(index == 0){
						ImageView tempImage = (ImageView)avatarLayout.getChildAt(1);
						avatarLayout.removeViewAt(0);
						ViewAnimators.hideAndSetDrawable(tempImage, avatarLayout,adapter.avatarPlaceholder,null);
					}else{
						ImageView imageView = (ImageView) avatarLayout.getChildAt(index+1);
						ViewAnimators.hideAndRemove(imageView, this.avatarLayout,null);
					}
					View view = View.inflate(
							adapter.context,
							R.layout.item_like_image_view2, null);
					android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
							DensityUtils.dip2px(
									adapter.context, 27f),
							DensityUtils.dip2px(
									adapter.context, 27f));
					lp.setMargins(0, 0, DensityUtils.dip2px(
							adapter.context, 5f), 0);
					lp.gravity = Gravity.CENTER;
					avatarLayout.addView(view, lp);
					((ImageView) view).setImageDrawable(adapter.avatarPlaceholder);
				}
			}else{
				if(calledCancel){
					if(index == 0){
						ImageView tempImage = (ImageView)avatarLayout.getChildAt(1);
						avatarLayout.removeViewAt(0);
						ViewAnimators.hideAndSetDrawable(tempImage, avatarLayout,adapter.avatarPlaceholder,null);
					}else{
						ImageView imageView = (ImageView) avatarLayout.getChildAt(index+1);
						ViewAnimators.hideAndRemove(imageView, this.avatarLayout,null);
					}
				}
			}
			// Half a second is left for the removal animations before the transition is taken off
			// the row.
			this.avatarLayout.postDelayed(new ClearTransitionTask(this), 500L);
		}
	}

}
