/*
 * Opens ProductDetailActivity for a tapped wish list row and passes the item's id.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.util.ClickThrottle;

class WishListItemClickListener implements AdapterView.OnItemClickListener {

    final WishListActivity activity;

    WishListItemClickListener(WishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
        // Position 0 is ignored, and rapid repeat taps are dropped through ClickThrottle. Other
        // positions are offset by one, so tapping position 3 opens wishItems.get(2).
        if (location == 0 || ClickThrottle.isFastClick()){
            return;
        }

        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("animition", false);
        intent.putExtra("id", activity.wishItems.get(location - 1).getId());
        activity.startActivity(intent);
    }
}
