/*
 * Robolectric checks of the Mine tab against the test server. They cover the header (name, version
 * and blurred avatar background), a new avatar from the gallery or camera through the crop screen
 * and its upload, a gallery photo with no file path, the login gate on each row, and the shop
 * row's phone binding. newAvatarFromGallery runs the full pick, crop, save and hand-back sequence,
 * and showsTheNewAvatar checks the header against the solid-colour image that picture writes.
 * CloudPhotos is registered under the authority cloud.photos to stand in for a gallery whose rows
 * have no DATA path.
 */
package com.norratec.artifact.activity;

import static com.norratec.artifact.activity.LoginTest.mineTab;
import static com.norratec.artifact.activity.LoginTest.type;
import static com.norratec.artifact.activity.RegisterTest.lastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.YouZanBean;
import com.norratec.artifact.fragment.UserCenterFragment;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B7 Mine tab: header, avatar from the gallery or camera through the crop screen, the rows' login gate, the shop row (B5). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        // Waits for a non-empty token before any post to the server.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    @Test
    public void headerShowsTheUserAndANewAvatarFromTheGalleryOrCamera() throws Exception {
        // Signs in first so that home's header loads user 1001.
        post("userApi/login", "username=13800138000&password=123456");
        HomeActivity home = mineTab();
        View header = home.findViewById(R.id.org_header_background);
        waitUntil(() -> "表友小王".equals(text(home, R.id.org_user_name_text)));
        assertEquals("v" + UserPrefs.getVersion(), text(home, R.id.org_version_text));
        // Uses the header's measured height, or 170 dp converted to px if it has not been measured
        // yet; if that gives 170, the blurred bitmap is expected to be (int) (170 / 8f) = 21 px
        // high.
        int height = header.getMeasuredHeight() > 0 ? header.getMeasuredHeight() : DensityUtils.dip2px(home, 170);
        waitUntil(() -> header.getBackground() instanceof BitmapDrawable // the avatar, shrunk by 8 and blurred
                && ((BitmapDrawable) header.getBackground()).getBitmap().getHeight() == (int) (height / 8f));

        advance(1000);
        newAvatarFromGallery(home);
        // The user's avatar becomes the server's new portrait name for 1001.
        waitUntil(() -> MyApplication.currentUser.getAvatar().contains("portrait_1001_1"));
        // Entry 0 of the server's users is 1001, as the avatar check below shows.
        JSONObject user = server.state().getJSONArray("users").getJSONObject(0);
        assertEquals("/img/portrait_1001_1.png", user.getString("avatar"));
        waitUntil(() -> showsTheNewAvatar(header));
        // the next user info (a later start of home) brings the new avatar
        MyApplication.currentUser = null;
        launch(new Intent(home, HomeActivity.class));
        waitUntil(() -> MyApplication.currentUser != null);
        assertTrue(MyApplication.currentUser.getAvatar().endsWith("/img/portrait_1001_1.png"));

        // from the camera: the photo it writes to the given file goes to the crop screen
        advance(1000);
        home.findViewById(R.id.org_user_image_view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相机拍摄
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent names an output file through EXTRA_OUTPUT, and the test writes the
        // photo there itself.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(picture().renameTo(photo));
        // The result carries no data, so the screen has to read the photo from the file it named.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // The crop screen receives that same file path.
        assertEquals(photo.getPath(), crop.intent.getStringExtra("input_image_path"));
    }

    @Test
    public void aFirstAvatarStaysWhenTheHeaderIsShownAgain() throws Exception {
        // Signs in a new third-party user, who starts with the default avatar.
        post("v3/oauth/login", "type=1&openid=first-avatar&name=新表友"); // a new user, with the default avatar
        HomeActivity home = mineTab();
        waitUntil(() -> MyApplication.currentUser != null && MyApplication.currentUser.is_default_avatar());
        advance(1000);
        newAvatarFromGallery(home);
        View header = home.findViewById(R.id.org_header_background);
        waitUntil(() -> showsTheNewAvatar(header));

        UserCenterFragment.refreshHeader(); // as each time the tab shows again
        // The header shows the new avatar again after the refresh and does not go back to the
        // default.
        waitUntil(() -> showsTheNewAvatar(header));
    }

    /** Picks the test picture from the gallery for the avatar, crops and saves it, and hands the crop back. */
    private static void newAvatarFromGallery(HomeActivity home) throws Exception {
        home.findViewById(R.id.org_user_image_view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 手机相册
        // Choosing the gallery starts an ACTION_PICK on external images for a result.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The pick's result points at the test picture's file.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop is asked for an output 200 px wide.
        assertEquals(200, crop.intent.getIntExtra("outputX", 0));
        CropImageActivity cropper = launch(crop.intent);
        waitUntil(() -> { // the picture loads while the progress dialog shows
            // Moves the clock on 100 ms before each check, so the image load can finish.
            advance(100);
            return !ShadowDialog.getLatestDialog().isShowing();
        });
        // Save finishes the crop screen, and its result is then handed back to home.
        cropper.findViewById(R.id.txtSave).performClick();
        assertTrue(cropper.isFinishing());
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The header's background is the test picture, blurred. */
    private static boolean showsTheNewAvatar(View header) {
        return header.getBackground() instanceof BitmapDrawable
                && TryOnCameraTest.near(((BitmapDrawable) header.getBackground()).getBitmap().getPixel(2, 2), 40, 110, 70);
    }

    @Test
    public void aGalleryPhotoWithNoFilePathAsksForAnotherPhoto() throws Exception {
        post("userApi/login", "username=13800138000&password=123456");
        HomeActivity home = mineTab();
        waitUntil(() -> MyApplication.loggedIn);
        advance(1000);
        home.findViewById(R.id.org_user_image_view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 手机相册
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        Robolectric.setupContentProvider(CloudPhotos.class, "cloud.photos");
        // Clears the starts recorded so far, so the null check below sees only what this result
        // starts.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.photos/1")));
        assertEquals("请重新选择照片", ShadowToast.getTextOfLatestToast());
        // No crop screen is started for a photo with no path.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    /** A gallery app whose photos are not files on the device: its rows have no DATA path. */
    public static class CloudPhotos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the columns the caller asked for and one row holding a single null;
            // addRow needs one value per column, so the query must ask for exactly one column.
            MatrixCursor photos = new MatrixCursor(projection);
            photos.addRow(new Object[] {null});
            return photos;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void eachRowNeedsALogin() throws Exception {
        HomeActivity home = mineTab();
        // The last entry is the shop row, which gates with a different from value.
        int[] rows = {R.id.org_section_follow, R.id.org_section_square, R.id.org_section_safe,
                R.id.org_section_setting, R.id.org_user_image_view, R.id.org_user_name_text, R.id.org_section_youzan};
        for (int i = 0; i < rows.length; i++) {
            advance(1000);
            home.findViewById(rows[i]).performClick();
            ShadowActivity.IntentForResult gate = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
            // Every row starts the login screen; the shop row sends center_youzan and the others
            // send center.
            assertEquals(i == rows.length - 1 ? "center_youzan" : "center", gate.intent.getStringExtra("from"));
        }
        // None of the taps signed anyone in.
        assertEquals("请点击登录", text(home, R.id.org_user_name_text));
    }

    @Test
    public void shopRowBindsThePhoneFirstThenOpensTheShop() throws Exception {
        post("userApi/login", "username=13800138000&password=123456"); // checktel 0
        HomeActivity home = mineTab();
        waitUntil(() -> MyApplication.loggedIn);
        advance(1000);
        home.findViewById(R.id.org_section_youzan).performClick();
        // The tap starts the phone-confirm screen for a result.
        ShadowActivity.IntentForResult bind = shadowOf(home).getNextStartedActivityForResult();
        // Takes the same start off the plain started-activity queue, so the later checks see only
        // later starts.
        shadowOf(home).getNextStartedActivity();
        ConfirmPhoneActivity confirm = launch(bind.intent);

        submit(confirm);
        // Submitting before asking for a code is refused.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.et_change_password_phone, "13800138000");
        advance(1000);
        confirm.findViewById(R.id.tv_change_password_phone_request).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code the server last sent from its sms log.
        String code = lastOf(server.state().getJSONArray("sms")).getString("code");
        // Types a code that cannot match: 222222 if the real code is 111111, and 111111 otherwise.
        type(confirm, R.id.et_change_password_number_t, code.equals("111111") ? "222222" : "111111");
        submit(confirm);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(confirm, R.id.et_change_password_number_t, code);
        submit(confirm);
        // The right code moves the screen on to its second step.
        waitUntil(() -> confirm.stepTwoLayout.getVisibility() == View.VISIBLE);
        type(confirm, R.id.et_change_password_number_o, "shop2016");
        submit(confirm);
        waitUntil(confirm::isFinishing);
        // Both the server and the app now mark user 1001's phone as bound.
        assertEquals("1", server.state().getJSONArray("users").getJSONObject(0).getString("checktel"));
        assertEquals("1", MyApplication.currentUser.getChecktel());

        // Handing the confirm screen's result back opens the shop with the server's shop links.
        shadowOf(home).receiveResult(bind.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals(YouZanShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("http://h5.shop.example/youzan/home",
                ((YouZanBean) shop.getSerializableExtra("youzanbean")).getLink().getHome());

        // bound now: the row asks the server for the shop account and opens the shop
        advance(1000);
        home.findViewById(R.id.org_section_youzan).performClick();
        Intent again = nextStarted(home);
        assertEquals(YouZanShopActivity.class.getName(), again.getComponent().getClassName());
        // The shop account now carries the bound phone number.
        assertEquals("13800138000", ((YouZanBean) again.getSerializableExtra("youzanbean")).getUser().getTelephone());
    }

    private static void submit(Activity screen) {
        // Moves the clock on a second and then taps the screen's right-hand button.
        advance(1000);
        screen.findViewById(R.id.sub_rightButtonLayout).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A photo in the gallery. */
    private static File picture() throws Exception {
        // A solid-colour bitmap, 400 by 300, which showsTheNewAvatar later recognises by its
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 110, 70)); // not the placeholder's colour
        // A temp file, so the camera step can rename it to the file the camera intent names.
        File file = File.createTempFile("gallery", ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value has no effect and the colour is kept exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
