/*
 * TimerTask that starts the prepared next screen and then finishes the splash activity;
 * SplashActivity runs it from a Timer, so it executes on the timer's background thread.
 */
package com.norratec.artifact;

import android.content.Intent;

import java.util.TimerTask;

class DelayedLaunchTask extends TimerTask {
    final SplashActivity activity;
    final Intent intent;

    DelayedLaunchTask(SplashActivity activity, Intent intent){
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
        activity.finish();
    }
}
