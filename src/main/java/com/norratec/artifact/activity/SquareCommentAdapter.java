/*
 * Binds the list on the square detail screen. It shows one praise row, with the like state, a
 * strip of liker avatars, the like and comment counts and the comment, praise and share buttons,
 * and comment rows, each with a name, text, relative time and avatar. The row kind comes from each
 * bean's view type. The praise row's holder is kept in a field, so the row listeners, which
 * receive this adapter, can reach its views and the shared SquareDetailActivity. The copy popup is
 * likewise created on first use and kept here.
 */
package com.norratec.artifact.activity;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.BaseListAdapter;
import com.norratec.artifact.bean.SquareCommentItemBean;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.view.CommentItemCallback;
import com.norratec.artifact.view.popupwindow.CopyPopupWindow;

import java.util.List;

public class SquareCommentAdapter extends BaseListAdapter<SquareCommentItemBean> implements CommentItemCallback {

	private Drawable placeholder;

	private DisplayImageOptions displayOptions;

	private LayoutTransition praiseTransition;

	private LayoutTransition commentTransition;

	final SquareDetailActivity activity;

	/**
	 * Set each time a praise row is inflated, and read both when binding that row and by the click
	 * listeners. It is null until the first praise row is built.
	 */
	PraiseViewHolder praiseHolder = null;

	/**
	 * Created on the first long press in CommentLongClickListener and then reused for every
	 * comment.
	 */
	CopyPopupWindow copyPopupWindow;

	@SuppressLint("NewApi")
	public SquareCommentAdapter(SquareDetailActivity activity, Context context, List<SquareCommentItemBean> list) {
		super(context, list);
		this.activity = activity;
		// The placeholder is the store image with corners rounded at radius 60. It is shown while
		// an avatar loads and when a load fails.
		Bitmap bitmap = ImageUtils.roundCornerBitmapByRadius(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.store_holder), 60);
		placeholder = new BitmapDrawable(bitmap);
		// Commenter avatars are cached in memory and on disk, follow EXIF orientation, and are
		// drawn by RoundedBitmapDisplayer(180).
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageOnFail(placeholder)
				.showImageOnLoading(placeholder).displayer(new RoundedBitmapDisplayer(180)).build();

		// These transitions are attached to the avatar strip and the comment container when the
		// praise row is bound, so layout changes in those containers animate.
		praiseTransition = new LayoutTransition();
		praiseTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, praiseTransition.getAnimator(LayoutTransition.CHANGE_APPEARING));
		praiseTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, praiseTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));

		commentTransition = new LayoutTransition();
		commentTransition.setAnimator(LayoutTransition.CHANGING, commentTransition.getAnimator(LayoutTransition.CHANGING));
	}

	@Override
	public boolean isSectionHeader(int position) {
		// Only position 1 is reported as a section header, whatever its view type.
		if (position == 1)// 赞
			return true;
		else
			return false;
	}

	@Override
	public int getViewTypeCount() {
		// There are two row types, praise (1) and comment (0), so ListView keeps a separate
		// recycle pool for each.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		SquareCommentItemBean bean = (SquareCommentItemBean) getItem(position);
		if (bean.getViewType() == 1) {
			return 1;
		}
		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder comHolder = null;
		// A convertView is reused only when it is a LinearLayout. Otherwise a new row of the
		// position's type is inflated and its holder is stored as the tag.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			if (getItemViewType(position) == 1) {
				convertView = View.inflate(context, R.layout.home_square2_list_item2, null);
				praiseHolder = new PraiseViewHolder(activity);
				praiseHolder.shareButton = (RelativeLayout) convertView.findViewById(R.id.square2_share);
				praiseHolder.commentButton = (RelativeLayout) convertView.findViewById(R.id.square2_comment_action);
				praiseHolder.praiseButton = (RelativeLayout) convertView.findViewById(R.id.square2_praise);
				praiseHolder.commentCountText = (TextView) convertView.findViewById(R.id.square2_comment_hint);
				praiseHolder.praiseCountText = (TextView) convertView.findViewById(R.id.square2_praise_hint);
				praiseHolder.praiseIcon = (ImageView) convertView.findViewById(R.id.square2_praise_icon);
				praiseHolder.praiseContainer = (LinearLayout) convertView.findViewById(R.id.square2_praise_info);
				praiseHolder.commentContainer = (LinearLayout) convertView.findViewById(R.id.square2_comment_info);
				convertView.setTag(praiseHolder);
			} else {
				comHolder = new CommentViewHolder(activity);
				convertView = View.inflate(context, R.layout.home_square2_comment_item, null);
				comHolder.avatar = (ImageView) convertView.findViewById(R.id.square2_comment_item_icon);
				comHolder.nameText = (TextView) convertView.findViewById(R.id.square2_comment_item_name);
				comHolder.contentText = (TextView) convertView.findViewById(R.id.square2_comment_item_content);
				comHolder.timeText = (TextView) convertView.findViewById(R.id.square2_comment_item_time);
				convertView.setTag(comHolder);
			}
		} else {
			// On reuse the tag is read as a CommentViewHolder. The praise branch below works
			// through the praiseHolder field instead.
			comHolder = (CommentViewHolder) convertView.getTag();
		}

		if (getItemViewType(position) == 1) {
			// The like icon follows the item's praised flag.
			if (activity.squareItem.isPraised()) {
				praiseHolder.praiseIcon.setImageResource(R.drawable.store_thumbup_icon_selected);
			} else {
				praiseHolder.praiseIcon.setImageResource(R.drawable.store_thumbup_icon);
			}
			// With at least one liker, the strip gets min(size + 2, 5) slots. Slot 0 shows the
			// default image. Slots 1 to pos - 2 show likers 0 to pos - 3. The last slot shows
			// liker pos - 2 only when size is greater than pos - 2.
			if (activity.squareItem.getPraiseInfo() != null && activity.squareItem.getPraiseInfo().size() > 0) {
				final int size = activity.squareItem.getPraiseInfo().size();
				praiseHolder.praiseCountText.setText(activity.squareItem.getPraiseSum());
				// For size 1, pos is 3: slot 1 shows liker 0, and slot 2 falls back to the default
				// because 1 is not greater than 1. For size 6, pos is 5: slots 1 to 3 show likers
				// 0 to 2, and slot 4 shows liker 3.
				final int pos = Math.min(size + 2, 5);
				for (int i = 0; i < pos; i++) {
					// Each slot is a centred 27 dp square image with a 5 dp right margin, appended
					// to praiseContainer.
					ImageView praiseImageView = (ImageView) View.inflate(activity.getApplicationContext(), R.layout.home_square2_praise_item, null);
					LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(context, 27), DensityUtils.dp2px(context, 27));
					layoutParams.gravity = Gravity.CENTER;
					layoutParams.setMargins(0, 0, DensityUtils.dp2px(activity, 5), 0);
					praiseHolder.praiseContainer.addView(praiseImageView, layoutParams);
					// A liker with an empty image URL gets the default image instead of a load.
					if (i > 0 && i < pos - 1 && !TextUtils.isEmpty(activity.squareItem.getPraiseInfo().get(i - 1).getMember_img())) {
						ImageLoader.getInstance().displayImage(activity.squareItem.getPraiseInfo().get(i - 1).getMember_img(), praiseImageView, activity.roundedImageOptions, loadingListener);
					} else if (i == pos - 1) {
						if (size > pos - 2 && !TextUtils.isEmpty(activity.squareItem.getPraiseInfo().get(i - 1).getMember_img())) {
							ImageLoader.getInstance().displayImage(activity.squareItem.getPraiseInfo().get(i - 1).getMember_img(), praiseImageView, activity.roundedImageOptions, loadingListener);
						} else
							praiseImageView.setImageDrawable(activity.defaultTryImage);
					} else {
						praiseImageView.setImageDrawable(activity.defaultTryImage);
					}
				}
			} else {
				// With no likers the count shows the fixed label and two default slots are added.
				praiseHolder.praiseCountText.setText("喜欢");
				for (int i = 0; i < 2; i++) {
					ImageView praiseImageView = (ImageView) View.inflate(context, R.layout.home_square2_praise_item, null);
					LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(context, 27), DensityUtils.dp2px(context, 27));
					layoutParams.setMargins(0, 0, DensityUtils.dp2px(context, 5), 0);
					layoutParams.gravity = Gravity.CENTER;
					praiseHolder.praiseContainer.addView(praiseImageView, layoutParams);
					praiseImageView.setImageDrawable(activity.defaultTryImage);
				}
			}
			// Integer.parseInt throws NumberFormatException for a null or non-numeric count. A
			// positive count replaces the fixed comment label.
			if (Integer.parseInt(activity.squareItem.getCommitcount()) > 0) {
				praiseHolder.commentCountText.setText(activity.squareItem.getCommitcount());
			} else {
				praiseHolder.commentCountText.setText("评论");
			}
			praiseHolder.praiseContainer.setLayoutTransition(praiseTransition);
			praiseHolder.commentContainer.setLayoutTransition(commentTransition);
			// New listeners are attached on every bind. Each one takes this adapter and reaches
			// the row's views through praiseHolder when clicked.
			praiseHolder.commentButton.setOnClickListener(new CommentClickListener3(this));
			praiseHolder.praiseButton.setOnClickListener(new PraiseClickListener(this));
			praiseHolder.shareButton.setOnClickListener(new ShareClickListener3(this));
		} else {
			// Comment rows read their bean from items by position.
			SquareCommentItemBean item = items.get(position);
			String name = item.getCommit_member_name();
			final String commentContent;
			// Names longer than 8 characters are cut to 8 and followed by an ellipsis, so
			// "abcdefghij" becomes "abcdefgh...".
			if (name.length() > 8)
				name = name.substring(0, 8) + "...";
			comHolder.nameText.setText("" + name);
			commentContent = item.getCommit_content();
			comHolder.contentText.setText(commentContent);
			// The long-press listener captures this comment's text, and its TextView as the popup
			// anchor.
			comHolder.contentText.setOnLongClickListener(new CommentLongClickListener(this, commentContent, comHolder.contentText));
			// The time is set only when present and non-empty; otherwise the view keeps the text
			// it already had.
			if (item.getCommit_time() != null && item.getCommit_time().length() > 0)
				comHolder.timeText.setText(CommonUtils.formatRelativeTime(item.getCommit_time()));
			// The avatar load is skipped when the URL is empty.
			if (!TextUtils.isEmpty(item.getCommit_member_img()))
				ImageLoader.getInstance().displayImage(item.getCommit_member_img(), comHolder.avatar, displayOptions, activity.imageLoadListener);
		}
		return convertView;
	}

}
