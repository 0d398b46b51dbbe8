/*
 * Banner position listener for the home screen. onPositionSelected is empty, so selecting a banner
 * item has no effect.
 */
package com.norratec.artifact.fragment;

import com.norratec.artifact.view.OnPositionSelectedListener;

class GalleryItemClickListener2 implements OnPositionSelectedListener
{

  GalleryItemClickListener2(HomeFragment2 owner)
  {
    fragment = owner;
  }

  public void onPositionSelected(int position)
  {
  }
  
final HomeFragment2 fragment;
}
