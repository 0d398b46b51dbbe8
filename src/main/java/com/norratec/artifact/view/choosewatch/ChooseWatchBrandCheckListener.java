package com.norratec.artifact.view.choosewatch;

import android.widget.RadioGroup;

import com.norratec.artifact.R;
import com.norratec.artifact.util.LogReporter;

/**
 * 品牌，选择所有腕表，或选择系列腕表
 *
 */
class ChooseWatchBrandCheckListener implements RadioGroup.OnCheckedChangeListener{

    final ChooseWatchForBrandView view;

    ChooseWatchBrandCheckListener(ChooseWatchForBrandView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio ids map to pager positions 1 (series) and 0 (all watches). Any other id leaves the page unchanged.
        switch (checkedId) {
            case R.id.choseseries:
                LogReporter.sendEventLog(null, 2, "008", null, "0108008");
                // true animates the switch, which still fires onPageSelected on the page listener.
                view.pager.setCurrentItem(1, true);
                break;
            case R.id.choseall:
                LogReporter.sendEventLog(null, 2, "008", null, "0108005");
                view.pager.setCurrentItem(0, true);
                break;
        }
    }
}
