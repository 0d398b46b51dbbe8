/*
 * Runnable that SplashActivity posts with a delay to start its start-image request.
 */
package com.norratec.artifact;

class StartConfigRequestTask implements Runnable {
    final SplashActivity activity;

    StartConfigRequestTask(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestStartImage();
    }
}
