/*
 * Screen-wide popup pinned to the bottom that holds a list, with an optional anchor view that
 * fades in with it and dismisses it when tapped. show places the popup, fades in the anchor,
 * slides the content up and posts BottomPopupShowRunnable, which sets shown after 300 ms; taps on
 * the anchor or the right overlay are ignored until then. dismiss sets dismissing, fades the
 * anchor and slides the content out. BottomPopupDismissAnimListener closes the PopupWindow when
 * the slide ends, and BottomPopupDismissListener then resets shown and dismissing. initData has to
 * run before the list shows any rows.
 */
package com.norratec.artifact.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norratec.artifact.R;
import com.norratec.artifact.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class BottomPopupWindow implements View.OnClickListener {

    PopupWindow popupWindow;
    private View contentView;
    private ListView listView;
    View anchorView;
    private RelativeLayout overlayView;
    private Activity activity;
    /**
     * False until 300 ms after show and false again after a close; it gates dismissal from anchor
     * and overlay taps.
     */
    boolean shown = false;
    /**
     * Rows handed to the adapter; initData creates this list only when it is null.
     */
    List<String> items;
    /**
     * Blocks re-entry into dismiss from the start of the exit animation until onDismiss resets it.
     */
    boolean dismissing = false;
    private BottomPopupAdapter adapter;

    public BottomPopupWindow(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        initView();
    }

    /**
     * PopupWindow进入动画
     */
    private void animateIn(View target) {
        target.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_in));
    }

    private void initView() {
        contentView = View.inflate(activity, R.layout.popup_bottom_layout, null);
        listView = (ListView) contentView.findViewById(R.id.popup_bottom_list_view);
        overlayView = (RelativeLayout) contentView.findViewById(R.id.popup_bottom_right_overlay);
        overlayView.setOnClickListener(this);
        // Width is AppConstants.screenWidth, read as pixels.
        popupWindow = new PopupWindow(contentView, AppConstants.screenWidth, LayoutParams.WRAP_CONTENT, true);
        // Fully transparent background, so only the inflated layout is drawn.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The constructor asked for a focusable window, but this call overrides that, so the popup
        // ends up non-focusable.
        popupWindow.setFocusable(false);
        if (anchorView != null) {
            anchorView.setOnClickListener(new BottomPopupClickListener(this));
        }
        popupWindow.setOnDismissListener(new BottomPopupDismissListener(this));
    }

    private void showAnchor() {
        if (anchorView != null) {
            anchorView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            // 300 ms matches the delay after which show sets shown, so the anchor is fully visible
            // by the time taps are accepted.
            animation.setDuration(300);
            anchorView.startAnimation(animation);
        }
    }

    final void hideAnchor() {
        if (anchorView != null) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            anchorView.startAnimation(animation);
            // The listener is attached before the first frame of the fade, so the anchor still
            // goes to GONE when the fade ends.
            animation.setAnimationListener(new BottomPopupHideAnimListener(this));
        }
    }

    /**
     * BOTTOM|LEFT with zero offsets puts the popup at the window's bottom-left corner; with a
     * width of screenWidth it spans the bottom edge. Nothing happens when popupWindow is null.
     */
    public void show(View dropdown) {
        if (null != popupWindow) {
            popupWindow.showAtLocation(dropdown, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            popupWindow.setOutsideTouchable(false);
            showAnchor();
            animateIn(contentView);
            //最后才设wei true
            dropdown.postDelayed(new BottomPopupShowRunnable(this), 300);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Starts the exit only once per show; the real PopupWindow.dismiss comes later, from
     * BottomPopupDismissAnimListener.
     */
    public void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        hideAnchor();
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_out);
        animation.setAnimationListener(new BottomPopupDismissAnimListener(this));
        contentView.startAnimation(animation);
    }

    /**
     * Creates the list only when it is null and sets the adapter on the first call; later calls
     * keep the same list and ask the existing adapter to refresh.
     */
    public void initData() {
        if (items == null) {
            items = new ArrayList<String>();
            items.add("1");
            items.add("1");
            items.add("1");
        }
        if (adapter == null) {
            adapter = new BottomPopupAdapter(this, activity, items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the right overlay is handled here, and only after shown is set; the anchor has its own
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_bottom_right_overlay:
                if (shown) {
                    hideAnchor();
                    dismiss();
                }
                break;

            default:
                break;
        }
    }

}
