/*
 * Click listener bound to one menu item layout. A click reports that layout, not the clicked view,
 * to the DropDownMenu.
 */
package com.norratec.artifact.view;

import android.view.View;
import android.widget.RelativeLayout;

class MenuLayoutClickListener implements View.OnClickListener {
	final DropDownMenu menu;
	final RelativeLayout layout;

	MenuLayoutClickListener(DropDownMenu menu, RelativeLayout layout) {
		this.menu = menu;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		menu.onMenuItemClick(layout);
	}

}
