/*
 * Drives the two in-app cameras end to end under Robolectric with native graphics, so saved photos
 * can be decoded and their pixels checked. Each test installs a fake camera picture through
 * PhotoSearchTest.DeviceCamera, launches a camera screen and presses its shutter or gallery
 * controls. It then follows the intents the camera starts to the beautify editor, asserting on
 * their extras and on the bitmap file named by the "bitmap" extra. galleryPhoto writes photos to a
 * "gallery" folder in the cache directory, DeviceGallery serves them back once it is registered
 * under the media store authority, and crop runs the cropper and returns its result to the camera.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.SeekBar;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.FilterHorizontalListView;
import com.norratec.artifact.view.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D1 the product try-on camera, D2 the free camera, each shooting or taking a gallery photo through the crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoSearchTest.DeviceCamera.class)
public class TryOnCameraTest extends AppTestBase {

    /** The device's photo gallery: the images a test puts in it, newest first. */
    public static class DeviceGallery extends ContentProvider {
        /**
         * Builds one row per file in the cache "gallery" folder, with ids counted up from 1 in the
         * order listFiles returns them and the file path in "_data"; galleryPhoto must have
         * created the folder before any query reaches this.
         */
        static final MatrixCursor photos() {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            int id = 1;
            for (File f : new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery").listFiles()) {
                cursor.addRow(new Object[] {id++, f.getAbsolutePath()});
            }
            return cursor;
        }

        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets the same folder listing whatever its URI, projection, selection or
         * order, so the camera's strip sees exactly the files galleryPhoto wrote.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return photos();
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each test starts only once a token is stored, and with city id "2" in preferences.
     */
    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        PreferencesUtils.putString("cityId", "2");
    }

    /** Saves a picture in the gallery folder; returns its file. */
    static File galleryPhoto(Bitmap bmp) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        dir.mkdirs();
        // The file name is fixed, so a second call overwrites the first photo and the folder holds
        // one file; the gallery strip test counts on that single entry.
        File file = new File(dir, "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(PhotoSearchTest.jpeg(bmp));
        out.close();
        return file;
    }

    /** Runs the crop screen the camera opened, saving its box, and hands its answer back. */
    static Intent crop(Activity camera) throws Exception {
        // The intent the camera started is the cropper's; launching it directly and later passing
        // the same intent to receiveResult lets the camera match the reply to its own request.
        Intent toCrop = nextStarted(camera);
        CropImageActivity cropper = launch(toCrop);
        // Polls in 100 ms steps until the cropper's latest dialog has closed, so save is pressed
        // only after loading has finished.
        waitUntil(() -> {
            advance(100);
            return !ShadowDialog.getLatestDialog().isShowing();
        });
        cropper.findViewById(R.id.txtSave).performClick();
        Intent answer = shadowOf(cropper).getResultIntent();
        // Delivers the cropper's result as RESULT_OK, which lets the camera go on to start the
        // editor; the answer is returned so the caller can compare its out_image_path with the
        // editor's input.
        shadowOf(camera).receiveResult(toCrop, Activity.RESULT_OK, answer);
        return answer;
    }

    /**
     * True when red, green and blue each lie strictly within 20 of the target, with alpha ignored;
     * for example a pixel (230, 200, 150) matches (214, 192, 152) with differences 16, 8 and 2,
     * while 234 in red would not.
     */
    static boolean near(int pixel, int r, int g, int b) {
        return Math.abs(Color.red(pixel) - r) < 20 && Math.abs(Color.green(pixel) - g) < 20 && Math.abs(Color.blue(pixel) - b) < 20;
    }

    @Test
    public void productTryOnShootsAdjustsAndSavesTheSquareComposite() throws Exception {
        // A one-colour 480 x 640 frame, so any pixel outside the watch overlay must show that
        // colour.
        PhotoSearchTest.DeviceCamera.install(PhotoSearchTest.picture(480, 640, 0xFF203C80, 0xFF203C80));
        ProductDetailActivity product = ProductDetailTest.open("10004");
        advance(1000);
        product.findViewById(R.id.product_btn_try).performClick();
        CameraFullActivity camera = launch(shadowOf(product).getNextStartedActivity());
        waitUntil(() -> camera.tryImageButton != null); // the watch picture from Trywatchimg/Pngimg

        advance(1000);
        camera.findViewById(R.id.camera_button).performClick();
        // Shooting shows the result layout that holds the adjustment bars.
        assertTrue(camera.findViewById(R.id.result_layout).isShown());
        ((SeekBar) camera.findViewById(R.id.exposure_seekbar)).setProgress(80); // brighter watch: +30
        ((SeekBar) camera.findViewById(R.id.sharpness_seekbar)).setProgress(20);
        camera.findViewById(R.id.sub_rightButtonLayout).performClick();
        // The right button hands the composite to the product editor along with the product id and
        // the referrer "013".
        Intent beautify = nextStarted(camera);
        assertEquals(BeautifyImageActivity.class.getName(), beautify.getComponent().getClassName());
        assertEquals("10004", beautify.getStringExtra("productid"));
        assertEquals("013", beautify.getStringExtra("referrer"));

        // the photo, square and screen-wide, with the watch (server picture B8A27A, +30) in the middle
        Bitmap saved = BitmapFactory.decodeFile(beautify.getStringExtra("bitmap"));
        int side = saved.getWidth();
        // The composite is a square as wide as the camera's screen, whatever the 480 x 640 source.
        assertEquals(camera.screenWidth, side);
        assertEquals(side, saved.getHeight());
        // With channels B8, A2 and 7A each raised by 30, the centre must be near (214, 192, 152);
        // the corner at (2, 2) keeps the camera frame's colour, so only the middle carries the
        // watch.
        assertTrue(near(saved.getPixel(side / 2, side / 2), 0xB8 + 30, 0xA2 + 30, 0x7A + 30));
        assertTrue(near(saved.getPixel(2, 2), 0x20, 0x3C, 0x80));
    }

    @Test
    public void tryOnOfAWatchWithoutPictureOrUnknownSaysSo() throws Exception {
        PhotoSearchTest.DeviceCamera.install(PhotoSearchTest.picture(480, 640, Color.WHITE, Color.WHITE));
        // Product 10003 exists but has no try-on picture, so the screen shows its toast and stays
        // open.
        CameraFullActivity noPicture = launch(new Intent(RuntimeEnvironment.getApplication(), CameraFullActivity.class)
                .putExtra("bean", "10003"));
        waitUntil(() -> "暂无试戴照片，请您重新选择款式".equals(ShadowToast.getTextOfLatestToast()));
        noPicture.findViewById(R.id.gallery_list).performClick(); // nothing to try on: no gallery either
        assertEquals(null, shadowOf(noPicture).getNextStartedActivity());

        // An id the server does not know makes the screen toast and finish itself, so the test
        // waits on isFinishing before reading the toast.
        CameraFullActivity unknown = launch(new Intent(RuntimeEnvironment.getApplication(), CameraFullActivity.class)
                .putExtra("bean", "99999"));
        waitUntil(unknown::isFinishing);
        assertEquals("表款不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tryOnGalleryPickThatGivesNoFileSaysSo() throws Exception {
        PhotoSearchTest.DeviceCamera.install(PhotoSearchTest.picture(480, 640, Color.WHITE, Color.WHITE));
        CameraFullActivity camera = launch(new Intent(RuntimeEnvironment.getApplication(), CameraFullActivity.class)
                .putExtra("bean", "10004"));
        waitUntil(() -> camera.tryImageButton != null);
        // No DeviceGallery is registered in this test, so the picked URI resolves to no file and
        // the camera shows its read-failure toast.
        camera.findViewById(R.id.gallery_list).performClick();
        Intent picker = shadowOf(camera).getNextStartedActivity();
        // a picked item the media store has no row for
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("读取图片失败了哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeCameraFromHomeShootsAndTakesGalleryPhotosThroughTheCrop() throws Exception {
        // The shot shows white on the left and the second colour on the right, which the checks at
        // x 10 and 470 tell apart.
        PhotoSearchTest.DeviceCamera.install(PhotoSearchTest.picture(480, 640, Color.WHITE, 0xFF203C80));
        galleryPhoto(PhotoSearchTest.picture(600, 400, Color.RED, Color.BLUE));
        // Registering the provider under the media store authority routes the camera's gallery
        // queries to DeviceGallery.
        Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
        PreferencesUtils.putBoolean("guide", true); // a later start: the launcher opens home
        PreferencesUtils.putBoolean("isfirstintoappgudied", true);
        HomeActivity home = launch(openedByLauncher(null));
        advance(1000);
        home.findViewById(R.id.main_tab_camera_container).performClick();
        CameraFullActivity2 camera = launch(nextStarted(home));
        advance(100);

        camera.findViewById(R.id.shutterButton).performClick();
        Intent beautify = nextStarted(camera);
        assertEquals(BeautifyImageActivity2.class.getName(), beautify.getComponent().getClassName());
        Bitmap shot = BitmapFactory.decodeFile(beautify.getStringExtra("bitmap"));
        // The 480 x 640 frame comes out as a 480 x 480 square.
        assertEquals(480, shot.getWidth());
        assertEquals(480, shot.getHeight());
        assertTrue(near(shot.getPixel(10, 240), 255, 255, 255));
        assertTrue(near(shot.getPixel(470, 240), 0x20, 0x3C, 0x80));

        // the newest gallery photo in the strip → crop (1:1, 800 x 800) → the editor
        FilterHorizontalListView strip = (FilterHorizontalListView) camera.findViewById(R.id.horizontal_list_camera);
        // One photo in the folder gives one strip entry; the wait also covers the adapter being
        // set only after loading.
        waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 1);
        advance(1000);
        strip.performItemClick(null, 0, 0);
        Intent cropped = crop(camera);
        Intent fromGallery = nextStarted(camera);
        // The editor opens on the very file the cropper wrote.
        assertEquals(cropped.getStringExtra("out_image_path"), fromGallery.getStringExtra("bitmap"));
        Bitmap square = BitmapFactory.decodeFile(fromGallery.getStringExtra("bitmap"));
        assertEquals(800, square.getWidth());
        assertEquals(800, square.getHeight());
        // The 600 x 400 source is cropped to an 800 x 800 square: its left edge must not be blue
        // and its right edge must be.
        assertFalse(near(square.getPixel(10, 400), 0, 0, 255));
        assertTrue(near(square.getPixel(790, 400), 0, 0, 255));
    }

    @Test
    public void homeWithoutACameraSaysSoAndTheSquaresStyleCameraHandsItsSquareOn() throws Exception {
        PreferencesUtils.putBoolean("guide", true);
        PreferencesUtils.putBoolean("isfirstintoappgudied", true);
        HomeActivity home = launch(openedByLauncher(null));
        advance(1000);
        // With no camera picture installed in this test, the camera tab shows the permission toast
        // and starts nothing.
        home.findViewById(R.id.main_tab_camera_container).performClick();
        assertEquals("没有权限，请开启相机权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // the feed list's "style" button: the camera for posting into that square
        PhotoSearchTest.DeviceCamera.install(PhotoSearchTest.picture(480, 640, Color.WHITE, Color.WHITE));
        SendSquareIntentBean square = new SendSquareIntentBean();
        square.setDataId("2");
        // The square bean carries data id "2", which must come through unchanged in the editor
        // intent's "sendsquare" extra.
        CameraFullActivity2 camera = launch(new Intent(RuntimeEnvironment.getApplication(), CameraFullActivity2.class)
                .putExtra("animition", false).putExtra("sendsquare", square));
        advance(100);
        camera.findViewById(R.id.shutterButton).performClick();
        Intent beautify = nextStarted(camera);
        assertEquals("2", ((SendSquareIntentBean) beautify.getSerializableExtra("sendsquare")).getDataId());
    }
}
