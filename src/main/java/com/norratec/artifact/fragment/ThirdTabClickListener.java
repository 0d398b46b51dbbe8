/*
 * Switches HomeFragment's pager to page 2, the sale list, when the third tab is tapped, and logs a
 * tab event.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

class ThirdTabClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ThirdTabClickListener(HomeFragment pHomeFragment) {
        fragment = pHomeFragment;
    }

    @Override
    public void onClick(View v) {

        // Index 2 is the third fragment added in HomeFragment.loadData; HomePageChangeListener
        // then recolours the tabs.
        fragment.pager.setCurrentItem(2);
        LogReporter.sendEventLog(null,2,"003",null,"0103016");
    }
}
