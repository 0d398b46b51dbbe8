/*
 * Drives the second photo editor end to end: a sticker over the photo, one label whose fields come
 * from the picker, dragging that label, then continuing to AddCard. touch() sends synthetic motion
 * events in the photo view's own coordinates. fill() opens the picker, types, takes either the one
 * remaining list row or the free-text submit, and then hands the picker's result back to the
 * editor through receiveResult, as the system would. The second test checks how a price typed as
 * ".5" is shown.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.AnalysisLabelsBackBean;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.piclabel.LabelView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** D4: the free camera's photo → a sticker, a label (fields from D5), dragged → Analysis → upload → AddCard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautifyImage2Test extends AppTestBase {

    /**
     * Down time and event time are the same instant; x and y are relative to the view the event is
     * dispatched to, not to the screen.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Opens the picker from a label field, picks as a user would and hands its answer back. */
    private static void fill(BeautifyImageActivity2 editor, int field, String typed, boolean fromList) throws Exception {
        editor.findViewById(field).performClick();
        Intent asked = nextStarted(editor);
        AddImageLabelActivity picker = launch(asked);
        ListView results = (ListView) picker.findViewById(R.id.result_list);
        // For free text the condition is true at once; for a list it waits until the full list is
        // loaded, so typing filters complete data.
        waitUntil(() -> !fromList || picker.brandAdapter != null || results.getAdapter() != null); // the whole list first
        picker.searchInput.setText(typed);
        if (fromList) {
            // The typed text must narrow the list to exactly one row before position 0 is clicked.
            waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
            results.performItemClick(null, 0, 0);
        } else {
            picker.findViewById(R.id.search_layout).performClick();
        }
        waitUntil(picker::isFinishing);
        // Reusing the request Intent lets the editor match the answer to the field that asked for
        // it.
        shadowOf(editor).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // For example, a 100×50 view at screen point (10, 20) gives Rect(10, 20, 110, 70).
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aLabelIsAnalysedAndGoesWithTheUploadedPhotoToThePost() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        BeautifyImageActivity2 editor = launch(BeautifyImageTest.fromCamera(BeautifyImageActivity2.class, null));
        // Three tabs mean the editor's tab bar has finished setting up.
        waitUntil(() -> editor.mTabAdapter != null && editor.mTabAdapter.getCount() == 3);

        // a sticker goes over the photo, the tab bar stays; back to the labels
        View labelTab = editor.findViewById(R.id.tab_label_container);
        editor.findViewById(R.id.tab_sticker_container).performClick();
        ((AdapterView<?>) editor.findViewById(R.id.image_listview)).performItemClick(null, 1, 1);
        waitUntil(() -> editor.combineView != null);
        advance(500);
        screenshot(editor, "beautify_sticker");
        assertTrue(labelTab.isShown());
        // The sticker must lie wholly inside the photo's on-screen bounds.
        assertTrue(onScreen(editor.mImageView).contains(onScreen(editor.combineView)));
        labelTab.performClick();

        View photo = editor.mPiclabelView;
        // A tap on an empty spot of the photo opens the input panel for a new label there.
        touch(photo, MotionEvent.ACTION_DOWN, 100, 120);
        touch(photo, MotionEvent.ACTION_UP, 100, 120);
        advance(500);
        assertEquals(View.VISIBLE, editor.mInputPanel.getVisibility());
        // "浪" leaves only 浪琴 in the brand list.
        fill(editor, R.id.objectView, "浪", true);
        assertEquals("浪琴", editor.mobjectView.getText().toString());
        fill(editor, R.id.typeView, "港", true);
        // The amount is typed straight into the editor; only the currency comes from the picker.
        editor.mPrice_Unit.setText("16200");
        // "HK" is sent as free text and comes back standardised, as the next assertion shows.
        fill(editor, R.id.restaurantView, "HK", false);
        assertEquals("中国香港", editor.mrestaurantView.getText().toString());
        advance(1000);
        editor.findViewById(R.id.add_label_confirm).performClick();
        advance(500);
        assertEquals(View.GONE, editor.mInputPanel.getVisibility());
        List<LabelView> labels = editor.mPiclabelView.getLableViews();
        assertEquals(1, labels.size());
        // The label's lines are, in order, brand, amount joined to currency by a space, and place.
        assertEquals("[浪琴, 16200 港币, 中国香港]", labels.get(0).getLabelTextList().toString());

        // the label is dragged by its text; the panel opens on it again and closes unchanged
        LabelView label = labels.get(0);
        int x = label.getAnchorX();
        // The centre of the label's text box, so the touch lands on the text and not on the anchor
        // dot.
        int textX = (label.getLayoutLeft() + label.getLayoutRight()) / 2;
        int textY = (label.getLayoutTop() + label.getLayoutBottom()) / 2;
        int left = label.getLayoutLeft();
        touch(photo, MotionEvent.ACTION_DOWN, textX, textY);
        touch(photo, MotionEvent.ACTION_MOVE, textX + 40, textY);
        // The label returns to its starting place when the drag is cancelled.
        touch(photo, MotionEvent.ACTION_CANCEL, textX + 40, textY); // a drag taken over ends where it began
        assertEquals(left, label.getLayoutLeft());
        touch(photo, MotionEvent.ACTION_DOWN, textX, textY);
        touch(photo, MotionEvent.ACTION_MOVE, textX + 40, textY);
        touch(photo, MotionEvent.ACTION_UP, textX + 40, textY);
        // A completed 40-pixel drag moves the anchor by the same 40 pixels.
        assertEquals(x + 40, label.getAnchorX());
        advance(1000);
        // Reopening the panel on an existing label refills the fields from that label.
        assertEquals("16200", editor.mPrice_Unit.getText().toString());
        editor.findViewById(R.id.s_true).performClick();
        advance(500);

        advance(1000);
        editor.findViewById(R.id.sub_rightButtonLayout).performClick(); // 继续
        Intent card = nextStarted(editor);
        assertEquals(AddCardActivity.class.getName(), card.getComponent().getClassName());
        AnalysisLabelsBackBean analysis = (AnalysisLabelsBackBean) card.getSerializableExtra("analysisbean");
        // The analysis handed to AddCard lists the brand as shown, with the server's id, and the
        // place as hidden.
        assertEquals("浪琴", analysis.getShow().get(0).getName());
        assertEquals("21", analysis.getShow().get(0).getId());
        assertEquals("中国香港", analysis.getHide().get(0).getName());
        @SuppressWarnings("unchecked")
        List<ImageLabelBean> sent = (List<ImageLabelBean>) card.getSerializableExtra("imagelabel");
        // The price and currency travel together as one string.
        assertEquals("16200 港币", sent.get(0).getTag().getCur());
        // The coordinate sent is the label's real position after the drag, not the default.
        assertNotEquals("0,0", sent.get(0).getCoordinate().get(0));
        // Continuing uploads the photo exactly once.
        assertTrue(server.state().getJSONObject("uploads").size() == 1);
    }

    @Test
    public void aPriceTypedFromItsDecimalPointKeepsItsWholePart() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        BeautifyImageActivity2 editor = launch(BeautifyImageTest.fromCamera(BeautifyImageActivity2.class, null));
        waitUntil(() -> editor.mTabAdapter != null && editor.mTabAdapter.getCount() == 3);
        touch(editor.mPiclabelView, MotionEvent.ACTION_DOWN, 100, 120);
        touch(editor.mPiclabelView, MotionEvent.ACTION_UP, 100, 120);
        advance(500);
        editor.mPrice_Unit.setText(".5");
        advance(1000);
        editor.findViewById(R.id.add_label_confirm).performClick();
        advance(500);
        // With ".5" the whole part is 0, and with no currency picked the default currency is
        // shown.
        assertEquals("[0 人民币]", editor.mPiclabelView.getLableViews().get(0).getLabelTextList().toString());
    }
}
