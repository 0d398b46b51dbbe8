/*
 * Returns the tapped suggestion to the calling screen and closes it. The label kind in
 * activity.labelType decides which adapter the position indexes, and the chosen text goes back as
 * the "label" extra under result code AppConstants.level41.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.bean.BrandSearchBean;
import com.norratec.artifact.bean.LabelZoneBean;
import com.norratec.artifact.bean.MoneyTypeBean;
import com.norratec.artifact.util.AppConstants;

class AddImageLabelItemClickListener implements AdapterView.OnItemClickListener {
	final AddImageLabelActivity activity;

	AddImageLabelItemClickListener(AddImageLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.labelType != null) {
			// The activity's own launch intent is reused as the result data, so its existing
			// extras go back along with "label".
			Intent data = activity.getIntent();
			data.putExtra("animition", false);
			activity.setResult(AppConstants.level41, data);
			// Example: labelType "price" and position 2 send back the currency of currencyAdapter
			// item 2; an unknown type sends no label.
			if ("brand".equals(activity.labelType)) {
				BrandSearchBean searchBean;
				if (activity.brandSearchAdapter != null) {
					searchBean = activity.brandSearchAdapter.getItems().get(position);
					data.putExtra("label", searchBean.getName());
				}
			} else if ("price".equals(activity.labelType)) {
				MoneyTypeBean moneyTypeBean;
				if (activity.currencyAdapter != null) {
					moneyTypeBean = activity.currencyAdapter.getItems().get(position);
					data.putExtra("label", moneyTypeBean.getCurrency());
				}
			} else if ("city".equals(activity.labelType)) {
				LabelZoneBean labelZoneBean;
				if (activity.labelAdapter != null) {
					labelZoneBean = activity.labelAdapter.getItems().get(position);
					data.putExtra("label", labelZoneBean.getName());
				}
			}
		}
		// This also runs when labelType is null, and then the screen closes without a result set
		// here.
		activity.hideKeyboard();
		activity.finish();
	}
}
