/*
 * Robolectric tests of the share sheet on the product page and of the screenshot share screen.
 * Setup waits for a token and stores cityId 2. shareTo taps a share button, takes the
 * application's latest PopupWindow, checks that it is showing and taps one target in it, so each
 * call triggers one share. The first test walks every target, then the screenshot action and the
 * long-press save, with OldMediaStore registered as the media provider. The second opens the shot
 * share screen on an image file written by the test.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.util.UserPrefs;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H1 share sheet from the product page (share/info type 2), H4 screenshot share with its save. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        // cityId is set to 2 before any product page is opened.
        PreferencesUtils.putString("cityId", "2");
    }

    /** Opens the sheet and taps one of its targets; returns the sheet. */
    static View shareTo(android.app.Activity screen, int shareButton, int target) {
        screen.findViewById(shareButton).performClick();
        // The sheet is found as the application's latest popup window rather than through the
        // activity's views.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        View content = sheet.getContentView();
        content.findViewById(target).performClick();
        // The sheet's content view is returned so callers can inspect its targets after the tap.
        return content;
    }

    @Test
    public void everyTargetGoesThroughTheShareServiceAndTheScreenshotOpensShotShare() throws Exception {
        ProductDetailActivity screen = ProductDetailTest.open("10001");
        shareTo(screen, R.id.product_btn_share, R.id.close_layout2);
        // After the close_layout2 tap, shareInfo is awaited and must hold product 10001's title,
        // share URL and image path.
        waitUntil(() -> screen.shareInfo != null);
        assertEquals("浪琴 L2.628.4.78.3", screen.shareInfo.getTitle());
        assertEquals("http://h5.share.example/share/2/10001", screen.shareInfo.getUrl());
        assertTrue(screen.shareInfo.getImage().endsWith("/img/product_10001.png"));
        advance(1000);

        // Weibo, QQ and Qzone must each end with 分享失败; the toast is reset before each one so an
        // earlier 分享失败 cannot satisfy the wait.
        int[] failing = {R.id.share_to_weibo, R.id.share_to_qq, R.id.share_to_qzone};
        for (int target : failing) {
            ShadowToast.reset();
            shareTo(screen, R.id.product_btn_share, target);
            waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
            advance(1000);
        }
        shareTo(screen, R.id.product_btn_share, R.id.share_to_moments);
        // The WeChat and Instagram targets toast at once, without waiting, that the app must be
        // installed first.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        shareTo(screen, R.id.product_btn_share, R.id.share_to_wechat);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        shareTo(screen, R.id.product_btn_share, R.id.share_to_instagram);
        assertEquals("请先安装Instagram", ShadowToast.getTextOfLatestToast());
        // With a package named com.instagram.android installed in the shadow package manager, the
        // same tap no longer prompts for installation and instead ends in 分享失败.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        ShadowToast.reset();
        shareTo(screen, R.id.product_btn_share, R.id.share_to_instagram);
        waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        advance(1000);

        // H4: the sheet's screenshot action captures the page and opens the shot share
        shareTo(screen, R.id.product_btn_share, R.id.outside_layout);
        advance(500);
        Intent shot = nextStarted(screen);
        assertEquals(ShotShareActivity.class.getName(), shot.getComponent().getClassName());
        assertTrue(new File(shot.getStringExtra("path")).length() > 0);
        assertEquals("10001", shot.getStringExtra("productid"));

        ShotShareActivity shotShare = launch(shot);
        ImageView image = (ImageView) shotShare.findViewById(R.id.image_view);
        assertNotNull(image.getDrawable());
        View sheet = shareTo(shotShare, R.id.sub_rightButtonLayout, R.id.share_to_qq);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.share_to_qq).getVisibility());
        assertEquals(shot.getStringExtra("path"), shotShare.shareCheck.getImage()); // the image itself goes out
        waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        // long-press saves the shot to the app's image folder and registers it with the media store
        // (this host's media store, API 35, refuses the _data column the app writes: one of its time is used)
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new OldMediaStore());
        // The long press only asks; the dialog's positive button starts the save, awaited by its
        // success toast, after which exactly one file is in ttime/images under external storage.
        image.performLongClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "保存成功，请到相册查看".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "ttime/images").listFiles();
        assertEquals(1, saved.length);
    }

    /** A media store as the devices of the app's time had: it takes an image row with its file path. */
    static class OldMediaStore extends android.content.ContentProvider {
        /**
         * Every inserted row is kept in order, and insert returns the uri with the row count
         * appended, so the first insert gets id 1.
         */
        final java.util.List<android.content.ContentValues> rows = new java.util.ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            rows.add(values);
            return android.content.ContentUris.withAppendedId(uri, rows.size());
        }

        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            // Query, getType, delete and update do nothing: they return null or 0.
            return null;
        }

        public String getType(android.net.Uri uri) {
            return null;
        }

        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void shotShareWithoutShareTextAsksTheServer() throws Exception {
        // A 40 by 80 JPEG is written to the cache directory so the shot share screen has a real
        // image to load.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "detail_shot_image.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 80, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShotShareActivity.class);
        intent.putExtra("path", picture.getPath());
        intent.putExtra("productid", "10004");
        intent.putExtra("animition", false);
        ShotShareActivity shotShare = launch(intent);
        // The intent gives only the path and product 10004, so shareCheck is awaited and its title
        // must be the 欧米茄 model from the server.
        waitUntil(() -> shotShare.shareCheck != null);
        assertEquals("欧米茄 210.30.42.20.01.001", shotShare.shareCheck.getTitle());
    }
}
