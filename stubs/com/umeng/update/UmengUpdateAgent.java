// Plain stand-in for Umeng's UmengUpdateAgent, written for this project.
// There is no update service here: the check does nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void update(Context context) {
    }
}
