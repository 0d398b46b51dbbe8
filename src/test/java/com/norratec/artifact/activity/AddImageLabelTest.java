/*
 * Tests the label picker that the second photo editor opens from its label fields. Before each
 * test a user token must exist, and then a fresh editor is built from a camera photo. pick() taps
 * a field and launches the activity that the tap started. picked() waits for that picker to
 * finish, checks its result code and returns the chosen label. One test narrows list suggestions
 * by typed text and taps the single row left. The other submits free text, which the server either
 * rejects with a toast or returns in a standard form.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** D5: the label picker opened from the label fields of D4: suggestions, checked free text, places. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddImageLabelTest extends AppTestBase {
    /**
     * Rebuilt before every test, so each pick() call starts from a fresh editor that has no labels
     * yet.
     */
    BeautifyImageActivity2 editor;

    @Before
    public void openEditor() throws Exception {
        // The editor's requests need a login token, so the launch waits until UserPrefs reports a
        // non-empty one.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        editor = launch(BeautifyImageTest.fromCamera(BeautifyImageActivity2.class, null));
    }

    /** Taps a label field of the editor and starts the picker it asks for. */
    private AddImageLabelActivity pick(int field) throws Exception {
        editor.findViewById(field).performClick();
        // nextStarted yields the Intent the field's click asked for, and launch builds the picker
        // from it; the picker's answer is read from its shadow and is never delivered back to the
        // editor here.
        return launch(nextStarted(editor));
    }

    /**
     * A picker that never finishes makes the test fail inside waitUntil; a finished one must carry
     * RESULT_LABEL, and its "label" extra is the returned value.
     */
    private static String picked(AddImageLabelActivity picker) throws Exception {
        waitUntil(picker::isFinishing);
        assertEquals(AppConstants.RESULT_LABEL, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringExtra("label");
    }

    @Test
    public void suggestionsMatchWhatIsTyped() throws Exception {
        AddImageLabelActivity brand = pick(R.id.objectView);
        // The brand field opens the picker in "brand" mode, which loads grouped brands rather than
        // a flat list.
        assertEquals("brand", brand.labelType);
        waitUntil(() -> brand.brandGroups != null);
        assertEquals(5, brand.brandGroups.size()); // B K L O T
        // Group index 2, entry index 1: the third letter group's second brand, checked by its
        // Chinese name.
        assertEquals("劳力士", brand.brandGroups.get(2).getBrandList().get(1).getName());
        // Latin input is matched against brands shown under Chinese names, so "omega" leaves
        // exactly one row.
        brand.searchInput.setText("omega");
        waitUntil(() -> brand.brandSearchAdapter != null);
        assertEquals(1, brand.brandSearchAdapter.getCount());
        ((ListView) brand.findViewById(R.id.result_list)).performItemClick(null, 0, 0);
        assertEquals("欧米茄", picked(brand));

        AddImageLabelActivity price = pick(R.id.typeView);
        waitUntil(() -> price.currencyAdapter != null);
        assertEquals(7, price.currencyAdapter.getCount());
        price.searchInput.setText("美");
        // Checked right after setText with no wait, so currency filtering happens at once on the
        // main thread, unlike the brand and city lists.
        assertEquals(1, price.currencyAdapter.getCount());
        ((ListView) price.findViewById(R.id.result_list)).performItemClick(null, 0, 0);
        assertEquals("美元", picked(price));

        AddImageLabelActivity city = pick(R.id.restaurantView);
        // Waits for all 8 cities before typing, so the filter runs over the full list rather than
        // a partial one.
        waitUntil(() -> city.labelAdapter != null && city.labelAdapter.getCount() == 8);
        city.searchInput.setText("sw");
        waitUntil(() -> city.labelAdapter.getCount() == 1);
        ((ListView) city.findViewById(R.id.result_list)).performItemClick(null, 0, 0);
        assertEquals("瑞士", picked(city));
    }

    @Test
    public void freeTextIsCheckedByTheServerAndPlacesAreStandardised() throws Exception {
        AddImageLabelActivity name = pick(R.id.object_text);
        name.searchInput.setText("高仿名匠");
        name.findViewById(R.id.search_layout).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server rejects the text and names the flagged part in its message; the picker stays
        // open so the user can type again.
        assertEquals("含有敏感词“高仿”，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        name.searchInput.setText("名匠系列");
        name.findViewById(R.id.search_layout).performClick();
        // Once the server accepts the text, the picker returns it exactly as typed.
        assertEquals("名匠系列", picked(name));

        AddImageLabelActivity city = pick(R.id.restaurantView);
        city.searchInput.setText("香港");
        city.findViewById(R.id.search_layout).performClick();
        // A city typed as free text comes back in the server's standard form, here with the
        // country prefixed.
        assertEquals("中国香港", picked(city));

        AddImageLabelActivity address = pick(R.id.restaurant_text);
        address.searchInput.setText("杭州");
        address.findViewById(R.id.search_layout).performClick();
        // An address gets the same treatment, with the city suffix added.
        assertEquals("杭州市", picked(address));
    }
}
