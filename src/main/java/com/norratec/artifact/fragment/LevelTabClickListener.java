/*
 * Switches to the level list and hides the side bar, with tab colors the reverse of
 * LetterTabClickListener.
 */
package com.norratec.artifact.fragment;

import android.graphics.Color;
import android.view.View;

class LevelTabClickListener implements View.OnClickListener {
	final BrandListFragment fragment;

	LevelTabClickListener(BrandListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// Only showLevelBrands builds brands, so null or empty means no level rows exist yet and
		// they are requested again.
		if (fragment.brands == null || fragment.brands.size() == 0) {
			fragment.loadWatchBrands();
			fragment.loading = true;
		}
		fragment.brandList.setVisibility(View.GONE);
		fragment.levelList.setVisibility(View.VISIBLE);
		fragment.sideBar.setVisibility(View.GONE);
		fragment.hotTab.setTextColor(0x66000000);
		fragment.brandTab.setTextColor(Color.BLACK);
	}
}
