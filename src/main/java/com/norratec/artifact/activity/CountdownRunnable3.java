/*
 * Runs one tick of RegisterActivity's send-code countdown. Each run lowers countdown, updates the
 * button text and reposts itself one second later. The tick at 1 restores the button instead.
 */
package com.norratec.artifact.activity;

import com.norratec.artifact.R;

class CountdownRunnable3 implements Runnable {
	final RegisterActivity activity;

	CountdownRunnable3(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdown > 1) {
			activity.countdown -= 1;
			activity.sendCodeButton.setText("剩余" + activity.countdown + "秒");
			activity.handler.postDelayed(this, 1000);
		} else if (activity.countdown == 1) {
			activity.sendCodeButton.setFocusable(true);
			activity.sendCodeButton.setClickable(true);
			activity.sendCodeButton
					.setBackgroundResource(R.drawable.register_xml_selector);
			activity.sendCodeButton.setText("获取验证码");
			activity.handler.removeCallbacks(activity.countdownTask);
		}
	}
}
