/*
 * Applies the result of an unfollow request on the feed list's subject, the reverse of
 * FollowCallBack. Both outcomes clear isFollowRequesting and hide the progress layout. On the
 * "000" errcode it marks the subject unfollowed, decrements the follower count and removes
 * follower entries whose uid matches the current user. When such an entry sat in the first five,
 * its avatar view is removed and one is appended for the follower now fifth in the list. Other
 * errcodes and request failures only show a toast.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.FollowItemBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;

class UnfollowCallBack extends HttpRequestCallBack<ResultBean> {

    final FeedListActivity activity;

    UnfollowCallBack(FeedListActivity activity, Parser parser, Class clazz){
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException ex, String msg) {
        activity.isFollowRequesting = false;
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils
                .showToast(activity, R.string.network_exception);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {

        activity.progressLayout.setVisibility(View.GONE);
        String errcode = responseInfo.result.getErrcode();
        activity.isFollowRequesting = false;

        if ("000".equals(errcode)) {
            ToastUtils.showShortMessage(activity,
                    "取消关注成功");
            activity.squareTitle.setIs_follow(false);
            activity.followIcon.setImageResource(R.drawable.follow_normal_icon);
            activity.followText.setText("关注");
            // For example a follow_num of "6" becomes "5"; the count changes before the list is
            // inspected, and a non-numeric value throws NumberFormatException.
            int followCount = Integer.parseInt(activity.squareTitle.getFollow_num());
            followCount = followCount - 1;
            activity.squareTitle.setFollow_num(followCount + "");
            if (activity.squareTitle.getFollow() != null && activity.squareTitle.getFollow().size() > 0) {
                int removedIndex = -1;
                // removedIndex ends as the index of the last removed entry whose uid matches
                // the current user. It stays -1 when none match.
                for (int i = 0; i < activity.squareTitle.getFollow().size(); i++) {
                    FollowItemBean follower = activity.squareTitle.getFollow().get(i);
                    // Every follower entry needs an author with a non-null uid, and currentUser
                    // must be set, since both are dereferenced here.
                    if (follower.getAuthor().getUid().equals(MyApplication.currentUser.getUid())) {
                        activity.squareTitle.getFollow().remove(i);
                        removedIndex = i;
                    }
                }
                // The count text comes from follow_num, not from the list size.
                activity.followNumText.setText(activity.squareTitle.getFollow_num() + "人");
                // Avatar views change only when the removed index is below 5; for example index 2
                // drops the third avatar view, while index 7 leaves the row as is.
                if (removedIndex != -1 && removedIndex < 5) {
                    LinearLayout.LayoutParams lp;
                    // removeViewAt relies on the row's child order matching the follower list
                    // order, which FollowCallBack keeps by inserting both at index 0.
                    activity.followAvatarContainer.removeViewAt(removedIndex);
                    // With five or more followers left, the follower at index 4 is now among the
                    // first five, so an avatar view for it is appended at the end of the row.
                    if (activity.squareTitle.getFollow().size() >= 5) {
                        View avatarView = View.inflate(activity, R.layout.follow_item, null);
                        lp = new LinearLayout.LayoutParams(DensityUtils.dipToPx(activity, 23), DensityUtils.dipToPx(activity, 23));
                        lp.setMargins(0, 0, DensityUtils.dipToPx(activity, 5), 0);
                        lp.gravity = Gravity.CENTER;

                        activity.followAvatarContainer.addView(avatarView, lp);
                        // Followers without an avatar URL get the activity's placeholder drawable
                        // instead of an image load.
                        if (!TextUtils.isEmpty(activity.squareTitle.getFollow().get(4).getAuthor().getAvatar())) {
                            ImageLoader.getInstance().displayImage(activity.squareTitle.getFollow().get(4).getAuthor().getAvatar(), (ImageView) avatarView, activity.avatarOptions);
                        }
                        else{
                            ((ImageView)avatarView).setImageDrawable(activity.placeholderDrawable);
                        }
                    }
                }
            }
            else{
                // With no follower list left, every avatar view is cleared and the count text is
                // updated.
                activity.followNumText.setText(activity.squareTitle.getFollow_num() + "人");
                if(activity.followAvatarContainer.getChildCount() > 0){
                    activity.followAvatarContainer.removeAllViews();
                }
            }
        } else {
            ToastUtils.showShortMessage(activity, "请求出错");
        }
    }
}
