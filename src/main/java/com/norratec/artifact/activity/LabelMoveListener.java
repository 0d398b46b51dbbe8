package com.norratec.artifact.activity;

import com.norratec.artifact.view.piclabel.LabelListener;
import com.norratec.artifact.view.piclabel.LabelView;

/**
 * Responds to label drags only while label mode is on.
 */
class LabelMoveListener implements LabelListener {

    final BeautifyImageActivity2 activity;

    LabelMoveListener(BeautifyImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelMove(int centerX, int centerY, LabelView label) {
        if (activity.isLabelMode()) {
            // The coordinates are captured now. The panel update runs 20 ms later on
            // mPiclabelView's thread.
            activity.mPiclabelView.postDelayed(new LabelUpdateTask(this, centerX, centerY, label), 20);
        }
    }
}
