/*
 * Puts focus on FeedDetailActivity's input field first and then calls showKeyboard, so the
 * keyboard opens for that field.
 */
package com.norratec.artifact.activity;

class FocusRunnable implements Runnable {
    final FeedDetailActivity activity;

    FocusRunnable(FeedDetailActivity feedDetailActivity)
    {
        activity = feedDetailActivity;
    }

    public void run()
    {
        activity.inputEdit.requestFocus();
        activity.showKeyboard();
    }
}
