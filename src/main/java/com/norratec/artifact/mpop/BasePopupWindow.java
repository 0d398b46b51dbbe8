package com.norratec.artifact.mpop;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.norratec.artifact.BaseActivity;

/**
 * Popup over the whole activity showing a layout: the subclass's getContentViewLayoutId, or the
 * layout passed in when that is 0. Subclasses look up their views in findViews and attach this
 * popup as click listener in setListener; a click goes to onItemClick and closes the popup.
 */
public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {
    private BaseActivity activity;

    public BasePopupWindow(BaseActivity activity, int width, int height, int resource) {
        super(activity);
        this.activity = activity;
        int layoutId = getContentViewLayoutId() != 0 ? getContentViewLayoutId() : resource;
        setContentView(View.inflate(activity, layoutId, null));
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        findViews();
        initViewDrawableSelectCache();
        setListener();
    }

    protected abstract int getContentViewLayoutId();

    protected abstract void findViews();

    protected abstract void initViewDrawableSelectCache();

    protected abstract void setListener();

    protected abstract void onItemClick(View v, PopupWindow window);

    protected View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        onItemClick(v, this);
        dismiss();
    }
}
