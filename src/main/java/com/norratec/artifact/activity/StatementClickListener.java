/*
 * Opens the article statement page in CenterWebActivity after logging the tap with a null item id.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.UserPrefs;

class StatementClickListener implements View.OnClickListener {
    final InformationActivity activity;

    StatementClickListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickThrottle reports as too fast neither logs nor opens the page.
        if (!ClickThrottle.isFastClick()) {
            LogReporter.sendEventLog(activity.referrer, 2, "011", null, "0111012");
            // The user's token and the app version from UserPrefs are appended as the token and v
            // query parameters.
            final String url = "https://h5.app.example/share/article_statement.html"
                    + "?token=" + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
            final Intent intent = new Intent(activity, CenterWebActivity.class);
            intent.putExtra("animition", false);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }
}
