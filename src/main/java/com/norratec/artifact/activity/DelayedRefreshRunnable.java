/*
 * Opens the soft keyboard through the activity held by the PopupDismissListener2 that posts it
 * with a 20 ms delay.
 */
package com.norratec.artifact.activity;

/**
 * 稍后弹出键盘Runnable
 */
class DelayedRefreshRunnable implements Runnable {
    final PopupDismissListener2 listener;

    DelayedRefreshRunnable(PopupDismissListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.showKeyboard();
    }
}
