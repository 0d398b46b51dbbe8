package com.norratec.artifact.activity;

import static com.norratec.artifact.activity.OldChooseWatchTest.app;
import static com.norratec.artifact.activity.OldChooseWatchTest.loadedUrl;
import static com.norratec.artifact.activity.OldChooseWatchTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.Content;
import com.norratec.artifact.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** C15 old ChooseWatch: keyword and history, the filter page with its pickers, the brand series panel. */
@RunWith(RobolectricTestRunner.class)
public class ChooseWatchTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserUtils.getToken()));
    }

    @Test
    public void keywordOpensTheWatchListAndIsKeptInTheHistory() throws Exception {
        ActivityController<ChooseWatchActivity> first = Robolectric.buildActivity(ChooseWatchActivity.class,
                new Intent(app(), ChooseWatchActivity.class).putExtra("from", "l_main")).setup();
        ChooseWatchActivity screen = first.get();
        screen.findViewById(R.id.search_btn_layout).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_history_layout).getVisibility());
        EditText edit = (EditText) screen.findViewById(R.id.view_search_edit);
        edit.setText("潜航者");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ChooseWatchWebActivity web = launch(nextStarted(screen));
        assertTrue(loadedUrl(web).endsWith("&scontent=%E6%BD%9C%E8%88%AA%E8%80%85"));
        edit.setText("海马");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        nextStarted(screen);
        first.pause().stop().destroy();

        // the next visit lists the history, newest first; a tap searches again; the clear button empties it
        ChooseWatchActivity again = Robolectric.buildActivity(ChooseWatchActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.search_history_listview);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("海马", history.getAdapter().getItem(0));
        history.performItemClick(null, 1, 1);
        assertEquals("潜航者", nextStarted(again).getStringExtra("keyword"));
        EditText edit2 = (EditText) again.findViewById(R.id.view_search_edit);
        edit2.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        again.findViewById(R.id.search_history_close_btn).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.search_history_close_layout).getVisibility());
        assertEquals(null, history.getAdapter());
    }

    @Test
    public void filterPageCountsAndSearchesWithTheChosenBrand() throws Exception {
        ChooseWatchActivity screen = Robolectric.buildActivity(ChooseWatchActivity.class).setup().get();
        screen.findViewById(R.id.choose_filter_tv).performClick();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.choose_watch_viewpager);
        assertEquals(1, pager.getCurrentItem());
        Fragment filter = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        View page = filter.getView();
        TextView result = (TextView) page.findViewById(R.id.view_condition_result);
        waitUntil(() -> "共 10 个型号符合条件".equals(result.getText().toString()));

        page.findViewById(R.id.layout_brand).performClick();
        Intent toBrand = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseConditionBrandActivity picker = launch(toBrand);
        ListView brands = (ListView) picker.findViewById(R.id.choose_watchlist);
        brands.performItemClick(null, rowOf(brands, o -> "3".equals(((Content) o).getBrand().getBrand_id())), 0);
        filter.onActivityResult(100, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> "共 2 个型号符合条件".equals(result.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_clear_condition).getVisibility());

        result.performClick();
        Intent toWeb = nextStarted(screen);
        assertEquals("tl_list", toWeb.getStringExtra("from"));
        assertTrue(loadedUrl(launch(toWeb)).endsWith("&brand=3"));

        // clearing drops the brand and counts everything again
        page.findViewById(R.id.view_clear_condition).performClick();
        waitUntil(() -> "共 10 个型号符合条件".equals(result.getText().toString()));
        assertEquals("全部", ((TextView) page.findViewById(R.id.view_codition_name)).getText().toString());
    }
}
