/*
 * Applies the result of a follow request on the feed list's subject. Both outcomes clear
 * activity.isFollowRequesting and hide the progress layout. On the "000" errcode it marks the
 * subject as followed, updates the icon and text, inserts the current user as the first follower,
 * increments the follower count and puts a new avatar view at the front of the row. Other errcodes
 * and request failures only show a toast.
 */
package com.norratec.artifact.activity;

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
import com.norratec.artifact.bean.AuthorBean;
import com.norratec.artifact.bean.FollowItemBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;

class FollowCallBack extends HttpRequestCallBack<ResultBean> {

    final FeedListActivity activity;

    FollowCallBack(FeedListActivity activity, Parser parser, Class clazz){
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
                    "关注成功");
            // This branch reads MyApplication.currentUser's fields, and the follow click listener
            // calls followSubject only with a logged-in user.
            activity.squareTitle.setIs_follow(true);
            activity.followIcon.setImageResource(R.drawable.follow_check_icon);
            activity.followText.setText("已关注");

            AuthorBean authorBean = new AuthorBean();
            authorBean.setUid(MyApplication.currentUser.getUid());
            authorBean.setUsername(MyApplication.currentUser.getUsername());
            authorBean.setAvatar(MyApplication.currentUser.getAvatar());
            FollowItemBean followItemBean = new FollowItemBean();
            followItemBean.setAuthor(authorBean);
            if (activity.squareTitle.getFollow() == null) {
                activity.squareTitle.setFollow(new ArrayList<FollowItemBean>());
            }
            // Inserting at index 0 keeps the follower list in the same order as the avatar views,
            // which also get the new view at index 0 below.
            activity.squareTitle.getFollow().add(0, followItemBean);
            // follow_num is kept as a string that is parsed, incremented and written back, for
            // example "12" becomes "13"; a non-numeric value makes parseInt throw
            // NumberFormatException.
            int before = Integer.parseInt(activity.squareTitle.getFollow_num());
            before = before + 1;
            activity.squareTitle.setFollow_num(before + "");
            activity.followNumText.setText(activity.squareTitle.getFollow_num() + "人");
            ImageView ig = (ImageView) View.inflate(activity, R.layout.follow_item, null);
            // Each avatar is 23dp square with a 5dp right margin and centered.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dipToPx(activity, 23), DensityUtils.dipToPx(activity, 23));
            lp.setMargins(0, 0, DensityUtils.dipToPx(activity, 5), 0);
            lp.gravity = Gravity.CENTER;

            activity.followAvatarContainer.addView(ig, 0, lp);
            // The avatar is loaded from follower 0, the entry just added for the current user.
            ImageLoader.getInstance().displayImage(activity.squareTitle.getFollow().get(0).getAuthor().getAvatar(), ig, activity.avatarOptions);

            // When the list now holds more than five followers, the last child view is removed to
            // make room for the one added at the front.
            if(activity.squareTitle.getFollow().size() > 5){
                ImageView deletedIg = (ImageView) activity.followAvatarContainer.getChildAt(activity.followAvatarContainer.getChildCount() - 1);
                activity.followAvatarContainer.removeView(deletedIg);
            }
        } else {
            ToastUtils.showShortMessage(activity, "请求出错");
        }
    }
}
