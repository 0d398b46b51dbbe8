/*
 * Drives the poster editor under Robolectric with a generated solid-colour PNG as the try-on
 * photo. It clicks the watermark and filter lists, then checks the save in three places: the share
 * Intent that is started, the last entry of the fake server's try_photos, and the gallery file
 * that the shadow content resolver captures. galleryFile has to run before the save so that the
 * resolver already has an output stream for the insert. The share screen is then launched from the
 * captured Intent, and its icon is compared pixel by pixel with the gallery image.
 */
package com.norratec.artifact.activity;

import static com.norratec.artifact.activity.OldChooseWatchTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.utils.UserUtils;
import com.norratec.artifact.view.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D6 old poster editor: watermarks and filters, save to the gallery and wearTry/save, then the share screen. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest extends AppTestBase {

    /** Where the media store (a content provider the host lacks) writes the gallery's first new image. */
    static File galleryFile() throws Exception {
        // The file lives in the app's cache dir, so nothing outside the test sandbox is touched.
        File file = new File(app().getCacheDir(), "gallery_1.jpg");
        // Only a write to the content URI ending in "1" reaches this stream, so the length check
        // after saving depends on the insert getting that id.
        shadowOf(app().getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new FileOutputStream(file));
        return file;
    }

    @Before
    public void waitForToken() throws Exception {
        // Each test starts only once UserUtils reports a non-empty token.
        waitUntil(() -> !"".equals(UserUtils.getToken()));
    }

    /** The photo the try-on camera hands on, as a file. */
    static String photo() throws Exception {
        // A 120 by 120 bitmap filled with rgb(90, 120, 150) gives the poster a known, uniform base
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 120, 150));
        // The same file name is used on every call, so each call overwrites the previous photo.
        File file = new File(app().getCacheDir(), "try.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The activity receives the path under the "bitmap" extra, not the pixels themselves.
        return file.getAbsolutePath();
    }

    @Test
    public void posterWithAWatermarkIsSavedToTheGalleryAndTheServerThenShared() throws Exception {
        File gallery = galleryFile();
        PosterActivity poster = launch(new Intent(app(), PosterActivity.class).putExtra("bitmap", photo()).putExtra("proBean", "10004"));
        HorizontalListView marks = (HorizontalListView) poster.findViewById(R.id.image_listview);
        waitUntil(() -> marks.getAdapter().getCount() == 3); // the product's own mark goes on the photo; three others to pick
        poster.findViewById(R.id.btn_watermark).performClick();
        assertEquals(View.VISIBLE, marks.getVisibility());
        poster.findViewById(R.id.make_image).performClick(); // show the product's mark
        // Position 1 with a null view picks the second of the three marks.
        marks.performItemClick(null, 1, 1);
        HorizontalListView filters = (HorizontalListView) poster.findViewById(R.id.filter_listview);
        // Position 2 applies the third filter on top of the chosen mark.
        filters.performItemClick(null, 2, 2);

        poster.findViewById(R.id.rl_save).performClick();
        Intent share = nextStarted(poster);
        assertEquals(CameraShareActivity.class.getName(), share.getComponent().getClassName());
        // The share Intent must carry type 6 and the same product id, and the poster must be
        // closing.
        assertEquals(6, share.getIntExtra("type", 0));
        assertEquals("10004", share.getStringExtra("proBean"));
        assertTrue(poster.isFinishing());

        JSONArray photos = server.state().getJSONArray("try_photos");
        // The newest try_photos entry is taken as the one this save produced, and its id must
        // equal the id handed to the share screen.
        JSONObject saved = photos.getJSONObject(photos.size() - 1);
        assertEquals(share.getStringExtra("id"), saved.getString("id"));
        assertEquals("10004", saved.getString("product_id"));
        assertEquals("2", saved.getString("device"));
        // Only the leading "{x:" of product_pin is checked, not its values.
        assertTrue(saved.getString("product_pin").startsWith("{x:"));
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // The last broadcast must be the media-scanner request for the saved .jpg.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath().endsWith(".jpg"));
        // A non-empty gallery file shows that the bitmap was written through the registered
        // stream.
        assertTrue(gallery.length() > 0);

        CameraShareActivity shared = launch(share); // it shows the saved poster itself, named by its watch
        ImageView icon = (ImageView) shared.findViewById(R.id.try_icon);
        waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
        // Pixel (2, 2) near the corner is compared through TryOnCameraTest.near rather than with
        // equality, since the gallery copy is a lossy JPEG.
        int corner = BitmapFactory.decodeFile(gallery.getPath()).getPixel(2, 2);
        assertTrue(TryOnCameraTest.near(((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(2, 2),
                Color.red(corner), Color.green(corner), Color.blue(corner)));
        // The title is the brand and model that the fake server holds for product 10004.
        assertEquals("欧米茄 210.30.42.20.01.001", CameraShareTest.text(shared, R.id.et_title));
    }

    @Test
    public void theFirstWatermarkShowsOnTheFirstTap() throws Exception {
        PosterActivity poster = launch(new Intent(app(), PosterActivity.class).putExtra("bitmap", photo()).putExtra("proBean", "10004"));
        HorizontalListView marks = (HorizontalListView) poster.findViewById(R.id.image_listview);
        waitUntil(() -> marks.getAdapter().getCount() == 3);
        // Here the first mark is tapped straight away, without the watermark button or make_image
        // being pressed first.
        marks.performItemClick(null, 0, 0);
        android.view.ViewGroup watch = (android.view.ViewGroup) poster.findViewById(R.id.layout_watcha);
        // The tap counts as shown once layout_watcha has exactly one child view.
        waitUntil(() -> watch.getChildCount() == 1);
    }
}
