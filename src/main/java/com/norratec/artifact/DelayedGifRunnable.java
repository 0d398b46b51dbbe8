/*
 * Runnable that shows the home screen's sale popup anchored to its view pager, and does nothing
 * while the popup is null.
 */
package com.norratec.artifact;

class DelayedGifRunnable implements Runnable {
    final HomeActivity activity;

    DelayedGifRunnable(HomeActivity activity){this.activity = activity;}

    @Override
    public void run() {
        if (activity.alertSalePopup!=null) {
            activity.alertSalePopup.show(activity.viewPager);
        }
    }
}
