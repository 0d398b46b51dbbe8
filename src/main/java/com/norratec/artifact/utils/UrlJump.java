/*
 * Starts screens from links. jumpDetail opens a server path in WebActivity on the H5 host with the
 * stored token attached. jumpTry opens CameraFullActivity with a watch id, but only when the
 * camera permission is granted; otherwise it shows a toast.
 */
package com.norratec.artifact.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.norratec.artifact.activity.CameraFullActivity;
import com.norratec.artifact.activity.WebActivity;

public class UrlJump {

    public static void jumpDetail(Context mContext, String url) {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("/")) {
                url = url.substring(1);
            } else if (url.startsWith("\\/")) {
                url = url.substring("\\/".length());
            }
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("animition", false);
            // "/mall/found" becomes HTTP_H5_URL + "mall/found?token=" followed by the stored
            // token.
            intent.putExtra("url", Urls.HTTP_H5_URL + url + "?token=" + UserUtils.getToken());
            mContext.startActivity(intent);
        }
    }

    public static void jumpTry(Context mContext, String id) {
        if (checkRecordPermission(mContext)) {
            Intent intent = new Intent(mContext, CameraFullActivity.class);
            intent.putExtra("animition", false);
            // The id travels under the key "bean", and the key "animition" is spelled as the
            // receiver must read it.
            intent.putExtra("bean", id);
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "请检查相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("InlinedApi")
    private static boolean checkRecordPermission(Context mContext) {
        // Checks whether this app itself holds the camera permission at call time.
        int res = mContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
}
