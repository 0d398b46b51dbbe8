/*
 * Opens the article screen for a tapped personal list row. Row position p maps to infoItems index
 * p - 1, position 0 is ignored, and ClickThrottle drops rapid repeat taps. Items whose template id
 * is "4" are marked as big-image articles, and the item, its id and a share-page URL built from
 * the token, version and id are passed to InformationActivity.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.activity.InformationActivity;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.UserPrefs;

import java.io.Serializable;

class PersonalItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalInfoFragment fragment;

    PersonalItemClickListener(PersonalInfoFragment pPersonalInfoFragment) {
        fragment = pPersonalInfoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            // The throttle check comes after the position check, so taps on position 0 are not
            // counted by it.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            boolean isbigimage = false;
            final String tempTeamplateId = fragment.infoItems.get(position - 1).getTemplate_id();
            // Compared as a string; null or any template id other than "4" leaves isbigimage
            // false.
            if ("4".equals(tempTeamplateId)) {
                isbigimage = true;
            }
            Intent intent = new Intent(fragment.getBaseActivity(),
                    InformationActivity.class);
            intent.putExtra("animition", false);
            intent.putExtra("isbigimage", isbigimage);
            intent.putExtra("informationid", fragment.infoItems.get(position - 1).getId());
            intent.putExtra("itembean", (Serializable) fragment.infoItems.get(position - 1));
            String url = "http://h5.appserver.example/share/article.php"
                    + "?token=" + UserPrefs.getToken()
                    + "&v=" + UserPrefs.getVersion()
                    + "&id=" + fragment.infoItems.get(position - 1).getId()
                    + "&flag=app";
            intent.putExtra("url", url);
            fragment.getBaseActivity().startActivity(intent);
        }
    }
}
