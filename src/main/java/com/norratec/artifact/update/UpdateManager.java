package com.norratec.artifact.update;

import android.content.Context;

/**
 * The app's update check. There is no update server for this app, so the check finds nothing and
 * shows nothing.
 */
public class UpdateManager {

    public UpdateManager(Context context) {
    }

    /** No update source: nothing to check and nothing is shown. */
    public void checkUpdate() {
    }
}
