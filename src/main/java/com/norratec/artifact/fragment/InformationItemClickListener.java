/*
 * Opens the article screen for a tapped information row. List positions are offset by one, so row
 * position p maps to items index p - 1, and position 0 is ignored. It logs a click event with the
 * item's id, marks items of view type 4 as big-image articles, and passes the item, its id, a
 * referrer and a share-page URL built from the token, version and id.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.InformationActivity;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.UserPrefs;

import java.io.Serializable;

class InformationItemClickListener implements AdapterView.OnItemClickListener {
    final InformationFragment fragment;

    InformationItemClickListener(InformationFragment pInformationFragment) {
        fragment = pInformationFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 has no matching item because of the offset, so only positions 1 and up are
        // handled.
        if (position >= 1) {
            // The adapter is indexed like items, so position - 1 is used for both; view type 4 is
            // the only one that sets isbigimage.
            int itemType = fragment.adapter.getItemViewType(position - 1);
            boolean isbigimage = false;
            if (itemType == 4) {
                isbigimage = true;
            }
            //上报日志
            LogReporter.sendEventLog(null, 2, "003",
                    fragment.items.get(position - 1).getId(),
                    "0110001");
            Intent intent = new Intent(fragment.getBaseActivity(),
                    InformationActivity.class);
            intent.putExtra("animition", false);
            intent.putExtra("isbigimage", isbigimage);
            intent.putExtra("informationid", fragment.items.get(position - 1).getId());
            intent.putExtra("referrer", "003");
            intent.putExtra("itembean", (Serializable) fragment.items.get(position - 1));
            // The URL puts the user token and app version in the query together with the item id
            // and flag=app.
            String url = "http://h5.appserver.example/share/article.php" + "?token="
                    + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion()
                    + "&id=" + fragment.items.get(position - 1).getId() + "&flag=app";
            intent.putExtra("url", url);
            fragment.getBaseActivity().startActivity(intent);
        }
    }
}
