/*
 * Applies the tapped filter to BeautifyImageActivity2's preview image and moves the highlight from
 * the previous filter's label to the new one. It then records the index in the activity and
 * adapter and logs the choice. Filter label TextViews are looked up inside filterAdapterlist by
 * the id position plus 10000.
 */
package com.norratec.artifact.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norratec.artifact.helper.gpuimage.factory.FilterFactory;
import com.norratec.artifact.helper.gpuimage.filter.GPUImageFilter;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final BeautifyImageActivity2 activity;

    FilterItemClickListener(BeautifyImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 同一个item且点击过快时直接返回
        if (activity.currentFilterIndex == position && ClickThrottle.isFastClick()) {
            return;
        }
        GPUImageFilter filter = FilterFactory.createFilter(activity, position);
        activity.mImageView.setFilter(filter);
        // The previous label may not be found, so it is null-checked before its colors are reset
        // to a white background and dark grey text. For example, a previous index of 3 looks up id
        // 10003.
        TextView filterName = (TextView) activity.filterAdapterlist.findViewById(activity.currentFilterIndex + 10000);
        if (filterName != null) {
            filterName.setBackgroundColor(Color.WHITE);
            filterName.setTextColor(0xFF333333);
        }
        // The new label gets a mostly opaque black background with white text.
        filterName = (TextView) activity.filterAdapterlist.findViewById(position + 10000);
        filterName.setBackgroundColor(0xCC000000);
        filterName.setTextColor(0xFFFFFFFF);
        // currentFilterIndex must be updated only after both lookups, because the first lookup
        // needs the old value.
        activity.currentFilterIndex = position;
        // Keeps the adapter's own selection in step with the activity's index.
        activity.filterImageAdapter.setSelectedIndex(activity.currentFilterIndex);

        // Logs the filter's display name, read from the string resource at
        // filterpicture[position].
        LogReporter.sendEventLog(
                null,
                2,
                "021",
                activity.getResources().getString(activity.filterpicture[position]),
                "0121008");
    }
}
