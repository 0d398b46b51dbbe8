/*
 * Drives the Mine tab's own-posts screen end to end against the test server. It signs in, opens
 * the home screen, follows the Mine tab to MySquareActivity, then checks paging and a row's unlike
 * and share actions. Finally it checks that deleting a post in its detail screen removes it from
 * the list once the detail's result is fed back. The steps share one screen instance and one row
 * view, so their order matters: the unlike changes the like count read below, and the final delete
 * removes post 5001.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.fragment.UserCenterFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E9 one's own posts, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MySquareTest extends AppTestBase {

    @Rule
    public final FeedDetailTest.HeldPulse pulse = new FeedDetailTest.HeldPulse();

    @Test
    public void myPostsPageTheirRowsActAndTheDetailsResultRemovesOne() throws Exception {
        FeedDetailTest.signIn("13900139000", "watch2016");
        // Both preference flags are written before launch, so they are already set when
        // HomeActivity is created.
        PreferencesUtils.putBoolean("guide", true);
        PreferencesUtils.putBoolean("isfirstintoappgudied", true);
        HomeActivity home = launch(openedByLauncher(null));
        FeedDetailTest.laterTap();
        home.findViewById(R.id.main_tab_mine_container).performClick();
        // The cast holds only while index 3 is the tab backed by UserCenterFragment.
        UserCenterFragment mine = (UserCenterFragment) home.selectTab(3);
        FeedDetailTest.laterTap();
        mine.getView().findViewById(R.id.org_section_square).performClick();
        MySquareActivity screen = launch(shadowOf(home).getNextStartedActivity());
        // The list fills asynchronously, so the test waits for the first rows before counting
        // them.
        waitUntil(() -> screen.feedList.size() > 0);
        assertEquals(2, screen.feedList.size()); // this user's two posts, newest first
        assertEquals("5004", screen.feedList.get(0).getFeed_id());
        assertEquals("5001", screen.feedList.get(1).getFeed_id());

        // the last page
        screen.onLoadMore();
        // With both posts already shown, another page request adds no rows and only raises the
        // end-of-list toast.
        waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

        // row actions: unlike (this user liked 5001), share
        View row = screen.listView.getAdapter().getView(2, null, screen.listView);
        row.findViewById(R.id.zh_top_layout).performClick();
        // Both sides of the unlike must settle: the server's copy of 5001 no longer lists user
        // 1002 in its likes, and the local item is no longer marked as praising.
        waitUntil(() -> !FeedDetailTest.feed("5001").getJSONArray("likes").contains("1002") && !screen.feedList.get(1).isPraising());
        assertEquals("2", screen.feedList.get(1).getLike_num());
        FeedDetailTest.laterTap();
        row.findViewById(R.id.zh_footer_layout).performClick();
        assertTrue(screen.popupWindow.isShowing());
        // The share data is filled in after the popup appears, so the test waits for it before
        // reading the title.
        waitUntil(() -> FeedListTest.shareData(screen.popupWindow) != null);
        assertEquals("通勤就戴这块，简单不出错", FeedListTest.shareData(screen.popupWindow).getTitle());
        screen.popupWindow.dismiss();

        // a post opens its detail; deleted there, it leaves the list
        FeedDetailTest.laterTap();
        screen.listView.performItemClick(null, 2, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("mysquare", detail.getStringExtra("from"));
        assertEquals("5001", detail.getStringExtra("feedid"));
        FeedDetailActivity opened = launch(detail);
        waitUntil(() -> opened.feedItem != null);
        // Deleting goes through the title bar's right button, then the action text; the detail
        // finishes itself afterwards.
        opened.findViewById(R.id.sub_rightButtonLayout).performClick();
        opened.actionText.performClick();
        waitUntil(opened::isFinishing);
        // Robolectric does not pass results between activities by itself, so the finished detail's
        // result code and intent are handed to the list screen here; without this the list would
        // still hold 5001.
        shadowOf(screen).receiveResult(detail, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        assertEquals(1, screen.feedList.size());
        assertFalse(FeedDetailTest.feed("5001") != null);
    }
}
