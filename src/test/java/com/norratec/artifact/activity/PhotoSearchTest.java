/*
 * Drives photo search end to end: Search, then the camera screen, then the preview with its crop
 * box, then the result grid. DeviceCamera is a Camera shadow that supplies a back and a front
 * camera plus a JPEG built from a two-colour bitmap. Each screen passes its image on as a file
 * path in the "bitmap" extra, which the tests decode and measure. The camera state lives in static
 * fields (picture, denied, last), so each test calls install, which also clears denied. Native
 * graphics mode makes drawing, JPEG encoding and decoding yield real pixels for the colour checks.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.BrandAdapter2;
import com.norratec.artifact.adapter.IdentifyProductAdapter;
import com.norratec.artifact.bean.IdentifyProductItem;
import com.norratec.artifact.util.UserPrefs;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** C12 photo search camera, C13 its crop box, C14 the similar watches and the brand filter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoSearchTest.DeviceCamera.class)
public class PhotoSearchTest extends AppTestBase {

    /**
     * The device's cameras, as the host lacks them: the cameras a test adds (back 0, front 1) with
     * a torch, and the JPEG their sensor delivers. Without a camera open() gives null, without the
     * permission it throws, as on a device.
     */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * Empty until install, so a shot taken before it delivers zero bytes.
         */
        static byte[] picture = new byte[0];
        /**
         * When set, both open methods throw, as they do on a device without the permission.
         */
        static boolean denied;
        /**
         * The camera most recently opened, so tests can read the flash mode the screen actually
         * set on it.
         */
        static Camera last;
        /**
         * The Camera object this shadow belongs to; it is handed back to the JPEG callback.
         */
        @RealObject Camera real;

        /** A back and a front camera whose shots are the picture; permission granted. */
        static void install(Bitmap shot) {
            // Id 0 gets facing 0 (back) with orientation 90, and id 1 gets facing 1 (front) with
            // 270; facing equals the id because those constants are 0 and 1.
            for (int id = 0; id < 2; id++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                info.facing = id;
                info.orientation = id == 0 ? 90 : 270;
                ShadowCamera.addCameraInfo(id, info);
            }
            // The bitmap is compressed once here, so every shot returns the same bytes until the
            // next install.
            picture = jpeg(shot);
            denied = false;
        }

        @Implementation
        protected static Camera open() {
            // With permission and no cameras it returns null. In every other case it calls
            // open(0), which throws if denied is set or no camera exists.
            return !denied && Camera.getNumberOfCameras() == 0 ? null : open(0);
        }

        @Implementation
        protected static Camera open(int id) {
            // For example, open(1) throws when only camera 0 is registered.
            if (denied || id >= Camera.getNumberOfCameras()) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            last = ShadowCamera.open(id);
            Camera.Parameters params = last.getParameters();
            // getSupportedFlashModes reads the comma list under "flash-mode-values". Torch is
            // added only when that list lacks it, so the screen's flash cycle can reach torch.
            if (!params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                params.set("flash-mode-values", "off,auto,on,torch");
            }
            return last;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are never called. Only the JPEG callback is called,
            // synchronously, with the installed picture.
            if (jpeg != null) {
                jpeg.onPictureTaken(picture, real);
            }
        }
    }

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    /** A w x h picture: the left half one colour, the right half another. */
    static Bitmap picture(int w, int h, int left, int right) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(left);
        // The split is at w/2: for a width of 480, the left colour covers x 0 to 239 and the right
        // colour covers 240 to 479.
        canvas.drawRect(0, 0, w / 2f, h, paint);
        paint.setColor(right);
        canvas.drawRect(w / 2f, 0, w, h, paint);
        return bmp;
    }

    static byte[] jpeg(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG is lossy even at quality 95, which is why the crop checks compare colour channels
        // against thresholds rather than exact values.
        bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first in child order. It returns the first view of the type whose text equals
        // text, or the first of that type when text is null. A view of the right type with other
        // text is passed over, and its children are still searched.
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The grid under root whose adapter is of the given type. */
    static GridView grid(View root, Class<?> adapter) {
        // The same search, matched on the adapter's class; this tells the product grid from the
        // brand grid inside the same drop-down menu.
        if (root instanceof GridView && adapter.isInstance(((GridView) root).getAdapter())) {
            return (GridView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.titleView)).getText().toString();
    }

    /** Opens the photo search camera from Search and shoots; returns the preview screen's intent. */
    private Intent shoot() throws Exception {
        // Each call opens a new Search screen; install must already have run, or no camera screen
        // starts.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search_layout).performClick();
        CameraIdentifyActivity camera = launch(nextStarted(search));
        advance(100);
        camera.findViewById(R.id.camera_capture_button).performClick();
        return nextStarted(camera);
    }

    private static void drag(View v, float dx, float dy) {
        // One drag from (100,100) by dx and dy: down, move and up 10 ms apart, all sharing down
        // time t.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void shootCropAndFindSimilarWatchesThenFilterByBrand() throws Exception {
        DeviceCamera.install(picture(480, 640, 0xFF203C80, 0xFF203C80));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search_layout).performClick();
        CameraIdentifyActivity camera = launch(nextStarted(search));
        advance(100);
        // flash: off → torch → auto → off; switch to the front camera and back
        camera.findViewById(R.id.params_flashLayout).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, DeviceCamera.last.getParameters().getFlashMode());
        camera.findViewById(R.id.params_flashLayout).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, DeviceCamera.last.getParameters().getFlashMode());
        camera.findViewById(R.id.params_switchCameraLayout).performClick();
        // Each switch reopens a camera, first the front one (1), then the back one (0).
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        camera.findViewById(R.id.params_switchCameraLayout).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        advance(1000);
        camera.findViewById(R.id.frame_image).performClick(); // the framing box: 5/6 → 4/6 of the width
        camera.findViewById(R.id.camera_capture_button).performClick();
        Intent toPreview = nextStarted(camera);
        // The preview Intent carries type 1 and a file path for the shot.
        assertEquals(1, toPreview.getIntExtra("type", 0));
        Bitmap shot = BitmapFactory.decodeFile(toPreview.getStringExtra("bitmap"));
        assertEquals(480, shot.getWidth());
        // The 480x640 photo reaches the preview as a 480x480 square, one side the width.
        assertEquals(480, shot.getHeight());

        IdentifyPreviewActivity preview = launch(toPreview);
        advance(100);
        preview.findViewById(R.id.sub_rightButtonLayout).performClick();
        Intent toResult = nextStarted(preview);
        Bitmap cropped = BitmapFactory.decodeFile(toResult.getStringExtra("bitmap"));
        // The crop is square and smaller than the 480-pixel shot.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(cropped.getWidth() < 480);

        IdentifyResultActivity result = launch(toResult);
        // The title starts with 找到 only once the search reply has arrived; the exact count is read
        // after this wait.
        waitUntil(() -> title(result).startsWith("找到"));
        assertEquals("找到3个相似款", title(result));
        GridView products = grid(result.dropDownMenu, IdentifyProductAdapter.class);
        assertEquals(3, products.getAdapter().getCount());
        // The server keeps the search under id 1 with the same 3 products the grid shows.
        assertEquals(3, server.state().getJSONObject("identify_searches").getJSONObject("1").getJSONArray("products").size());

        // brand filter: 欧米茄 leaves one watch; its tile opens that product
        find(result.dropDownMenu, TextView.class, "品牌").performClick();
        GridView brands = grid(result.dropDownMenu, BrandAdapter2.class);
        assertEquals("欧米茄", ((com.norratec.artifact.bean.BrandBean) brands.getAdapter().getItem(2)).getBrand_name());
        // performItemClick(null, position, id) picks brand 2 with its id equal to its position.
        brands.performItemClick(null, 2, 2);
        waitUntil(() -> "找到1个相似款".equals(title(result)));
        assertEquals(1, products.getAdapter().getCount());
        assertTrue(products.isShown());
        products.performItemClick(null, 0, 0);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10004", detail.getStringExtra("id"));

        // 试戴 mode keeps the watches one can try on (欧米茄 10004, 浪琴 10002); 浪琴 then keeps to both
        brands.performItemClick(null, 0, 0);
        waitUntil(() -> "找到3个相似款".equals(title(result)));
        ((View) find(result.dropDownMenu, TextView.class, "试戴").getParent()).performClick();
        // Clicking brandModeLayout applies the chosen mode and reruns the filter.
        result.findViewById(R.id.brandModeLayout).performClick();
        waitUntil(() -> "找到2个相似款".equals(title(result)));
        assertEquals("10004", ((IdentifyProductItem) products.getAdapter().getItem(0)).getProduct_id());
        assertEquals("10002", ((IdentifyProductItem) products.getAdapter().getItem(1)).getProduct_id());
        brands.performItemClick(null, 1, 1);
        waitUntil(() -> "找到1个相似款".equals(title(result)));
        assertEquals("10002", ((IdentifyProductItem) products.getAdapter().getItem(0)).getProduct_id());
        // Saves an image of the result screen in try-on mode under that name.
        screenshot(result, "photo_search_try_on");
    }

    @Test
    public void withoutCameraOrItsPermissionSearchOnlySaysSo() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search_layout).performClick();
        // No camera was installed here, so open() gives null and Search starts nothing, showing
        // only the permission toast.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("没有相机权限，请开启", ShadowToast.getTextOfLatestToast());

        DeviceCamera.install(picture(480, 640, Color.WHITE, Color.WHITE));
        // With denied set, open throws; Search must still start nothing.
        DeviceCamera.denied = true;
        advance(1000);
        search.findViewById(R.id.search_layout).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        DeviceCamera.denied = false;
        advance(1000);
        search.findViewById(R.id.search_layout).performClick();
        // Once the permission is back, the same click opens the camera screen.
        assertEquals(CameraIdentifyActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCropBoxDraggedPastTheEdgeStaysOnThePhoto() throws Exception {
        // Left half white, right half 0xFF203C80, whose red channel is 0x20 (32): white reads
        // above 200 in red, blue below 100.
        DeviceCamera.install(picture(480, 640, Color.WHITE, 0xFF203C80));
        IdentifyPreviewActivity preview = launch(shoot());
        advance(100);
        // A drag of 1000 by 1000 pushes the box past the photo's bottom-right corner; the crop
        // must still lie inside the photo.
        drag(preview.findViewById(R.id.preview_image), 1000, 1000);
        preview.findViewById(R.id.sub_rightButtonLayout).performClick();
        Bitmap cropped = BitmapFactory.decodeFile(nextStarted(preview).getStringExtra("bitmap"));
        int side = cropped.getWidth();
        // the box ends at the photo's right edge: mostly the blue half, a strip of the white one
        assertTrue(side < 480 && side == cropped.getHeight());
        // With the box ending at photo x 479, crop column c is photo x 480 - side + c. side-1 maps
        // to 479 (blue), side-231 to 249 (blue) and side-251 to 229 (white). So the colour edge at
        // 240 falls within 10 pixels of where expected, which needs side above 251.
        assertTrue(Color.red(cropped.getPixel(side - 1, side / 2)) < 100);
        assertTrue(Color.red(cropped.getPixel(side - 1 - 240 + 10, side / 2)) < 100);
        assertTrue(Color.red(cropped.getPixel(side - 1 - 240 - 10, side / 2)) > 200);
    }

    @Test
    public void aCropBoxDraggedPastTheEdgeIsLaidOutWhereItWasLetGo() throws Exception {
        DeviceCamera.install(picture(480, 640, Color.WHITE, 0xFF203C80));
        IdentifyPreviewActivity preview = launch(shoot());
        advance(100);
        View box = preview.findViewById(R.id.preview_image);
        drag(box, 1000, 1000);
        advance(100);
        // After layout the box's right and bottom edges must match the screen's cropWidth and
        // cropHeight: it is drawn at the limit it was clamped to.
        assertEquals(preview.cropWidth, box.getRight());
        assertEquals(preview.cropHeight, box.getBottom());
    }

    @Test
    public void aPhotoLikeNoWatchFindsNothing() throws Exception {
        // A solid red photo: the search must finish with no products, the zero-count title, the
        // empty message and emptyLayout2 shown.
        DeviceCamera.install(picture(480, 640, Color.RED, Color.RED));
        IdentifyPreviewActivity preview = launch(shoot());
        advance(100);
        preview.findViewById(R.id.sub_rightButtonLayout).performClick();
        IdentifyResultActivity result = launch(nextStarted(preview));
        waitUntil(() -> title(result).startsWith("找到"));
        assertEquals("找到0个相似款", title(result));
        assertEquals("哎呦，没找到相似款", ((TextView) result.findViewById(R.id.title)).getText().toString());
        assertTrue(result.findViewById(R.id.emptyLayout2).isShown());
    }
}
