/*
 * Switches to the letter list: shows brandList and the side bar, hides levelList, and colors the
 * hot tab black and the brand tab black at 0x66 alpha, about 40%.
 */
package com.norratec.artifact.fragment;

import android.graphics.Color;
import android.view.View;

class LetterTabClickListener implements View.OnClickListener {
	final BrandListFragment fragment;

	LetterTabClickListener(BrandListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View tab) {
		fragment.brandList.setVisibility(View.VISIBLE);
		fragment.levelList.setVisibility(View.GONE);
		fragment.sideBar.setVisibility(View.VISIBLE);
		fragment.hotTab.setTextColor(Color.BLACK);
		fragment.brandTab.setTextColor(0x66000000);
	}
}
