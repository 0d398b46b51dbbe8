/*
 * Works like the long-press handler of ProductDetailActivity but serves ProductDetailActivity2 and
 * reads its rows from displayList. Each press builds a fresh CopyTextClickListener2 that holds the
 * row index, so a tap in the popup copies the most recently pressed row.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.view.popupwindow.CopyPopupWindow;

/**
 * A long press on a row offers to copy that row's name and value through the shared popup held in
 * copyPopup.
 */
class CopyItemLongClickListener2 implements AdapterView.OnItemLongClickListener {

    final ProductDetailActivity2 activity;

    CopyItemLongClickListener2(ProductDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // List position p maps to displayList[p - 1]. With 3 items, position 4 is refused, as are
        // position 0 and any row whose id is empty or null.
        if (position == 0 || position > this.activity.displayList.size()
                || TextUtils.isEmpty(
                        this.activity.displayList
                                .get(position - 1).getId())
                ) {
            return false;
        }

        if (this.activity.copyPopup == null) {
            this.activity.copyPopup = new CopyPopupWindow(
                    this.activity);
        }
        final int i = position - 1;
        this.activity.copyPopup
                .setContentClickListener(new CopyTextClickListener2(this, i));
        int anchorWidth = ScreenUtils.getWindowWidth(this.activity);
        int upShift = DensityUtils
                .dipToPx(this.activity, 10.0F);
        // The popup is anchored on the pressed view with the window width and a 10 dp offset
        // converted to pixels.
        this.activity.copyPopup.showAtAnchor(view, anchorWidth,
                upShift, false);

        return true;
    }

}
