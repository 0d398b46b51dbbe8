/*
 * Click handler for the home screen's camera button. It ignores rapid repeat clicks, then opens
 * the camera identification screen if the camera is available, or shows a toast asking the user to
 * grant camera permission.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.CameraIdentifyActivity;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;

class CameraClickListener implements View.OnClickListener
{
  final HomeFragment2 fragment;

  CameraClickListener(HomeFragment2 fragment2)
  {
    this.fragment = fragment2;
  }

  public void onClick(View arg0) {
    // Repeated taps within the throttle window are dropped here.
    if(ClickThrottle.isFastClick())	return;
    
    boolean bAvailable = CommonUtils.isCameraAvailable();
    if(bAvailable){
    	Intent intent = new Intent(fragment.activity, CameraIdentifyActivity.class);
        intent.putExtra("animition", false);
        fragment.startActivity(intent);
    }
    else{
    	ToastUtils.showCustomToast(fragment.activity, "没有相机权限，请开启");
    }
  }
}
