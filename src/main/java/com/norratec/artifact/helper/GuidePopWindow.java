/*
 * Shows a guide popup from a given layout resource only once, recording in shared preferences
 * under the caller's key that it has been shown.
 */
package com.norratec.artifact.helper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.mpop.BasePopupWindow;

public class GuidePopWindow extends BasePopupWindow {
    private View layout_camera_parent;

    private String spKey;

    public GuidePopWindow(BaseActivity activity, int resource, String spKey) {
        super(activity, -1, -1, resource);
        this.spKey = spKey;
    }

    @Override
    protected int getContentViewLayoutId() {
        return 0;
    }

    @Override
    protected void setListener() {
        // findViews sets this view, and it is absent when the given layout has no such id, so the
        // listener is attached only when it was found.
        if (layout_camera_parent != null)
            layout_camera_parent.setOnClickListener(this);
    }

    @Override
    protected void initViewDrawableSelectCache() {
    }

    @Override
    protected void findViews() {
        layout_camera_parent = (LinearLayout) findViewById(R.id.layout_camera_parent);
    }

    @Override
    protected void onItemClick(View v, PopupWindow window) {
    }

    // Shows the guide only once per preference key
    @Override
    public void show() {
        // Only the key's presence is tested, not its value, and the key is written before the
        // popup opens, so any later call with the same key shows nothing.
        if(!PreferencesUtils.contains(spKey)) {
            PreferencesUtils.putBoolean(spKey, true);
            super.show();
        }
    }
}
