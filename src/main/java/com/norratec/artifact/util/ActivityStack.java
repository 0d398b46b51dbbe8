/*
 * Keeps one shared list of live activities in the order they were added. The getters return the
 * first instance of a given screen type, or null when none is open. The finish methods loop over a
 * copy of the list and call finish on the matching screens, so the list may change while they run.
 */
package com.norratec.artifact.util;

import android.app.Activity;

import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.HomeActivity2;
import com.norratec.artifact.MainActivity;
import com.norratec.artifact.activity.BeautifyImageActivity;
import com.norratec.artifact.activity.BeautifyImageActivity2;
import com.norratec.artifact.activity.CameraFullActivity;
import com.norratec.artifact.activity.CameraFullActivity2;
import com.norratec.artifact.activity.IdentifyPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were created (BaseActivity adds and removes itself).
 */
public class ActivityStack {

    /**
     * The instance is created when the class loads, and every caller shares this one list.
     */
    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // ArrayList.remove drops only the first occurrence, so an activity added twice stays
        // listed once.
        activities.remove(activity);
    }

    /**
     * This returns the first match in creation order, or null when no home screen is open, so
     * callers must check for null.
     */
    public HomeActivity getHomeActivity() {
        for (Activity activity : activities) {
            if (activity instanceof HomeActivity) {
                return (HomeActivity) activity;
            }
        }
        return null;
    }

    public IdentifyPreviewActivity getIdentifyPreviewActivity() {
        for (Activity activity : activities) {
            if (activity instanceof IdentifyPreviewActivity) {
                return (IdentifyPreviewActivity) activity;
            }
        }
        return null;
    }

    /** Finishes every screen but the home screens, so the user is back on home. */
    public void finishAllExceptHome() {
        // The copy keeps the loop valid even if removeActivity changes the list while it runs.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Any HomeActivity, HomeActivity2 or MainActivity stays open; every other screen is
            // finished.
            if (!(activity instanceof HomeActivity || activity instanceof HomeActivity2 || activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /** The older screens' name for finishAllExceptHome ("finish到主界面上"). */
    public void finishWorkActivity() {
        finishAllExceptHome();
    }

    /** Finishes the camera and beautify screens of a finished photo post. */
    public void finishCameraActivities() {
        // Only these four camera and beautify types are finished; the rest of the stack is left
        // alone.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity instanceof CameraFullActivity || activity instanceof CameraFullActivity2
                    || activity instanceof BeautifyImageActivity || activity instanceof BeautifyImageActivity2) {
                activity.finish();
            }
        }
    }
}
