/*
 * Returns a brand picked from the grouped brand list. The group and child positions index
 * brandGroups and its brand list, and the brand name goes back as the "label" extra under result
 * code AppConstants.level41 before the screen closes.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.bean.BrandSearchBean;
import com.norratec.artifact.bean.BrandSearchListBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.view.ItemClickListenerBase;

class BrandChildClickListener extends ItemClickListenerBase {
	final AddImageLabelActivity activity;

	BrandChildClickListener(AddImageLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChildItemClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id) {
		BrandSearchListBean group = activity.brandGroups.get(groupPosition);
		BrandSearchBean searchBean = group.getBrandList().get(childPosition);
		Intent data = activity.getIntent();
		data.putExtra("animition", false);
		data.putExtra("label", searchBean.getName());
		activity.setResult(AppConstants.level41, data);
		activity.hideKeyboard();
		activity.finish();
	}

	/**
	 * Group taps do nothing; only child taps return a result.
	 */
	@Override
	public void onGroupItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
