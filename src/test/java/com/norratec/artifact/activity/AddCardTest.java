/*
 * Runs AddCardActivity as the photo editor would open it. The intent carries a saved photo, its
 * server upload, the server's analysis of one label, and the label itself. The tests check tag
 * choice, new tags typed in AddNewTagActivity, the login gate, and what publishing stores on the
 * server. Recommended tags load from the server before a test acts, the analysis preselects one
 * tag, and the selection is capped at six. A published post opens FeedListActivity, closes the
 * editor screens, leaves a copy in the camera folder, and heads both the server's feeds list and
 * its feed index. NATIVE graphics mode lets the bitmap be drawn and encoded with real pixel data.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.AnalysisLabelsBackBean;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.LabelStringBean;
import com.norratec.artifact.bean.UpLoadImageBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ImageUtils2;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.texttag.TextTag;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** E7 publishing a post and E8 a new tag: tags, the login gate, sns/feed/add, the gallery copy, FeedList. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCardTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    /**
     * What BeautifyImageActivity2 hands on after "继续" with one label on the photo (UploadImageCallback):
     * the photo saved, its upload, the analysis of the label and the label itself.
     */
    private static Intent fromEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(160, 90, 40));
        String path = ImageUtils2.saveBitmap(RuntimeEnvironment.getApplication(), photo, "try_image_test");
        // The photo file's bytes, not the bitmap, are base64-encoded into a data URI for
        // sns/upload/image.
        String base64 = Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.DEFAULT);
        JSONObject upload = post("sns/upload/image", "data=" + Uri.encode("data:image/jpg;base64," + base64));
        LabelStringBean text = new LabelStringBean();
        text.setBrand("浪琴 名匠");
        text.setZone("香港 海港城");
        // The analysis request sends the label text as a JSON array in the query string. Its
        // result, like the upload's, is turned into the bean type the activity reads from its
        // extras.
        JSONObject analysis = post("sns/tag/Analysis?api_version=2.10.2&data=" + Uri.encode(JSON.toJSONString(Arrays.asList(text))), "");
        ImageLabelBean label = new ImageLabelBean();
        label.setTag(text);
        label.setStyle(Arrays.asList("1"));
        label.setCoordinate(Arrays.asList("100,120"));
        return new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class).putExtra("animition", false)
                .putExtra("imagepath", path).putExtra("productid", "")
                .putExtra("uploadimagebean", upload.getObject("result", UpLoadImageBean.class))
                .putExtra("analysisbean", analysis.getObject("result", AnalysisLabelsBackBean.class))
                .putExtra("imagelabel", new ArrayList<ImageLabelBean>(Arrays.asList(label)));
    }

    private static AddCardActivity openWithTags() throws Exception {
        AddCardActivity card = launch(fromEditor());
        // Waiting for recommended tags makes each test start with the server's tag list in place,
        // because the tests click into it by child index.
        waitUntil(() -> card.recommendTagView.getTags().size() > 0);
        return card;
    }

    /**
     * Joins the tags' text with commas in view order; three tags a, b and c give "a,b,c".
     */
    private static String names(java.util.List<TextTag> tags) {
        StringBuilder text = new StringBuilder();
        for (TextTag tag : tags) {
            text.append(text.length() == 0 ? "" : ",").append(tag.text);
        }
        return text.toString();
    }

    /** E8: the new tag typed and confirmed, handed back to the post screen. */
    private static void newTag(AddCardActivity card, String typed) throws Exception {
        // The intent the post screen starts is kept and passed back to receiveResult, so the
        // result reaches it under the request code it used.
        card.findViewById(R.id.clicklayout).performClick();
        Intent asked = nextStarted(card);
        AddNewTagActivity input = launch(asked);
        input.searchInput.setText(typed);
        input.findViewById(R.id.search_layout).performClick();
        // Once the input screen has finished, its result code and intent are handed to the post
        // screen.
        waitUntil(input::isFinishing);
        shadowOf(card).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    private static void logIn(String phone, String password) throws Exception {
        post("userApi/login", "username=" + phone + "&password=" + password);
        // Logs in on the server, then sets MyApplication's user and loggedIn directly, so screens
        // see a logged-in user without going through LoginActivity.
        MyApplication.currentUser = post("userApi/getCurrUserInfo", "").getJSONObject("result")
                .getObject("userInfo", com.norratec.artifact.bean.UserResultBean.class);
        MyApplication.loggedIn = true;
    }

    @Test
    public void aPostWithTagsIsPublishedAndThenInTheSquare() throws Exception {
        logIn("13800138000", "123456");
        // The editor is launched first so the test can check that publishing closes it too.
        BeautifyImageActivity2 editor = launch(BeautifyImageTest.fromCamera(BeautifyImageActivity2.class, null));
        AddCardActivity card = openWithTags();
        assertEquals("浪琴", names(card.selectedTagView.getTags())); // preselected from the analysis
        assertEquals("晒出你的第一块表,潜水表,通勤搭配,古董表鉴赏,运动表实测,欧米茄,劳力士", names(card.recommendTagView.getTags()));
        // Child 5 is the sixth recommended tag in the order asserted above. It becomes the second
        // selected tag, and the typed tag comes third, which makes three.
        card.recommendTagView.getChildAt(5).performClick(); // tags of no subject
        newTag(card, "海边度假");
        waitUntil(() -> card.selectedTagView.getTags().size() == 3);
        assertEquals("浪琴,欧米茄,海边度假", names(card.selectedTagView.getTags()));
        ((EditText) card.findViewById(R.id.tag)).setText("第一次戴着浪琴去海边");

        advance(1000);
        card.findViewById(R.id.sub_rightButtonLayout).performClick(); // 发布
        Intent list = nextStarted(card);
        assertEquals(FeedListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("tagid"));
        assertTrue(card.isFinishing());
        assertTrue(editor.isFinishing()); // the camera screens close
        File[] copies = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, copies.length);

        // The newest post sits at index 0 of the server's feeds. Its tag names must keep the
        // selection order, and its image carries the label zone set in fromEditor.
        JSONObject post = server.state().getJSONArray("feeds").getJSONObject(0);
        assertEquals("1001", post.getString("uid"));
        assertEquals("第一次戴着浪琴去海边", post.getString("content"));
        assertEquals("[\"浪琴\",\"欧米茄\",\"海边度假\"]", JSON.toJSONString(post.getJSONArray("tag").stream()
                .map(t -> ((JSONObject) t).getString("name")).toArray()));
        assertEquals(1, post.getJSONArray("system_tag").size()); // the hidden place tag 中国香港
        JSONObject image = post.getJSONArray("image").getJSONObject(0);
        assertEquals("香港 海港城", image.getJSONArray("image_tag").getJSONObject(0).getJSONObject("tag").getString("zone"));
        // the list that opens (a post from the free camera) starts with it
        FeedListActivity opened = launch(list);
        // feedItems is read only after squareTitle is set.
        waitUntil(() -> opened.squareTitle != null);
        assertEquals(post.getString("feed_id"), opened.feedItems.get(0).getFeed_id());
        screenshot(opened, "feed_list_new_post");

        // the square's feed index now starts with it, with the photo the app uploaded
        JSONObject first = post("sns/feed/index?order=time&page=1", "").getJSONObject("result").getJSONArray("feed").getJSONObject(0);
        assertEquals(post.getString("feed_id"), first.getString("feed_id"));
        // The index may return a longer URL; only its end has to equal the image_url stored with
        // the post.
        assertTrue(first.getJSONArray("image").getJSONObject(0).getString("image_url").endsWith(image.getString("image_url")));
    }

    @Test
    public void atMostSixTagsNoRefusedWordAndLoginBeforePublishing() throws Exception {
        AddCardActivity card = openWithTags();
        // Each click takes recommended child 0. The test relies on a clicked tag leaving the
        // recommended row, so child 0 is a new tag each time. With the one preselected tag, five
        // clicks reach the cap: 1 + 5 = 6, and a seventh is refused.
        for (int i = 0; i < 5; i++) {
            card.recommendTagView.getChildAt(0).performClick();
        }
        assertEquals(6, card.selectedTagView.getTags().size());
        card.recommendTagView.getChildAt(0).performClick();
        assertEquals("最多添加6个标签", ShadowToast.getTextOfLatestToast());
        assertEquals(6, card.selectedTagView.getTags().size());
        // Clicking selected child 5 removes the last tag, taking the count from 6 to 5.
        card.selectedTagView.getChildAt(5).performClick(); // back to the recommended ones
        assertEquals(5, card.selectedTagView.getTags().size());

        // E8 refuses special characters itself; the server refuses a banned word
        card.findViewById(R.id.clicklayout).performClick();
        AddNewTagActivity input = launch(nextStarted(card));
        // The exclamation mark is refused inside AddNewTagActivity itself, so the screen stays
        // open and nothing is sent back.
        input.searchInput.setText("好表!");
        input.findViewById(R.id.search_layout).performClick();
        assertEquals("标签中含有特殊字符", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        // This word passes the local check but is refused by the server. The toast is awaited, and
        // the selection stays at 5.
        newTag(card, "高仿表");
        waitUntil(() -> "含有敏感词“高仿”，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, card.selectedTagView.getTags().size());

        // logged out: publishing asks for a login first and sends nothing
        int feeds = server.state().getJSONArray("feeds").size();
        advance(1000);
        card.findViewById(R.id.sub_rightButtonLayout).performClick();
        Intent login = nextStarted(card);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("share", login.getStringExtra("from"));
        assertEquals(feeds, server.state().getJSONArray("feeds").size());
        assertEquals("001", post("sns/feed/add", "data=" + Uri.encode("{\"image\":[\"x\"]}")).getString("errcode"));

        // after the login the post goes out
        logIn("13900139000", "watch2016");
        // Delivering result code AppConstants.level17 with login_result success resumes
        // publishing. The post is then stored under the second account, uid 1002.
        shadowOf(card).receiveResult(login, AppConstants.level17, new Intent().putExtra("login_result", "success"));
        waitUntil(card::isFinishing);
        assertEquals(feeds + 1, server.state().getJSONArray("feeds").size());
        assertEquals("1002", server.state().getJSONArray("feeds").getJSONObject(0).getString("uid"));
    }
}
