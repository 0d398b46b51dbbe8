/*
 * Opens FeedListActivity for the tapped hot subject, passing its id as "tagid", and logs the tap
 * through LogReporter.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.util.LogReporter;

class AllSubjectItemClickListener implements AdapterView.OnItemClickListener {

	final AllSubjectActivity activity;

	AllSubjectItemClickListener(AllSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//跳转到专题详情中去
		if (position >= 1 && position <= activity.hotSubjects.size()) {
			// List positions are one ahead of hotSubjects indexes. With 5 subjects, positions 1 to
			// 5 map to indexes 0 to 4, and position 0 or anything past 5 does nothing.
			Intent intent = new Intent(activity, FeedListActivity.class);
			intent.putExtra("tagid", activity.hotSubjects.get(position - 1).getId());
			intent.putExtra("animition", false);
			activity.startActivity(intent);
			LogReporter.sendEventLog(null, 2, "024", activity.hotSubjects.get(position - 1).getId(), "0124001");
		}
	}
}
