/*
 * Toggles the poster overlay. Tapping a new poster selects it and loads its image into
 * posterContainer through PosterBitmapLoadCallBack, and tapping the selected poster again clears
 * it. In both cases the old overlay view is removed and the adapter is redrawn.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.bean.CameraPosterBean;
import com.norratec.artifact.util.ClickThrottle;

class BeautifyPosterItemClickListener implements AdapterView.OnItemClickListener {

	final BeautifyImageActivity activity;

	BeautifyPosterItemClickListener(BeautifyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// Repeat taps on the same poster are ignored while ClickThrottle.isFastClick() returns
		// true.
		if (activity.selectedPosterIndex != position || !ClickThrottle.isFastClick()) {
			final CameraPosterBean bean = activity.posterList.get(position);
			activity.hasPosterSelected = false;
			if (activity.posterContainer.getChildCount() > 0) {
				activity.posterContainer.removeAllViews();
				activity.beautifyView = null;
			}
			// Example: with poster 2 selected, tapping 2 sets the index to -1 and loads nothing,
			// while tapping 4 selects index 4.
			if (activity.selectedPosterIndex != position) {
				//需要重新加载海报图片信息
				activity.hasPosterSelected = true;
				activity.selectedPosterIndex = position;
			} else {
				activity.hasPosterSelected = false;
				activity.selectedPosterIndex = -1;
			}
			if (activity.hasPosterSelected) {
				activity.bitmapUtils.display(activity.posterContainer, bean.getPosters_url(), new PosterBitmapLoadCallBack(this, bean));
			} else {
				activity.bitmapUtils.display(activity.posterContainer, "");
			}
			activity.posterAdapter.setSelection(activity.selectedPosterIndex, activity.hasPosterSelected);
			activity.posterAdapter.notifyDataSetChanged();
		}
	}
}
