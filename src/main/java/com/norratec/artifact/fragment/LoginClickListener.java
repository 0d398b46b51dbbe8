/*
 * A click either starts user authorization or reloads data, and rapid repeat clicks are ignored.
 * An empty token with no login running sets the shared loginInProgress flag and requests auth.
 * Every other case calls loadData, including an empty token while a login is already running.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.UserPrefs;

class LoginClickListener implements View.OnClickListener {
	
  final BaseFragment fragment;
  
  LoginClickListener(BaseFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v) {
    if (!ClickThrottle.isFastClick()) {
      if ("".equals(UserPrefs.getToken()) && !MyApplication.getInstance().loginInProgress) {
        MyApplication.getInstance().loginInProgress = true;
        fragment.requestUserAuth(fragment.getBaseActivity());
        return;
      }
      fragment.loadData();
    }
  }
}
