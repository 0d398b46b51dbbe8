/*
 * Handles the server reply to a like request for one feed row. On failure it clears the item's
 * praising flag and shows a toast. On success (errcode "000") it marks the item liked, puts the
 * current user at the front of its like list and bumps the like count. It also inserts an avatar
 * view into the like row with an animated transition and animates the like icon.
 * LikeTransitionResetRunnable removes the transition 500 ms later.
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
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.ViewAnimators;

import java.util.ArrayList;

class PraiseCallBack extends HttpRequestCallBack<ResultBean> {

    PraiseCallBack(SquareFeedAdapter srealFeedAdapter, Parser parser, Class<ResultBean> resultBeanClass,
                   SquareFeedItemBean feedItemBean, LinearLayout linearLayout, TextView textView, ImageView imageView) {
        super(parser, resultBeanClass);
        adapter = srealFeedAdapter;
        feedItem = feedItemBean;
        likeLayout = linearLayout;
        likeCountView = textView;
        likeIcon = imageView;
    }

    final LinearLayout likeLayout;
    final TextView likeCountView;
    final ImageView likeIcon;
    final SquareFeedAdapter adapter;
    final SquareFeedItemBean feedItem;

    @Override
    protected void handleError(HttpException exception, String message) {
        // The praising flag is cleared on both the error and the result path.
        feedItem.setIsPraising(false);
        ToastUtils.showToast(adapter.context, R.string.tip_fail_praise);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        feedItem.setIsPraising(false);
        // Any other errcode leaves the item and views unchanged, apart from the cleared flag.
        if ("000".equals(responseInfo.result.getErrcode())) {
            // Set before the views change, so the avatar insertion below is animated with the
            // adapter's transition.
            likeLayout.setLayoutTransition(adapter.likeTransition);
            feedItem.setIs_like(true);
            // The new like entry carries only the current user's username, avatar and uid.
            SquareLikeBean likeBean  = new SquareLikeBean();
            AuthorBean authorBean = new AuthorBean();
            authorBean.setUsername(MyApplication.currentUser.getUsername());
            authorBean.setAvatar(MyApplication.currentUser.getAvatar());
            authorBean.setUid(MyApplication.currentUser.getUid());
            likeBean.setAuthor(authorBean);
            // The integer addition happens before the string concatenation: "7" becomes 7 + 1 = 8,
            // stored as "8". A like_num that is not numeric makes parseInt throw
            // NumberFormatException.
            feedItem.setLike_num(Integer.parseInt(feedItem.getLike_num()) + 1 + "");
            if (feedItem.getLike() == null)
                feedItem.setLike(new ArrayList<>());
            // Inserted at index 0, which is the entry the avatar lookups below read.
            feedItem.getLike().add(0, likeBean);
            likeCountView.setText(feedItem.getLike_num());
            // With more than three likes, one view is removed after one is inserted, so the row's
            // child count stays the same. At three or fewer, the new view simply grows the row.
            if (Integer.parseInt(feedItem.getLike_num()) > 3) {
                ImageView newAvatarView = (ImageView) View.inflate(adapter.context, R.layout.like_avatar, null);
                // Avatar views are 27 dp square with a 5 dp right margin, converted to pixels for
                // the screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtils.dp2px(adapter.context, 27.0F), DensityUtils.dp2px(adapter.context, 27.0F));
                params.setMargins(0, 0, DensityUtils.dp2px(adapter.context, 5.0F), 0);
                params.gravity = Gravity.CENTER;
                likeLayout.addView(newAvatarView, 0, params);
                newAvatarView.setImageDrawable(adapter.placeholderDrawable);
                // Child 1 is the view that was first before the insert at index 0. It receives the
                // avatar of like 0, or the placeholder when that URL is empty.
                ImageView firstAvatarView = ((ImageView) likeLayout.getChildAt(1));
                if (!TextUtils.isEmpty(feedItem.getLike().get(0).getAuthor().getAvatar())) {
                    ImageLoader.getInstance().displayImage(feedItem.getLike().get(0).getAuthor().getAvatar(), firstAvatarView,  adapter.likeAvatarOptions,
                             adapter.loadingListener);
                } else {
                    firstAvatarView.setImageDrawable( adapter.placeholderDrawable);
                }
                likeIcon.setImageResource(R.drawable.icon_feed_like_true);
                // only a limited number of avatars is shown, drop the last one
                likeLayout.removeViewAt(5);
                ViewAnimators.blinkScale(likeIcon);
                ViewAnimators.showWithScale(likeLayout.getChildAt(1), likeLayout, null);
            } else {
                // Same insertion and avatar loading as the branch above, without the removal.
                ImageView newAvatarView = (ImageView) View.inflate(adapter.context, R.layout.like_avatar, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtils.dp2px(adapter.context, 27.0F), DensityUtils.dp2px(adapter.context, 27.0F));
                params.setMargins(0, 0, DensityUtils.dp2px(adapter.context, 5.0F), 0);
                params.gravity = Gravity.CENTER;
                likeLayout.addView(newAvatarView, 0, params);
                newAvatarView.setImageDrawable( adapter.placeholderDrawable);
                ImageView firstAvatarView = ((ImageView) likeLayout.getChildAt(1));
                if (!TextUtils.isEmpty(feedItem.getLike().get(0).getAuthor().getAvatar()))
                    ImageLoader.getInstance().displayImage(feedItem.getLike().get(0).getAuthor().getAvatar(), firstAvatarView,  adapter.likeAvatarOptions,
                             adapter.loadingListener);
                else
                    firstAvatarView.setImageDrawable( adapter.placeholderDrawable);
                likeIcon.setImageResource(R.drawable.icon_feed_like_true);
                ViewAnimators.blinkScale(likeIcon);
                ViewAnimators.showWithScale(likeLayout.getChildAt(1), likeLayout, null);
            }
            // Posted on the row itself, so the reset runs on the UI thread after 500 ms.
            likeLayout.postDelayed(new LikeTransitionResetRunnable(this), 500L);
        }
    }
}
