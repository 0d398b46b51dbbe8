/*
 * Click listener that opens or closes the drop-down menu by toggling it on every click.
 */
package com.norratec.artifact.view;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

	final DropDownMenu menu;

	MenuClickListener(DropDownMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.toggleMenu();
	}

}
