/*
 * Confirms a cache-clearing dialog. It dismisses the dialog, then, inside the click callback,
 * deletes the internal cache, the external cache and the directory held in activity.cacheDir, in
 * that order.
 */
package com.norratec.artifact.activity;

import android.content.DialogInterface;

import com.norratec.artifact.util.CacheUtils;

class ClearCacheDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ClearCacheDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CacheUtils.clearInternalCache(activity);
        CacheUtils.clearExternalCache(activity);
        CacheUtils.deleteDirectory(activity.cacheDir);
    }
}
