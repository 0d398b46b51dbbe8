/*
 * Posted by BottomPopupWindow.show with a 300 ms delay; setting shown is what allows taps to
 * dismiss the popup.
 */
package com.norratec.artifact.view.popupwindow;

class BottomPopupShowRunnable implements Runnable {
    final BottomPopupWindow owner;

     BottomPopupShowRunnable(BottomPopupWindow bottomPopupWindow) {
        this.owner = bottomPopupWindow;
    }

    @Override
    public void run() {
        owner.shown = true;
    }
}
