/*
 * Opens the guide-shopping detail screen with no server data and drives its buy popup. A tap on a
 * link row only shows a toast carrying the row's index, and then the popup closes; the back key
 * closes an open popup without finishing the screen. The screen's own back button is what finishes
 * it.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** C11 the guide-shopping item (no data, no HTTP) and H5 its buy popup. */
@RunWith(RobolectricTestRunner.class)
public class GuideShoppingDetailTest extends AppTestBase {

    @Test
    public void buyShowsTheBottomPopupWhoseLinksOnlyToast() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideShoppingDetailActivity.class); // as a guide row sends it
        // This extra is set as a guide row sets it.
        intent.putExtra("animition", false);
        GuideShoppingDetailActivity screen = launch(intent);

        screen.findViewById(R.id.tv_buy).performClick();
        PopupWindow buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(buy.isShowing());
        ListView links = (ListView) buy.getContentView().findViewById(R.id.popup_bottom_list_view);
        // Builds row 2's view from the popup list's adapter and clicks its info view, so the toast
        // carries the index 2.
        links.getAdapter().getView(2, null, links).findViewById(R.id.popup_bottom_item_info).performClick();
        assertEquals("点击链接===2", ShadowToast.getTextOfLatestToast());
        // The popup closes a second after the link tap.
        advance(1000);
        assertFalse(buy.isShowing());

        screen.findViewById(R.id.tv_buy).performClick();
        // The popup is opened again and given time to show before the key event.
        advance(400);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // back closes the popup first
        advance(1000);
        assertFalse(buy.isShowing());
        // The back key was used up by the popup, so the screen is still running.
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.id_back_button4).performClick();
        assertTrue(screen.isFinishing());
    }
}
