/*
 * Click handler on the open filter panel. It ignores rapid repeat clicks and otherwise asks
 * ChooseWatchFragment to fade the panel out.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;

class FilterToggleClickListener implements View.OnClickListener
{
  final ChooseWatchFragment fragment;

  FilterToggleClickListener(ChooseWatchFragment owner)
  {
    fragment = owner;
  }

  public void onClick(View view)
  {
    if (ClickThrottle.isFastClick())
    {
      return;
    }
    fragment.refreshFilter();
  }
}
