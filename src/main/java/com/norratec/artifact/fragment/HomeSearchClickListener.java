/*
 * Click handler for the home header's search bar. It ignores rapid repeat clicks and opens the
 * search screen, passing an "animition" extra of false.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.SearchActivity;
import com.norratec.artifact.util.ClickThrottle;

class HomeSearchClickListener implements View.OnClickListener
{
  final HomeFragment2 fragment;

  HomeSearchClickListener(HomeFragment2 fragment2)
  {
    this.fragment = fragment2;
  }

  public void onClick(View arg0) {
    if(ClickThrottle.isFastClick())	return;
    
    Intent intent = new Intent(fragment.getBaseActivity(), SearchActivity.class);
    intent.putExtra("animition", false);
    fragment.startActivity(intent);
  }
}
