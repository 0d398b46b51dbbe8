/*
 * Exercises the campaign try-on screen against the test server's data: which campaigns fill the
 * tab strip, which watches fill the detail pager, and which activities the detail and try buttons
 * start. Camera permission is granted before each test so try can open the camera. Campaigns are
 * switched through the strip's child views or through the popup grid, and watches by setting the
 * pager's current item directly.
 */
package com.norratec.artifact.activity;

import static com.norratec.artifact.activity.OldChooseWatchTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** D9 old try-on campaigns: tabs and popup grid, the watch pager, try and detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen blurs the watch image's pixels
public class TryWatchTest extends AppTestBase {

    /**
     * Each test waits for a stored token and grants the camera permission, so the try button can
     * start the camera.
     */
    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserUtils.getToken()));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Reads the current text of the TextView with the given id.
     */
    static String text(TryWatchActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void campaignOfTheCarouselShowsItsWatchesToTryOrOpen() throws Exception {
        // the old home's carousel opens a campaign by act_id
        TryWatchActivity screen = launch(new Intent(app(), TryWatchActivity.class).putExtra("animition", false).putExtra("act_id", "21"));
        // mActivityDetailBeanList is set once the campaign's watches arrive, and the header fields
        // are read only after that.
        waitUntil(() -> screen.mActivityDetailBeanList != null);
        assertEquals(4, screen.mActivityBeanList.size()); // the server's three by order, then 表库
        assertEquals("正装之选", screen.mActivityBeanList.get(0).getActivity_name());
        assertEquals("表库", screen.mActivityBeanList.get(3).getActivity_name());
        assertEquals("欧米茄 210.30.42.20.01.001", text(screen, R.id.detail_name));
        assertEquals("陶瓷表圈，300米防水，夏天就该戴它下水", text(screen, R.id.detail_desc));
        // The counter reads position 1 of 3 for the first of the campaign's three watches.
        assertEquals("1", text(screen, R.id.index_num));
        assertEquals("3", text(screen, R.id.total_num));

        // Paging to the second watch updates the name field and the watch that detail and try act
        // on.
        screen.mDetailViewPager.setCurrentItem(1);
        assertEquals("劳力士 126610LN", text(screen, R.id.detail_name));
        screen.findViewById(R.id.detail_lable).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(ChooseProductWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10006", detail.getStringExtra("id"));
        advance(1000);
        screen.findViewById(R.id.try_btn).performClick();
        Intent camera = nextStarted(screen);
        assertEquals(CameraFullActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("10006", camera.getStringExtra("bean"));

        // another campaign from the tab strip
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.mSlidingTabLayout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        waitUntil(() -> "天梭 T006.407.11.053.00".equals(text(screen, R.id.detail_name)));
        assertEquals("1", text(screen, R.id.total_num));

        // and from the popup grid
        screen.findViewById(R.id.rl_more).performClick();
        // The popup is looked up through the application's shadow, which records the latest popup
        // window shown.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        // Choosing a grid cell closes the popup and loads that campaign's watches.
        assertTrue(!popup.isShowing());
        waitUntil(() -> "浪琴 L2.628.4.78.3".equals(text(screen, R.id.detail_name)));
        assertEquals("2", text(screen, R.id.total_num));
    }

    @Test
    public void libraryTabListsAllWatchesToTryOrOpen() throws Exception {
        // Without act_id the screen opens on its default campaign.
        TryWatchActivity screen = launch(new Intent(app(), TryWatchActivity.class).putExtra("animition", false));
        waitUntil(() -> screen.mActivityDetailBeanList != null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.mSlidingTabLayout)).getChildAt(0);
        tabs.getChildAt(3).performClick(); // 表库
        // mDataList is filled only once the library's list has arrived.
        waitUntil(() -> screen.mDataList != null);
        // The library tab has one pager entry with product id "-1", and that page holds a grid of
        // watches.
        assertEquals("-1", screen.mActivityDetailBeanList.get(0).getProduct_id());
        GridView grid = (GridView) screen.mDetailViewPager.findViewById(R.id.gridview);
        assertEquals(10, grid.getAdapter().getCount()); // fewer than a page (20): no next page is asked for
        // A cell built straight from the adapter still has working buttons, so detail and try can
        // be pressed without scrolling the grid.
        android.view.View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("浪琴 L2.128.4.77.6", ((TextView) cell.findViewById(R.id.good_name)).getText().toString());
        cell.findViewById(R.id.btn_detail).performClick();
        assertEquals("10002", nextStarted(screen).getStringExtra("id"));
        cell.findViewById(R.id.btn_try).performClick();
        Intent camera = nextStarted(screen);
        assertEquals(CameraFullActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("10002", camera.getStringExtra("bean"));
    }
}
