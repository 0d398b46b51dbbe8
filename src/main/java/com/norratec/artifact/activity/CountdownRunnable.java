/*
 * Counts down on the get-code button once per second through the activity's handler, showing the
 * seconds left, and restores the button when the count reaches one.
 */
package com.norratec.artifact.activity;

import com.norratec.artifact.R;

class CountdownRunnable implements Runnable {
    final ChangePasswordActivity activity;

    CountdownRunnable(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: at 60 it shows 59 and posts itself again one second later. At 1 the button is
        // re-enabled and no repost happens. Values below 1 do nothing.
        if (activity.countdownSeconds > 1) {
            activity.countdownSeconds--;
            activity.getCodeButton.setText("剩余" + activity.countdownSeconds + "秒");
            activity.handler.postDelayed(this, 1000);
        } else if (activity.countdownSeconds == 1) {
            activity.getCodeButton.setFocusable(true);
            activity.getCodeButton.setClickable(true);
            activity.getCodeButton.setBackgroundResource(R.drawable.btn_blue_bg);
            activity.getCodeButton.setText("获取验证码");
            activity.handler.removeCallbacks(activity.runnable);
        }
    }
}
