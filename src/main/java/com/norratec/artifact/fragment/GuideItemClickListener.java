/*
 * List item click handler for HomeFragment2's list that opens the shopping guide detail screen.
 * Position 0 is the header view that holds the banner and the search bar, so it is skipped, and so
 * are rapid repeat clicks.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.GuideShoppingDetailActivity;
import com.norratec.artifact.util.ClickThrottle;

class GuideItemClickListener implements AdapterView.OnItemClickListener
{
  final HomeFragment2 fragment;

  GuideItemClickListener(HomeFragment2 fragment2)
  {
    this.fragment = fragment2;
  }

  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    //点击了header栏
    if ((position == 0))	return;
    
    if(ClickThrottle.isFastClick())	return;
    
    Intent intent = new Intent(fragment.activity, GuideShoppingDetailActivity.class);
    intent.putExtra("animition", false);
    fragment.startActivity(intent);
  }
}
