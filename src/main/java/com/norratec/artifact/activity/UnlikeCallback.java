/*
 * Applies the reply to an unlike request to the feed detail header. Both outcomes clear the feed's
 * isPraising flag. On code "000", the feed is marked not liked, like_num drops by one, and the
 * current user's entries leave the like list. The count text and heart icon are then updated with
 * an animation, and the user's avatar view is taken out of likeAvatarContainer. The adapter is
 * refreshed after every server reply, but not after a network error.
 */
package com.norratec.artifact.activity;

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
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.ViewAnimators;

class UnlikeCallback extends HttpRequestCallBack<ResultBean> {
    final FeedDetailActivity activity;
    final TextView likeCountText;
    final ImageView likeIcon;
    final LinearLayout likeAvatarContainer;

    /**
     * The three views belong to the header row and are passed in so the reply can update them
     * directly.
     */
    UnlikeCallback(FeedDetailActivity activity, Parser pResponseParser, Class pResponseClass, TextView likeCountText, ImageView likeIcon, LinearLayout likeAvatarContainer) {
        super(pResponseParser, pResponseClass);
        this.activity = activity;
        this.likeCountText = likeCountText;
        this.likeIcon = likeIcon;
        this.likeAvatarContainer = likeAvatarContainer;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        activity.feedItem.setIsPraising(false);
        ToastUtils.showToast(activity, R.string.comm_net_exception);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        activity.feedItem.setIsPraising(false);
        ResultBean bean = responseInfo.result;
        String errorCode = bean.getErrcode();
        if ("000".equals(errorCode)) {
            activity.feedItem.setIs_like(false);
            activity.feedItem.setIsClicked(false);
            // like_num is a decimal string, so "3" becomes "2"; a non-numeric value makes parseInt
            // throw NumberFormatException.
            activity.feedItem.setLike_num("" + (Integer.parseInt(activity.feedItem.getLike_num()) - 1));
            boolean remove = false;
            int removeIndex = -1;
            if (activity.feedItem.getLike() != null && activity.feedItem.getLike().size() > 0) {
                // Every entry's author uid is compared with the current user's, so currentUser
                // must be set; removeIndex ends as the index of the last match.
                for (int i = 0; i < activity.feedItem.getLike().size(); i++) {
                    if (activity.feedItem.getLike().get(i).getAuthor().getUid().equals(MyApplication.currentUser.getUid())) {
                        activity.feedItem.getLike().remove(i);
                        removeIndex = i;
                        remove = true;
                    }
                }
            }
            // A count that reaches 0 shows the plain word for like instead of the number, matching
            // the header's text when there are no likers.
            if (Integer.parseInt(activity.feedItem.getLike_num()) == 0) {
                likeCountText.setText("喜欢");
            } else {
                likeCountText.setText(activity.feedItem.getLike_num());
            }

            likeIcon.setImageResource(R.drawable.icon_xin);
            ViewAnimators.blinkScale(likeIcon);
            // With more than two likers left, a default avatar is appended after the removal so
            // the row keeps its length; with two or fewer left, the row just shrinks.
            if (activity.feedItem.getLike() != null && activity.feedItem.getLike().size() > 2) {
                if (remove) {

                    // When the first liker leaves, child 0 is removed, and child 1, that liker's
                    // avatar, becomes the new leading default avatar through hideAndSetDrawable.
                    if (removeIndex == 0) {
                        ImageView imageView = (ImageView) likeAvatarContainer.getChildAt(1);
                        likeAvatarContainer.removeViewAt(0);
                        ViewAnimators.hideAndSetDrawable(imageView, likeAvatarContainer, activity.defaultAvatarDrawable, null);
                    } else {
                        // Avatar views sit one slot to the right of their liker because slot 0 is
                        // a default avatar, so liker 2 is child 3.
                        ImageView imageView = (ImageView) likeAvatarContainer.getChildAt(removeIndex + 1);
                        ViewAnimators.hideAndRemove(imageView, likeAvatarContainer, null);
                    }
                    ImageView likeAvatar = (ImageView) View.inflate(activity, R.layout.feed_like_item_layout, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(activity, 27), DensityUtils.dip2px(activity, 27));
                    params.setMargins(0, 0, DensityUtils.dip2px(activity, 5), 0);
                    params.gravity = Gravity.CENTER;
                    likeAvatarContainer.addView(likeAvatar, params);
                    likeAvatar.setImageDrawable(activity.defaultAvatarDrawable);

                }

            } else {
                if (remove) {

                    if (removeIndex == 0) {
                        ImageView imageView = (ImageView) likeAvatarContainer.getChildAt(1);
                        likeAvatarContainer.removeViewAt(0);
                        ViewAnimators.hideAndSetDrawable(imageView, likeAvatarContainer, activity.defaultAvatarDrawable, null);
                    } else {
                        ImageView imageView = (ImageView) likeAvatarContainer.getChildAt(removeIndex + 1);
                        ViewAnimators.hideAndRemove(imageView, likeAvatarContainer, null);
                    }
                }
            }
        }
        activity.commentAdapter.notifyDataSetChanged();
    }
}
