/*
 * Counts down the get-code button once a second through the activity's handler. It re-posts itself
 * while countdownSeconds is above 1 and restores the button when the count reaches 1.
 */
package com.norratec.artifact.activity;

import com.norratec.artifact.R;

class CountdownRunnable2 implements Runnable {
    final ConfirmPhoneActivity activity;

    CountdownRunnable2(ConfirmPhoneActivity confirmPhoneActivity) {
        activity = confirmPhoneActivity;
    }

    public void run() {
        // Example: at 60 a tick sets 59 and re-posts. The tick that sees 1 leaves the count at 1
        // and re-enables the button. A count of 0 or less does nothing.
        if (activity.countdownSeconds > 1) {
            activity.countdownSeconds--;
            activity.getCodeButton.setText((new StringBuilder()).append("\u5269\u4F59").append(activity.countdownSeconds).append("\u79D2").toString());
            activity.handler.postDelayed(this, 1000L);
        } else if (activity.countdownSeconds == 1) {
            activity.getCodeButton.setFocusable(true);
            activity.getCodeButton.setClickable(true);
            activity.getCodeButton.setBackgroundResource(R.drawable.button_confirm_normal);
            activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
            activity.handler.removeCallbacks(activity.countdownRunnable);
        }
    }
}
