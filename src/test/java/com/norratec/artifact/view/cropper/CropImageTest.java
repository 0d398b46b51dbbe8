/*
 * Crop-screen tests under native graphics, so bitmaps are really drawn, encoded and decoded. One
 * runs a gallery photo from the try-on camera through the crop screen, rotated and saved as an 800
 * by 800 square, then composited for the beautify screen. Another crops a 1:1 box dragged past the
 * picture's edge and saved at 200 by 200; the last opens the screen with no input. photo writes a
 * 600 by 400 JPEG, red on the left half and blue on the right; red and blue judge pixels with room
 * for JPEG error. loaded launches the crop screen and waits for its latest dialog to close.
 */
package com.norratec.artifact.view.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.BeautifyImageActivity;
import com.norratec.artifact.activity.CameraFullActivity;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.UserPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D10 the crop screen: input path, aspect, output size, rotation, out_image_path back to the caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        // Runs before every test, so the token is set and cityId is stored as "2" before any
        // screen opens.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        PreferencesUtils.putString("cityId", "2");
    }

    /** A 600 x 400 photo in the gallery: the left half red, the right half blue. */
    static File photo() throws Exception {
        // 600 wide and 400 high, so a square box fits the height and covers two thirds of the
        // width.
        Bitmap bmp = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Red fills x 0 to 300 and blue x 300 to 600, so any crop's mix of colors shows where it
        // was taken.
        canvas.drawRect(0, 0, 300, 400, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(300, 0, 600, 400, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // Always the same file in the cache dir, overwritten on each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(jpeg.toByteArray());
        out.close();
        return file;
    }

    static CropImageActivity loaded(Intent intent) throws Exception {
        CropImageActivity cropper = launch(intent);
        // Each poll advances 100 ms before checking, so the loading work can finish; a dialog must
        // have been shown by then, or getLatestDialog is null and the check throws.
        waitUntil(() -> {
            advance(100);
            return !ShadowDialog.getLatestDialog().isShowing();
        });
        return cropper;
    }

    static boolean red(int pixel) {
        // JPEG smears colors, so limits are loose: (250, 0, 10) counts as red, while a seam pixel
        // such as (128, 0, 128) is neither.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    static boolean blue(int pixel) {
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
    }

    @Test
    public void aGalleryPhotoForTheTryOnIsTurnedCroppedAndComposited() throws Exception {
        ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        // the try-on camera as ProductDetail's try button opens it
        CameraFullActivity camera = launch(new Intent(RuntimeEnvironment.getApplication(), CameraFullActivity.class)
                .putExtra("animition", false).putExtra("bean", "10001"));
        // Waits until the camera's image container holds more than two children, the point at
        // which the gallery button is used.
        waitUntil(() -> camera.findViewById(R.id.image_container) instanceof android.view.ViewGroup
                && ((android.view.ViewGroup) camera.findViewById(R.id.image_container)).getChildCount() > 2);

        camera.findViewById(R.id.gallery_list).performClick();
        // The gallery button must ask for a picture with ACTION_PICK and wait for a result.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Clears the queue, since the pick was queued as well; otherwise the next read returns the
        // pick and not the crop intent.
        shadowOf(camera).clearNextStartedActivities();
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));

        Intent toCrop = shadowOf(camera).getNextStartedActivity();
        // The camera tells the crop screen to write to temp_image under the app's root dir.
        assertEquals(new File(AppConstants.rootDir, "temp_image").getAbsolutePath(), toCrop.getStringExtra("out_image_path"));
        CropImageActivity cropper = loaded(toCrop);
        // A right turn brings the left half to the top: the picture becomes 400 wide and 600 high,
        // red above and blue below.
        cropper.findViewById(R.id.rotateRight).performClick(); // red half on top now
        cropper.findViewById(R.id.txtSave).performClick();
        assertTrue(cropper.isFinishing());
        Intent answer = shadowOf(cropper).getResultIntent();
        Bitmap square = BitmapFactory.decodeFile(answer.getStringExtra("out_image_path"));
        // The try-on crop comes back as an 800 by 800 square.
        assertEquals(800, square.getWidth());
        assertEquals(800, square.getHeight());
        // Red near the top middle and blue near the bottom middle prove the turn happened before
        // the crop.
        assertTrue(red(square.getPixel(400, 10)));
        assertTrue(blue(square.getPixel(400, 790)));

        // Handing the crop's answer back makes the camera show its result layout.
        shadowOf(camera).receiveResult(toCrop, Activity.RESULT_OK, answer);
        waitUntil(() -> camera.findViewById(R.id.result_layout).isShown());
        camera.findViewById(R.id.sub_rightButtonLayout).performClick();
        Intent beautify = nextStarted(camera);
        assertEquals(BeautifyImageActivity.class.getName(), beautify.getComponent().getClassName());
        Bitmap composite = BitmapFactory.decodeFile(beautify.getStringExtra("bitmap"));
        // The composite passed to beautify is square, and keeps red at the top left and blue at
        // the bottom left.
        assertEquals(composite.getWidth(), composite.getHeight());
        assertTrue(red(composite.getPixel(2, 2)));
        assertTrue(blue(composite.getPixel(2, composite.getHeight() - 3)));
    }

    @Test
    public void theBoxStaysOnThePictureAndTheOutputHasTheAskedSize() throws Exception {
        // Creates the root dir, since the output path below lies inside it.
        new File(AppConstants.rootDir).mkdirs();
        Intent avatar = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class) // as UserCenter asks
                .putExtra("input_image_path", photo().getAbsolutePath())
                .putExtra("out_image_path", new File(AppConstants.rootDir, "temp").getAbsolutePath())
                .putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("outputX", 200).putExtra("outputY", 200)
                .putExtra("scale", true);
        CropImageActivity cropper = loaded(avatar);
        View box = cropper.findViewById(R.id.cropImageView);
        // The drag starts at the view's center, where it grips the box rather than a corner.
        float x = box.getWidth() / 2f;
        float y = box.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving 2000 px right and down goes far past the picture, so the box is expected to stop
        // at its edge.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 2000, y + 2000, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 2000, y + 2000, 0));
        cropper.findViewById(R.id.txtSave).performClick();
        Bitmap out = BitmapFactory.decodeFile(shadowOf(cropper).getResultIntent().getStringExtra("out_image_path"));
        // outputX and outputY of 200 set the saved size whatever the box's size on screen.
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        // the box (2/3 of the width) stopped at the right edge: a quarter red, the rest blue
        assertTrue(red(out.getPixel(40, 100)));
        assertTrue(blue(out.getPixel(60, 100)));
        assertTrue(blue(out.getPixel(196, 100)));
    }

    @Test
    public void withoutAPictureItSaysSoAndOnlyCancelCloses() throws Exception {
        // No extras at all: no input path and no output path.
        CropImageActivity cropper = loaded(new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class));
        // Without a picture the screen says the load failed.
        assertEquals("图片加载失败！", ShadowToast.getTextOfLatestToast());
        cropper.findViewById(R.id.txtSave).performClick();
        // Save does nothing then, and the screen stays open.
        assertFalse(cropper.isFinishing());
        cropper.findViewById(R.id.txtDiscard).performClick();
        assertTrue(cropper.isFinishing());
        // Only discard closes it, with RESULT_CANCELED and no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        assertNull(shadowOf(cropper).getResultIntent());
    }
}
