/*
 * Click handler for the square carousel. It looks up the clicked banner in host.galleries, opens a
 * tag feed list chosen by the banner's ad type, and logs the banner link. Ad types other than "1"
 * and "2" are ignored.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;

import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.bean.SquareGalleryBean;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.view.OnPositionSelectedListener;

class GalleryItemClickListener implements OnPositionSelectedListener {
    final SquareFragment host;
    GalleryItemClickListener(SquareFragment host) { this.host = host; }
    @Override
    public void onPositionSelected(int position) {
        // position indexes host.galleries, which showGalleries replaces on each successful
        // carousel response.
        SquareGalleryBean bean = host.galleries.get(position);
        // The event code ends with 4 + position, e.g. position 0 logs "0112024" and position 1
        // logs "0112025".
        int index = 4 + position;
        if ("1".equals(bean.getAd_type())) {
            Intent intent = new Intent(host.getActivity(),
                    FeedListActivity.class);
            intent.putExtra("tagid", bean.getLink());
            intent.putExtra("animition", false);
            host.startActivity(intent);
            LogReporter.sendEventLog(null, 2, "012", bean.getLink(),
                    "011202" + index);
        } else if ("2".equals(bean.getAd_type())) {
            Intent intent = new Intent(host.getActivity(), FeedListActivity2.class);
            intent.putExtra("tagid", bean.getLink());
            intent.putExtra("tagname", bean.getName());
            intent.putExtra("animition", false);
            host.startActivity(intent);
            LogReporter.sendEventLog(null, 2, "012", bean.getLink(),
                    "011202" + index);
        }
    }
}
