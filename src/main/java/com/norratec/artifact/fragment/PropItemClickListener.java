/*
 * Opens the option picker for a property row of ConditionFragment's list, passing the row's
 * options and current selection id to the parent ChooseWatchFragment along with that row's
 * conditionItems name.
 */
package com.norratec.artifact.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.bean.ConditionMenuProp;
import com.norratec.artifact.util.LogReporter;

class PropItemClickListener implements AdapterView.OnItemClickListener {

  private final ConditionFragment fragment;

  PropItemClickListener(ConditionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    LogReporter.sendEventLog(null, 2, "008", null, "0108011");
    // Position 0 is the brand and series header, so a property row maps to adapter index position
    // - 1 and conditionItems index position + 1; e.g. position 3 gives selectedPropIndex 2 and
    // currentMenuIndex 4.
    if (position > 0) {
      fragment.selectedPropIndex = position - 1;
      fragment.currentMenuIndex = fragment.selectedPropIndex +2;
      ConditionMenuProp item = (ConditionMenuProp) fragment.propAdapter.getItem(position - 1);
      Bundle bundle = new Bundle();
      bundle.putSerializable("list", item.getOption());
      bundle.putString("propId", item.getSelectId());
      ((ChooseWatchFragment) fragment.getParentFragment()).restoreFilter(bundle, fragment.conditionItems.get(fragment.currentMenuIndex).getName());
    }
  }
}
