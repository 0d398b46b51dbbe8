/*
 * Opens the full-screen camera screen from the feed list. The intent carries a
 * SendSquareIntentBean with the current square's id and, when the square has a system tag id, a
 * one-element system tag list. Nothing happens until the activity's squareTitle is loaded, and
 * throttled fast clicks are ignored. When the camera is unavailable a toast is shown instead, and
 * an event log is sent for each accepted click either way.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.SystemTagBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class CameraClickListener3 implements View.OnClickListener{

    final FeedListActivity activity;

    CameraClickListener3(FeedListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(activity.squareTitle != null) {
            // A throttled click skips both the screen launch and the event log below.
            if (!ClickThrottle.isFastClick()) {
                if (CommonUtils.isCameraAvailable()) {

                    Intent intent = new Intent(activity, CameraFullActivity2.class);
                    intent.putExtra("animition", false);

                    // sysTagBeans stays null when the square has no system tag id, so the intent
                    // bean then carries a null list rather than an empty one.
                    List<SystemTagBean> sysTagBeans = null;
                    if (!TextUtils.isEmpty(activity.squareTitle.getSystem_tag_id())) {
                        sysTagBeans = new ArrayList<SystemTagBean>();
                        SystemTagBean sBean = new SystemTagBean();
                        sBean.setTag_id(activity.squareTitle.getSystem_tag_id());
                        sysTagBeans.add(sBean);
                    }
                    SendSquareIntentBean beans = new SendSquareIntentBean();
                    beans.setSystemTagList(sysTagBeans);
                    if (activity.squareTitle != null) {
                        beans.setDataId(activity.squareTitle.getId());
                    }
                    intent.putExtra("sendsquare", beans);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showCustomToast(activity, "没有相机权限，请开启");
                }
                LogReporter
                        .sendEventLog(null, 2,
                                "024", activity.tagId,
                                "0124004");
            }
        }
    }
}
