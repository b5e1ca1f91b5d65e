/*
 * Runs MediaUtils under Robolectric with native graphics, so bitmap encoding, decoding, scaling
 * and pixel reads all really happen. Each test builds its own input (a list, a JPEG in the cache
 * directory, a two-tone bitmap or a session user) and checks only what MediaUtils returns or
 * writes. Nothing is shared between tests except the AppSession singleton, which the last test
 * replaces.
 */
package net.alvatro.circle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Photo;

/**
 * The MediaUtils rules other code relies on: null lists count as empty, photos are prepared for
 * upload at 1080 pixels on the shorter side, covers are blurred, children's names are joined.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaUtilsTest {

    @Test
    public void nullListIsEmptyWithSizeZero() {
        // Both null and an empty list count as empty, so callers need no separate null check.
        assertTrue(MediaUtils.isListEmpty(null));
        assertTrue(MediaUtils.isListEmpty(new ArrayList<String>()));
        // A null list has size 0 rather than throwing.
        assertEquals(0, MediaUtils.listSize(null));
        assertEquals(2, MediaUtils.listSize(Arrays.asList("a", "b")));
    }

    @Test
    public void largePhotoIsPreparedAt1080OnShorterSide() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg");
        // A 4000×3000 source has 3000 as its shorter side. Scaling that to 1080 gives a factor of
        // 0.36, so the longer side becomes 4000 × 0.36 = 1440.
        Bitmap big = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(source);
        big.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        Photo photo = MediaUtils.prepareImage("file://" + source.getAbsolutePath());

        assertEquals(1440, photo.getIntValue("width"));
        assertEquals(1080, photo.getIntValue("height"));
        assertEquals("image/jpeg", photo.getString("contentType"));
        // Decodes the file that was written, so the test checks the pixels on disk and not only
        // the width and height stored in the Photo.
        Bitmap written = BitmapFactory.decodeStream(new FileInputStream(photo.getLocalPath()));
        assertEquals(1440, written.getWidth());
        assertEquals(1080, written.getHeight());
    }

    @Test
    public void blurMixesNeighbouringColours() {
        // The left 20 columns are black and the right 20 are white, so the edge sits at x = 20.
        Bitmap halves = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                halves.setPixel(x, y, x < 20 ? Color.BLACK : Color.WHITE);
            }
        }
        // A scale of 0.5 turns the 40-pixel width into 20. The scaled pixel at x = 10 lies over
        // the old black/white edge.
        Bitmap blurred = MediaUtils.blurBitmap(halves, 0.5f, 4);
        assertEquals(20, blurred.getWidth());
        int middle = Color.red(blurred.getPixel(10, 5));
        // A red value strictly between black and white shows that the two halves were mixed and
        // not simply copied.
        assertTrue("middle " + middle, middle > 40 && middle < 215);
        // The input bitmap stays unchanged, so blurBitmap draws into a new bitmap.
        assertEquals(Color.BLACK, halves.getPixel(0, 0));
    }

    @Test
    public void childrenNamesAreJoined() {
        AppSession.getInstance().replaceUser(JSON.parseObject(
                "{\"id\":7,\"sessionToken\":\"t\",\"children\":[{\"id\":1,\"name\":\"小明\"},{\"id\":2,\"name\":\"小红\"}]}"));
        String names = MediaUtils.joinNames();
        // The test accepts either order, so it does not depend on the order of the children.
        assertTrue(names, names.equals("小明、小红") || names.equals("小红、小明"));
    }
}
