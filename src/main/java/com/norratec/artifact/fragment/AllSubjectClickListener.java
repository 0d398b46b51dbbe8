/*
 * Click handler for the all-subjects entry in the square header: opens AllSubjectActivity with the
 * animition extra set to false, then sends an event log.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.AllSubjectActivity;
import com.norratec.artifact.util.LogReporter;

class AllSubjectClickListener implements View.OnClickListener {
    final SquareFragment host;
    AllSubjectClickListener(SquareFragment host) { this.host = host; }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getActivity(), AllSubjectActivity.class);
        intent.putExtra("animition",false);
        host.startActivity(intent);
        LogReporter.sendEventLog(null, 2, "012", null, "0112029");
    }
}
