/*
 * Applies the tapped filter to the preview image and moves the highlight in the filter strip from
 * the previous item to the new one. It then records the new index in the activity and the tab
 * adapter and logs the choice.
 */
package com.norratec.artifact.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norratec.artifact.helper.gpuimage.FilterFactory;
import com.norratec.artifact.helper.gpuimage.filter.GPUImageFilter;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;

class BeautifyFilterItemClickListener implements AdapterView.OnItemClickListener {
	final BeautifyImageActivity activity;

	BeautifyFilterItemClickListener(BeautifyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A different filter always applies. Tapping the current filter again applies it only when
		// ClickThrottle.isFastClick() returns false, and that call is skipped entirely for a new
		// position.
		if (activity.selectedFilterIndex != position || !ClickThrottle.isFastClick()) {
			//滤镜切换
			GPUImageFilter filter = FilterFactory.createFilter(activity, position);
			activity.originalImageView.setFilter(filter);
			//讲原来的显示的textview按钮的状态重置
			TextView lastSelectedText = (TextView) activity.filterListView.findViewById(10000 + activity.selectedFilterIndex);
			// Filter items use view ids of 10000 plus their index, so index 3 is looked up as id
			// 10003; if the previous view is missing, its reset is skipped.
			if (lastSelectedText != null) {
				lastSelectedText.setBackgroundColor(Color.WHITE);
				lastSelectedText.setTextColor(0xFF333333);
			}
			//把当前选择的资源重新设置
			View selectedView = activity.filterListView.findViewById(10000 + position);
			TextView selectedText = (TextView) selectedView;
			selectedText.setBackgroundColor(0xCC000000);
			selectedText.setTextColor(Color.WHITE);
			//当前选择的索引为最新的
			activity.selectedFilterIndex = position;
			//然后设置选择的数组中也发生改变
			activity.tabAdapter.setSelectedIndex(activity.selectedFilterIndex);
			//此处需要做打点上报
			LogReporter.sendEventLog("013", 2, "015", activity.getResources().getString(activity.filterTitleIds[position]), "0115006");
		}
	}
}
