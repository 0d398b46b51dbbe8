/*
 * Handles long presses on BrandActivity's intro list by preparing the shared copy popup with the
 * pressed section's text. Only odd positions react.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.view.popupwindow.CopyPopupWindow;

class BrandItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final BrandActivity activity;

    BrandItemLongClickListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Even positions are consumed with no action, because returning true stops further
        // handling.
        if (position % 2 != 1) {
            return true;
        }
        activity.introListView.setSelection(position - 1);
        // The popup is created once and reused. Each long press replaces its click listener with
        // one holding the new text, and the scroll task runs 50 ms later.
        if (activity.copyPopup == null) {
            activity.copyPopup = new CopyPopupWindow(activity);
        }
        final String txt = activity.introSections.get(position);
        activity.copyPopup.setContentClickListener(new CopyClickListener(BrandItemLongClickListener.this, txt));
        activity.introListView.postDelayed(new BrandScrollTask(BrandItemLongClickListener.this, view), 50);
        return false;
    }
}
