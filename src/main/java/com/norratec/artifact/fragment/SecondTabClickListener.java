/*
 * Switches the HomeFragment pager to its second page when the second tab is clicked, then sends an
 * event log.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

class SecondTabClickListener implements View.OnClickListener {
    final HomeFragment host;
    SecondTabClickListener(HomeFragment host) { this.host = host; }
    @Override
    public void onClick(View v) {
        host.pager.setCurrentItem(1);
        LogReporter.sendEventLog(null, 2, "003", null, "0103015");
    }
}
