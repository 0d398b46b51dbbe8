/*
 * Closes AddImageLabelActivity on click, calling the activity's hideKeyboard before finish() so
 * the keyboard is dismissed first.
 */
package com.norratec.artifact.activity;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {

    final AddImageLabelActivity activity;

    CloseClickListener3(AddImageLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.hideKeyboard();
        activity.finish();
    }
}
