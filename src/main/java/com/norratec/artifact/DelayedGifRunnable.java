package com.norratec.artifact;

class DelayedGifRunnable implements Runnable {
    final HomeActivity activity;

    DelayedGifRunnable(HomeActivity activity){this.activity = activity;}

    @Override
    public void run() {
        if (activity.popupWindow2!=null) {
            activity.popupWindow2.show(activity.viewPager);
        }
    }
}
