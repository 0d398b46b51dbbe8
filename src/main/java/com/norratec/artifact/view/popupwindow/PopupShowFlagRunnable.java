/*
 * When run, sets popupShown on the given SharePopupWindow; when that happens depends on where the
 * runnable is posted.
 */
package com.norratec.artifact.view.popupwindow;

class PopupShowFlagRunnable implements Runnable {
    final SharePopupWindow owner;

    PopupShowFlagRunnable(SharePopupWindow shareDailog) {
        this.owner = shareDailog;
    }

    @Override
    public void run() {
        owner.popupShown = true;
    }
}
