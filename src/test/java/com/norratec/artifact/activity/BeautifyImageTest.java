/*
 * Tests the first photo editor: the filtered camera photo gets a poster sticker, the combined
 * image is uploaded, and AddCard opens. fromCamera builds the Intent the camera screen would send,
 * with a solid 240×240 photo saved to storage. The second editor's tests reuse it too. The test
 * loads posters and filters, applies one of each and continues. It then checks what AddCard
 * receives, what the server stored and the size of the image the server serves back.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.UpLoadImageBean;
import com.norratec.artifact.util.ImageUtils2;
import com.norratec.artifact.util.UserPrefs;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** D3: the try-on camera's photo → stickers and filters → the combined photo uploaded → AddCard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautifyImageTest extends AppTestBase {

    /** What CameraFullActivity hands on after a shot: the saved square photo (CameraSaveTask, CameraFullHandler). */
    static Intent fromCamera(Class<?> screen, String productId) {
        Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // A single solid colour gives a fixed, known image for every run.
        photo.eraseColor(Color.rgb(40, 90, 160));
        // Only the saved file's path travels in the Intent, under "bitmap".
        String path = ImageUtils2.saveBitmap(RuntimeEnvironment.getApplication(), photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("animition", false)
                .putExtra("bitmap", path).putExtra("referrer", "013");
        // The productid extra is added only when an id is given; the second editor's tests pass
        // null.
        return productId == null ? intent : intent.putExtra("productid", productId);
    }

    @Test
    public void aStickerOnTheFilteredPhotoIsUploadedAndOpensThePost() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        BeautifyImageActivity screen = launch(fromCamera(BeautifyImageActivity.class, "10001"));
        waitUntil(() -> screen.posterAdapter != null);
        assertEquals(3, screen.posterAdapter.getCount());
        assertEquals("经典边框", screen.posterList.get(0).getPosters_name());
        // Filter previews must exist before one is tapped, and 16 tabs mean the tab list is fully
        // built.
        waitUntil(() -> screen.tabAdapter.getCount() == 16 && screen.filterBitmaps != null);

        screen.filterListView.performItemClick(null, 3, 3); // a filter
        // The tapped position becomes the selected filter index.
        assertEquals(3, screen.selectedFilterIndex);
        screen.findViewById(R.id.poster_tab_item).performClick();
        assertTrue(screen.isStickerMode());
        advance(1000);
        ((AdapterView<?>) screen.findViewById(R.id.image_poster_list_view)).performItemClick(null, 1, 1);
        waitUntil(() -> screen.beautifyView != null);
        assertEquals(1, screen.posterContainer.getChildCount());

        advance(1000);
        screen.findViewById(R.id.sub_rightButtonLayout).performClick(); // 继续
        Intent card = nextStarted(screen);
        assertEquals(AddCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("10001", card.getStringExtra("productid"));
        UpLoadImageBean upload = (UpLoadImageBean) card.getSerializableExtra("uploadimagebean");
        // The server keeps each upload under its image name, together with the token that sent it.
        JSONObject kept = server.state().getJSONObject("uploads").getJSONObject(upload.getImage_name());
        assertEquals(UserPrefs.getToken(), kept.getString("token"));
        // the server serves the uploaded photo: the combined image, as large as the photo
        InputStream in = new URL(upload.getImage_url()).openStream();
        byte[] bytes = in.readAllBytes();
        in.close();
        Bitmap served = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertNotNull(served);
        // A width of 240 shows the uploaded image is the combined photo at full size, not a
        // thumbnail.
        assertEquals(240, served.getWidth());
        // AddCard also gets a local copy of the image, which must not be empty.
        assertTrue(new java.io.File(card.getStringExtra("imagepath")).length() > 0);
        // The loading view is hidden again once the upload has finished.
        assertEquals(View.GONE, screen.loadingView.getVisibility());
    }
}
