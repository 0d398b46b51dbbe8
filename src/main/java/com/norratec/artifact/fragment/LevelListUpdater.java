/*
 * Posted by showLevelBrands to run on the UI thread: gives levelAdapter the hot-brand list and
 * calls buildPages, and only then attaches the adapter to levelList.
 */
package com.norratec.artifact.fragment;

import java.util.List;

class LevelListUpdater implements Runnable {
	final BrandListFragment fragment;
	final List brands;

	LevelListUpdater(BrandListFragment fragment, List brands) {
		this.fragment = fragment;
		this.brands = brands;
	}

	public void run() {
		fragment.levelAdapter.setBrands(brands);
		fragment.levelAdapter.buildPages();
		fragment.levelList.setAdapter(fragment.levelAdapter);
	}
}
