/*
 * Switches the HomeFragment pager to its first page when the first tab is clicked, then sends an
 * event log.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

class FirstTabClickListener implements View.OnClickListener {
    final HomeFragment host;
    FirstTabClickListener(HomeFragment host) { this.host = host; }
    @Override
    public void onClick(View v) {
        host.pager.setCurrentItem(0);
        LogReporter.sendEventLog(null, 2, "003", null, "0103014");
    }
}
