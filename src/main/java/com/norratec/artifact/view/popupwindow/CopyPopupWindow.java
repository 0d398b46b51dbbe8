/*
 * Small focusable popup shown just above a given view. By default a click on its content closes
 * it, unless the caller installs another listener through setContentClickListener. showAtAnchor
 * works out absolute screen coordinates from the anchor's on-screen location.
 */
package com.norratec.artifact.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.norratec.artifact.R;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ScreenUtils;

public class CopyPopupWindow {

	private Context context;
	private View contentView;
	PopupWindow popupWindow;

	public CopyPopupWindow(Context c) {
		context = c;
		initView();
	}

	private void initView() {
		contentView = View.inflate(context, R.layout.popup_copy_window_layout, null);
		// initView runs only from the constructor, so popupWindow is still null here and the popup
		// is always created.
		if (null == popupWindow) {
			popupWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		}
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		contentView.setOnClickListener(new CopyPopupClickListener(this));
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void setContentClickListener(View.OnClickListener listener) {
		if (null != listener) {
			// A null listener is ignored and the current one is kept, which by default closes the
			// popup.
			contentView.setOnClickListener(listener);
		}
	}

	/**
	 * x is the horizontal screen centre when center is true, otherwise the anchor's left edge plus
	 * half of width; 20 dp is subtracted in both cases. y is the anchor's top minus 35 dp plus
	 * yOffset. Example: anchor at (100, 500), width 200 and yOffset 0, with dpToPx giving 40 for
	 * 20 and 70 for 35, gives x = 100 + 100 - 40 = 160 and y = 500 - 70 = 430.
	 */
	public void showAtAnchor(View dropdown, int width, int yOffset,boolean center) {
		int[] location = new int[2];
		dropdown.getLocationOnScreen(location);
		if(center){
			popupWindow.showAtLocation(dropdown, Gravity.NO_GRAVITY,
					ScreenUtils.getScreenWidth(context) / 2 - DensityUtils.dpToPx(context, 20),
					location[1] - DensityUtils.dpToPx(context, 35) + yOffset);
		}else{
			popupWindow.showAtLocation(dropdown, Gravity.NO_GRAVITY,
					location[0] + width / 2 - DensityUtils.dpToPx(context, 20),
					location[1] - DensityUtils.dpToPx(context, 35) + yOffset);
		}
		// This runs after showAtLocation, so PopupWindow applies it only on a later show or
		// update.
		popupWindow.setOutsideTouchable(false);
	}
	
	public boolean isShowing(){
		return popupWindow.isShowing();
	}

}
