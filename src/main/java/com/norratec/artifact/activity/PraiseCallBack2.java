/*
 * Applies the server's answer to a like or unlike of the post shown in SquareDetailActivity.
 * is_info "1" records a like and "2" an unlike; each updates squareItem's flag, count and praiser
 * list, then edits praiseLayout, the row of praiser icons, in place. Both outcomes clear
 * squareItem.isPraising and refresh the comment adapter. Any errcode other than 000 changes
 * nothing else.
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
import com.norratec.artifact.bean.PraiseCommitBean;
import com.norratec.artifact.bean.SquarePraiseInfoBean;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;

/**
 * 赞/取消赞回调
 */
class PraiseCallBack2 extends HttpRequestCallBack<PraiseCommitBean> {
	final SquareDetailActivity activity;
	/**
	 * Shows the like count, or a fixed label when the count falls to zero.
	 */
	final TextView praiseView;
	final LinearLayout praiseLayout;
	/**
	 * Like button icon, switched between the liked and unliked drawables.
	 */
	final ImageView praiseIcon;

	PraiseCallBack2(SquareDetailActivity activity, Parser parser, Class clazz, TextView praiseView, LinearLayout praiseLayout, ImageView praiseIcon) {
		super(parser, clazz);
		this.activity = activity;
		this.praiseView = praiseView;
		this.praiseLayout = praiseLayout;
		this.praiseIcon = praiseIcon;
	}

	@Override
	protected void handleError(HttpException error, String errorMessage) {
		// Cleared on failure too, so the item does not stay marked as in progress.
		activity.squareItem.isPraising = false;
		activity.commentAdapter.notifyDataSetChanged();
		ToastUtils.showToast(activity, R.string.get_date_fail);
	}

	@Override
	protected void handleResult(HttpResponseInfo<PraiseCommitBean> responseInfo) {
		activity.squareItem.isPraising = false;
		PraiseCommitBean bean = responseInfo.result;
		String errcode = bean.getErrcode();
		if ("000".equals(errcode)) {
			String isInfo = bean.getResult().getIs_info();
			if ("1".equals(isInfo)) {

				activity.squareItem.setIsPraised(true);

				SquarePraiseInfoBean praise = new SquarePraiseInfoBean();
				// Needs the screen's user (currentUser) to be non-null; otherwise this throws
				// NullPointerException.
				praise.setMember_id(activity.currentUser.getUid());
				praise.setMember_name(activity.currentUser.getUsername());
				praise.setMember_img(activity.currentUser.getAvatar());

				// The count is stored as a string, so "3" becomes "4"; a non-numeric value throws
				// NumberFormatException.
				activity.squareItem.setPraiseSum(Integer
						.parseInt(activity.squareItem.getPraiseSum()) + 1 + "");

				if (activity.squareItem.getPraiseInfo() == null) {
					activity.squareItem
							.setPraiseInfo(new ArrayList<SquarePraiseInfoBean>());

				}

				// The new like goes in at index 0 of praiseInfo, and its avatar is what gets
				// loaded below.
				activity.squareItem.getPraiseInfo().add(0, praise);
				praiseView.setText(activity.squareItem.getPraiseSum());

				// With more than 3 likes, the row keeps its size: one icon is inserted at the
				// front and the child now at index 5 is removed. With 3 or fewer, the row only
				// grows.
				if (Integer.parseInt(activity.squareItem.getPraiseSum()) > 3) {

					ImageView icon = (ImageView) View.inflate(activity,
							R.layout.item_praise_icon, null);
					LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
							DensityUtils.dp2px(activity,
									27.0F), DensityUtils.dp2px(
							activity, 27.0F));
					iconParams.setMargins(
							0,
							0,
							DensityUtils.dp2px(activity,
									5.0F), 0);
					iconParams.gravity = Gravity.CENTER;
					// Inserts a placeholder with defaultTryImage at index 0. The former first
					// child, now at index 1, is then given the avatar of praiseInfo's first entry,
					// the user just added.
					praiseLayout.addView(icon, 0, iconParams);

					icon.setImageDrawable(activity.defaultTryImage);

					ImageView iv = (ImageView) praiseLayout.getChildAt(1);

					// An empty avatar URL leaves the child's existing image in place.
					if (!TextUtils.isEmpty(activity.squareItem.getPraiseInfo()
							.get(0).getMember_img())) {

						ImageLoader.getInstance().displayImage(
                                activity.squareItem.getPraiseInfo().get(0).getMember_img(),
								iv,
								activity.roundedImageOptions);

					}
					praiseIcon.setImageResource(R.drawable.ic_praised);
					// The insert plus this removal leave praiseLayout with the same child count as
					// before.
					praiseLayout.removeViewAt(5);

				} else {
					ImageView icon = (ImageView) View.inflate(activity,
							R.layout.item_praise_icon, null);
					LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
							DensityUtils.dp2px(activity,
									27.0F), DensityUtils.dp2px(
							activity, 27.0F));
					iconParams.setMargins(
							0,
							0,
							DensityUtils.dp2px(activity,
									5.0F), 0);
					iconParams.gravity = Gravity.CENTER;
					praiseLayout.addView(icon, 0, iconParams);

					icon.setImageDrawable(activity.defaultTryImage);

					ImageView iv = (ImageView) praiseLayout.getChildAt(1);

					if (!TextUtils.isEmpty(activity.squareItem.getPraiseInfo()
							.get(0).getMember_img())) {

						ImageLoader.getInstance().displayImage(
                                activity.squareItem.getPraiseInfo().get(0).getMember_img(),
								iv,
								activity.roundedImageOptions);
					}
					praiseIcon.setImageResource(R.drawable.ic_praised);
				}
			} else if ("2".equals(isInfo)) {
				activity.squareItem.setIsPraised(false);

				// For example, "4" becomes "3". The count is lowered even when the user is not
				// found in praiseInfo below.
				activity.squareItem.setPraiseSum(Integer
						.parseInt(activity.squareItem.getPraiseSum()) - 1 + "");

				// When the current user is not in praiseInfo, removed stays false and no icon is
				// removed.
				int removePosition = -1;
				boolean removed = false;
				if (activity.squareItem.getPraiseInfo() != null
						&& activity.squareItem.getPraiseInfo().size() > 0) {
					// The scan does not stop at a match, so every entry with the user's id is
					// removed and removePosition holds the index of the last match; this also
					// needs currentUser to be non-null.
					for (int i = 0; i < activity.squareItem.getPraiseInfo()
							.size(); i++) {
						if (activity.squareItem.getPraiseInfo().get(i)
								.getMember_id()
								.equals(activity.currentUser.getUid())) {
							activity.squareItem.getPraiseInfo().remove(i);
							removePosition = i;
							removed = true;
						}
					}
				}
				// A count of 0 shows the fixed label instead of "0".
				if (Integer.parseInt(activity.squareItem.getPraiseSum()) == 0) {
					praiseView.setText("喜欢");
				} else {
					praiseView.setText(activity.squareItem.getPraiseSum());
				}
				praiseIcon.setImageResource(R.drawable.ic_praise);
				// If more than 2 praisers remain, the user's icon is removed and a placeholder is
				// appended at the end, which keeps the row length. With 2 or fewer, the icon is
				// only removed.
				if (activity.squareItem.getPraiseInfo() != null
						&& activity.squareItem.getPraiseInfo().size() > 2) {
					if (removed) {

						// Position 0 maps to child 0, and any other position i maps to child i +
						// 1; for example, i = 2 removes child 3.
						if (removePosition == 0) {
							ImageView iv = (ImageView) praiseLayout.getChildAt(1);

							praiseLayout.removeViewAt(0);

						} else {
							ImageView iv = (ImageView) praiseLayout
									.getChildAt(removePosition + 1);

							praiseLayout.removeView(iv);
						}

						ImageView icon = (ImageView) View.inflate(activity,
								R.layout.item_praise_icon, null);
						LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
								DensityUtils.dp2px(activity,
										27.0F),
								DensityUtils.dp2px(activity,
										27.0F));
						iconParams.setMargins(
                                0,
                                0,
                                DensityUtils
                                        .dp2px(activity,
                                                5.0F),
                                0);

						iconParams.gravity = Gravity.CENTER;
						// Added without an index, so the placeholder goes last.
						praiseLayout.addView(icon, iconParams);

						icon.setImageDrawable(activity.defaultTryImage);

					}
				} else {
					if (removed) {
						ImageView iv;

						if (removePosition == 0) {
							iv = (ImageView) praiseLayout.getChildAt(1);

							praiseLayout.removeViewAt(0);

						} else {
							iv = (ImageView) praiseLayout
									.getChildAt(removePosition + 1);

							praiseLayout.removeView(iv);
						}
					}

				}

			}
		}

		// Runs for every errcode, so the adapter reflects the isPraising and count changes.
		activity.commentAdapter.notifyDataSetChanged();

	}
}
