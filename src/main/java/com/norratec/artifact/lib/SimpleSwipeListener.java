package com.norratec.artifact.lib;

/**
 * SwipeLayout.SwipeListener doing nothing, for listeners that need only some of the calls.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
