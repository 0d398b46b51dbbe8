/*
 * Clears the search input of AddImageLabelActivity on click; any TextWatcher attached to that
 * field then sees empty text.
 */
package com.norratec.artifact.activity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final AddImageLabelActivity activity;

    ClearTextClickListener(AddImageLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.setText("");
    }
}
