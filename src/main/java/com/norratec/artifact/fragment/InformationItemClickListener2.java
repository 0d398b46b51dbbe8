/*
 * Opens InformationActivity for a tapped list row, after logging a click event with the item's id.
 * List positions run one ahead of the fragment's items, so position 0 is ignored and row n reads
 * item n-1. The intent carries the item, its id, a big-image flag and a share page URL built from
 * the stored token and version.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.InformationActivity;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.UserPrefs;

import java.io.Serializable;

class InformationItemClickListener2 implements AdapterView.OnItemClickListener {
  
  final InformationFragment2 fragment;
  
  InformationItemClickListener2(InformationFragment2 fragment) {
	  this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,long arg3) {
	if (position >= 1) {
      // Adapter view type 4 is passed on as the isbigimage flag.
      boolean isBigImage = fragment.adapter.getItemViewType(position - 1) == 4;
      
	  LogReporter.sendEventLog(null, 2, "003", fragment.items.get(position - 1).getId(), "0110001");  
      
      Intent i = new Intent(fragment.getBaseActivity(), InformationActivity.class);
      i.putExtra("animition", false);
      i.putExtra("isbigimage", isBigImage);
      i.putExtra("informationid", fragment.items.get(position - 1).getId());
      i.putExtra("referrer", "003");
      // The bean must implement Serializable, or this cast throws.
      i.putExtra("itembean", (Serializable) fragment.items.get(position - 1));
      i.putExtra("url", "http://h5.service.example/share/article.php?token=" + UserPrefs.getToken() + "&v=" + 
      UserPrefs.getVersion() + "&id=" + fragment.items.get(position-1).getId() + "&flag=app");
      fragment.getBaseActivity().startActivity(i);
    }	  
  }
}
