/*
 * Opens FeedListActivity for one hot subject, passing its id as "tagid" and false as "animition",
 * then sends an event log for the same id. The activity starts from the adapter's context field,
 * which the listener reaches through the adapter it holds.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.bean.HotSubjectBean;
import com.norratec.artifact.util.LogReporter;

class HotSubjectClickListener implements View.OnClickListener {

    final HotSubjectBean subject;
    final HotSubjectAdapter adapter;

    HotSubjectClickListener(HotSubjectAdapter adapter, HotSubjectBean subject) {
        this.adapter = adapter;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.context, FeedListActivity.class);
        intent.putExtra("tagid", subject.getId());
        intent.putExtra("animition", false);
        adapter.context.startActivity(intent);

        LogReporter.sendEventLog(null, 2, "012", subject.getId(),
                "0112030");

    }

}
