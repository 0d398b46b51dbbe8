/*
 * Handles the reply to a like sent from FeedDetailActivity and updates the like count text, avatar
 * strip and like icon it was given. Both outcomes clear the feed item's isPraising flag, and a
 * network error shows network_error. On errcode "000" it marks the item liked, puts a like by the
 * current user at the front of the like list, adds one to like_num and inserts a new avatar at the
 * start of the strip. commentAdapter is refreshed after any reply that is not a network error.
 */
package com.norratec.artifact.activity;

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
import com.norratec.artifact.bean.SquareLikeBean;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.ViewAnimators;

import java.util.ArrayList;

/**
 * Handles the like response by updating feedItem and the avatar strip in place, without a reload.
 */
class LikeCallBack extends HttpRequestCallBack<ResultBean> {
    final FeedDetailActivity activity;
    /**
     * These views come from the caller, so the callback edits whichever views were current when
     * the like was sent.
     */
    final TextView likeCountView;
    final LinearLayout avatarLayout;
    final ImageView likeIcon;

    LikeCallBack(FeedDetailActivity feedDetailActivity, Parser parser, Class clazz, TextView likeCountView, LinearLayout avatarLayout, ImageView likeIcon)
    {
        super(parser, clazz);
        activity = feedDetailActivity;
        this.likeCountView = likeCountView;
        this.avatarLayout = avatarLayout;
        this.likeIcon = likeIcon;
    }

    protected void handleError(HttpException exception, String message)
    {
        // isPraising is cleared on both paths, so it never stays set once a reply or an error has
        // arrived.
        activity.feedItem.setIsPraising(false);
        ToastUtils.showToast(activity, R.string.network_error);
    }

    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo)
    {
        activity.feedItem.setIsPraising(false);
        ResultBean resultBean = responseInfo.result;
        if ("000".equals(resultBean.getErrcode()))
        {
            activity.feedItem.setIs_like(true);
            SquareLikeBean likeBean = new SquareLikeBean();
            AuthorBean author = new AuthorBean();
            author.setUsername(MyApplication.currentUser.getUsername());
            author.setAvatar(MyApplication.currentUser.getAvatar());
            author.setUid(MyApplication.currentUser.getUid());
            likeBean.setAuthor(author);
            // like_num is kept as a string: it is parsed, incremented and stored back, so "3"
            // becomes "4". A non-numeric value makes Integer.parseInt throw NumberFormatException
            // here.
            activity.feedItem.setLike_num("" + (Integer.parseInt(activity.feedItem.getLike_num()) + 1));
            // A feed with no likes may carry a null list, so an empty list is created before the
            // new like goes in at position 0.
            if (activity.feedItem.getLike() == null)
                activity.feedItem.setLike(new ArrayList());
            activity.feedItem.getLike().add(0, likeBean);
            likeCountView.setText(activity.feedItem.getLike_num());
            // The branch is chosen on the new count. Example: "3" becoming "4" takes this branch,
            // which also drops a child from the strip, while "2" becoming "3" takes the else
            // branch, which only adds one.
            if (Integer.parseInt(activity.feedItem.getLike_num()) > 3)
            {
                ImageView newView = (ImageView)View.inflate(activity, R.layout.item_square_favor, null);
                android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(DensityUtils.dipToPx(activity, 27F), DensityUtils.dipToPx(activity, 27F));
                layoutParams.setMargins(0, 0, DensityUtils.dipToPx(activity, 5F), 0);
                // Each avatar is a 27dp square with a 5dp right gap, centred.
                layoutParams.gravity = Gravity.CENTER;
                // Inserting at index 0 with the default avatar shifts every existing child up by
                // one.
                avatarLayout.addView(newView, 0, layoutParams);
                newView.setImageDrawable(activity.defaultAvatarDrawable);
                // Child 1 is the view that was first before the insert. It receives the new like's
                // avatar, loaded by ImageLoader, or the default drawable when the URL is empty.
                ImageView avatarView = (ImageView)avatarLayout.getChildAt(1);
                if (!TextUtils.isEmpty(activity.feedItem.getLike().get(0).getAuthor().getAvatar()))
                    ImageLoader.getInstance().displayImage(activity.feedItem.getLike().get(0).getAuthor().getAvatar(), avatarView, activity.avatarOptions);
                else
                    avatarView.setImageDrawable(activity.defaultAvatarDrawable);
                likeIcon.setImageResource(R.drawable.ic_news_favor);
                // Removing the child at index 5 after the insert leaves the strip with the same
                // child count it had before the like.
                avatarLayout.removeViewAt(5);
                ViewAnimators.blinkScale(likeIcon);
                // The scale-in runs on child 1, the view that has just received the liker's
                // avatar.
                ViewAnimators.showWithScale(avatarLayout.getChildAt(1), avatarLayout, null);
            } else
            {
                // With a new count of 3 or less the strip only grows: the same insert and avatar
                // load run, but no child is removed.
                ImageView newView = (ImageView)View.inflate(activity, R.layout.item_square_favor, null);
                android.widget.LinearLayout.LayoutParams newParams = new android.widget.LinearLayout.LayoutParams(DensityUtils.dipToPx(activity, 27F), DensityUtils.dipToPx(activity, 27F));
                newParams.setMargins(0, 0, DensityUtils.dipToPx(activity, 5F), 0);
                newParams.gravity = Gravity.CENTER;
                avatarLayout.addView(newView, 0, newParams);
                newView.setImageDrawable(activity.defaultAvatarDrawable);
                ImageView firstAvatarView = (ImageView)avatarLayout.getChildAt(1);
                if (!TextUtils.isEmpty(activity.feedItem.getLike().get(0).getAuthor().getAvatar()))
                    ImageLoader.getInstance().displayImage(activity.feedItem.getLike().get(0).getAuthor().getAvatar(), firstAvatarView, activity.avatarOptions);
                else
                    firstAvatarView.setImageDrawable(activity.defaultAvatarDrawable);
                likeIcon.setImageResource(R.drawable.ic_news_favor);
                ViewAnimators.blinkScale(likeIcon);
                ViewAnimators.showWithScale(avatarLayout.getChildAt(1), avatarLayout, null);
            }
        }
        
        // The refresh also runs on a non-"000" reply, which updates no views and shows no message.
        activity.commentAdapter.notifyDataSetChanged();
    }
}
