/*
 * FrameLayout that takes the grid's measured width minus its left and right padding as its width,
 * keeps the given width mode and passes the height spec through.
 */
package com.norratec.artifact.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 宽度与HeaderGridView内容区域一致的header容器
 * */
class HeaderFrameLayout extends FrameLayout {

	final HeaderGridView gridView;

	public HeaderFrameLayout(HeaderGridView gridView, Context context) {
		super(context);
		this.gridView = gridView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: a 1080-wide grid with 20 of padding on each side gives 1040.
		int w = gridView.getMeasuredWidth() - gridView.getPaddingLeft()
				- gridView.getPaddingRight();
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
	}
}
