/*
 * Runnable that SplashActivity posts with a delay to start its alert-list request.
 */
package com.norratec.artifact;

class AlertRequestTask implements Runnable {
    final SplashActivity activity;

    AlertRequestTask(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestAlerts();
    }
}
