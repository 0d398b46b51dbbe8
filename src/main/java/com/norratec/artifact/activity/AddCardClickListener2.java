/*
 * Handles a click in the add-card screen. It hides the soft keyboard tied to the tag input's
 * window. When bitmaps holds at least one image, it also starts the enter animation on the image
 * view.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AddCardClickListener2 implements View.OnClickListener{
    final AddCardActivity activity;

    AddCardClickListener2(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.tagInput.getWindowToken(), 0);
        if (activity.bitmaps!=null && activity.bitmaps.size()!=0) {
            activity.startEnterAnimation(activity.imageView,0);
        }

    }
}
