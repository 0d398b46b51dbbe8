/*
 * Robolectric tests of SquareDetailActivity, signed in as user 1001. open(row) reaches the old
 * square from home through OldSquareTest and waits for a logged-in userInfoBean. It then taps a
 * row's photo in the newest list and launches the intent started for a result, returning once
 * comments have loaded. Server effects are checked on the try record from
 * OldSquareTest.tryOnServer, with commits and last reading its comments. One test covers comment,
 * praise, report, share and try-on on another user's photo, and the other covers the label and
 * deletion on the user's own photo.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.SquareCommentItemBean;
import com.norratec.artifact.fragment.SquareNewestFragment;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E11 the old square's detail (SquareDetailActivity), opened from a row of the old square. */
@RunWith(RobolectricTestRunner.class)
public class SquareDetailTest extends AppTestBase {

    @Before
    public void signedIn() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        // The login is posted for the current token before any square screen opens.
        post("userApi/login", "username=13800138000&password=123456");
    }

    /** Opens the detail of the newest list's row, as a tap on its photo does. */
    static SquareDetailActivity open(int row) throws Exception {
        SquareActivity square = OldSquareTest.openFromHome();
        // Rows are tapped only once the square reports a logged-in user.
        waitUntil(() -> square.userInfoBean != null && square.userInfoBean.is_login());
        OldSquareTest.row(square, SquareNewestFragment.class, row).findViewById(R.id.square_image).performClick();
        // The detail is started for a result, so its intent is taken from the for-result queue.
        SquareDetailActivity detail = launch(shadowOf(square).getNextStartedActivityForResult().intent);
        // Returning only after loadingComments is false means commentList is complete when tests
        // read it.
        waitUntil(() -> !detail.loadingComments);
        return detail;
    }

    @Test
    public void commentsPraiseReportShareAndTry() throws Exception {
        SquareDetailActivity detail = open(0); // 801, another user's photo
        assertEquals(2, detail.commentList.size()); // the praise row and one comment
        assertEquals("好看！", detail.commentList.get(1).getCommit_content());

        detail.commentInput.setText("表盘真漂亮");
        detail.findViewById(R.id.send_button).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment must be the last commit on try 801, and the screen's list grows from 2
        // to 3 rows.
        assertEquals("表盘真漂亮", last(commits("801")).getString("content"));
        assertEquals(3, detail.commentList.size());

        // Row 0 of the comment adapter is built with getView, and its praise and share buttons are
        // clicked directly; the share button is reused later.
        View praiseRow = detail.commentAdapter.getView(0, null, detail.commentListView);
        praiseRow.findViewById(R.id.square2_praise).performClick();
        // Praise is confirmed twice: on the server, where 1001 joins praises, and on the screen's
        // squareItem.
        waitUntil(() -> OldSquareTest.tryOnServer("801").getJSONArray("praises").contains("1001"));
        waitUntil(() -> detail.squareItem.isPraised());

        // another's photo can be reported, not deleted
        detail.findViewById(R.id.sub_rightButtonLayout).performClick();
        // The menu's delete_view reads 举报 here; tapping it makes the next send go out as a report,
        // with the typed text as its content.
        TextView action = (TextView) detail.menuPopup.getContentView().findViewById(R.id.delete_view);
        assertEquals("举报", action.getText().toString());
        action.performClick();
        detail.commentInput.setText("图片与商品不符");
        detail.findViewById(R.id.send_button).performClick();
        waitUntil(() -> OldSquareTest.tryOnServer("801").getJSONArray("reports").size() == 1);
        assertEquals("图片与商品不符", OldSquareTest.tryOnServer("801").getJSONArray("reports").getJSONObject(0).getString("content"));
        // after the report the input comments again
        waitUntil(() -> !detail.committing);
        detail.commentInput.setText("再说一句");
        detail.findViewById(R.id.send_button).performClick();
        // Only commits grows, to 3, while reports stays at 1, so report mode ended after one send.
        waitUntil(() -> commits("801").size() == 3);
        assertEquals("再说一句", last(commits("801")).getString("content"));
        assertEquals(1, OldSquareTest.tryOnServer("801").getJSONArray("reports").size());
        // A direct API delete of another user's try is refused with errcode 003, and the record
        // remains.
        JSONObject refused = call("TryApi/Trydelete", UserPrefs.getToken(), "try_id=801");
        assertEquals("003", refused.getString("errcode"));
        assertTrue(OldSquareTest.tryOnServer("801") != null);

        advance(1000);
        praiseRow.findViewById(R.id.square2_share).performClick();
        waitUntil(() -> detail.shareCheck != null);
        // The share info must take its title from the photo's caption, and the share popup must be
        // showing.
        assertEquals("蓝盘在阳光下很出彩", detail.shareCheck.getTitle());
        assertTrue(detail.popupWindow.isShowing());

        advance(1000);
        detail.commentListView.findViewById(R.id.wear_try_button).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivity();
        assertEquals(CameraFullActivity.class.getName(), camera.getComponent().getClassName());
        // The try-on button must open CameraFullActivity with the photo's product id, 10004, in
        // its bean extra.
        assertEquals("10004", camera.getStringExtra("bean"));
    }

    @Test
    public void theOwnerDeletesTheirPhotoAndItsLabelOpensTheProduct() throws Exception {
        SquareDetailActivity detail = open(1); // 802, the user's own photo, with a product label
        // Tapping the product label on the user's own try 802 must open product 10001.
        detail.commentListView.findViewById(R.id.tag_layout).performClick();
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("10001", product.getStringExtra("id"));

        detail.findViewById(R.id.sub_rightButtonLayout).performClick();
        TextView action = (TextView) detail.menuPopup.getContentView().findViewById(R.id.delete_view);
        assertEquals("删除", action.getText().toString());
        action.performClick();
        waitUntil(detail::isFinishing);
        assertEquals(null, OldSquareTest.tryOnServer("802"));
        // Deleting must finish the screen, remove 802 from the server and set the delete extra on
        // the activity's own intent.
        assertTrue(detail.getIntent().getBooleanExtra("delete", false));
    }

    static JSONArray commits(String tryId) {
        return OldSquareTest.tryOnServer(tryId).getJSONArray("commits");
    }

    static JSONObject last(JSONArray list) {
        // Callers must pass a non-empty array; size minus one is the index of the newest entry.
        return list.getJSONObject(list.size() - 1);
    }
}
