/*
 * Calls FeedDetailActivity's showKeyboard when run. PopupDismissListener posts it 20 ms after the
 * popup closes.
 */
package com.norratec.artifact.activity;

class PopupDismissRunnable implements Runnable {
    final PopupDismissListener listener;

    PopupDismissRunnable(PopupDismissListener dismissListener)
    {
        listener = dismissListener;
    }

    public void run()
    {
        listener.activity.showKeyboard();
    }
}
