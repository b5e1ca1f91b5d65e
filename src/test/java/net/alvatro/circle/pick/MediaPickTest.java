/*
 * Tests the photo, voice and avatar pickers against images inserted into the MediaStore content
 * provider. open inserts three images, starts MediaPickActivity with the given action and waits
 * for the gallery's background load. Grid positions are checked against the ids captured at
 * insert: the camera cell comes at position 0, then the photos newest first. Results are read from
 * ShadowActivity's result intent; the voice test also reads the media_pick_type preference that
 * carries the last tab into a second launch.
 */
package net.alvatro.circle.pick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Prefs;

/**
 * Picking photos for a new record: the gallery lists the device's images newest first behind a
 * camera cell, and Done returns the checked ones as content URIs with their times.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPickTest {

    /**
     * Last path segments of the inserted image URIs in insertion order, photo1 at index 0 to
     * photo3 at index 2.
     */
    private final String[] ids = new String[3];

    private void addImages() {
        for (int i = 1; i <= 3; i++) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".jpg");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Only the id segment is kept; the expected result paths are rebuilt as
            // EXTERNAL_CONTENT_URI, a slash and this id.
            ids[i - 1] = RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image).getLastPathSegment();
        }
    }

    /** The gallery is read by AsyncTasks on worker threads. */
    private static void waitForGallery() throws InterruptedException {
        // Twenty rounds of 50 ms sleep give the worker threads about one second in all, with the
        // main looper idled after each round so that posted results are delivered.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MediaPickActivity open(String action) throws InterruptedException {
        addImages();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickActivity.class).setAction(action);
        MediaPickActivity activity = Robolectric.buildActivity(MediaPickActivity.class, intent).setup().get();
        waitForGallery();
        return activity;
    }

    @Test
    public void doneReturnsCheckedPhotosOldestFirst() throws Exception {
        MediaPickActivity activity = open("action_picture_only");
        GridView grid = activity.pageController.gridView;
        // Four cells: the camera cell plus the three photos.
        assertEquals(4, grid.getAdapter().getCount());
        // Done starts disabled while nothing is checked.
        assertFalse(activity.findViewById(R.id.done_button).isEnabled());

        // Cells: camera, then the photos newest first.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 3, 3);
        assertTrue(activity.findViewById(R.id.done_button).isEnabled());
        activity.findViewById(R.id.done_button).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/";
        assertArrayEquals(new String[]{base + ids[0], base + ids[2]}, shadow.getResultIntent().getStringArrayExtra("all_path"));
        // The times are MediaStore's DATE_ADDED seconds in milliseconds.
        long[] times = shadow.getResultIntent().getLongArrayExtra("all_timestamp");
        assertEquals(2, times.length);
        // A value made of whole seconds times 1000 always leaves remainder 0 modulo 1000.
        assertTrue(times[0] > 0 && times[0] % 1000 == 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void voiceTabIsReopenedAfterARecording() throws Exception {
        MediaPickActivity first = open(null);
        // The 3200 passed here must come back unchanged as the voice_len extra.
        first.returnAudioResult("/sdcard/voice.mp4", 3200);
        assertEquals(3200, shadowOf(first).getResultIntent().getIntExtra("voice_len", 0));

        MediaPickActivity again = open(null);
        // The second launch opens on page 1, the voice tab, because returning the recording stored
        // 1 under media_pick_type.
        assertEquals(1, ((android.support.v4.view.ViewPager) again.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(1, Prefs.getInt("media_pick_type", 0));
    }

    @Test
    public void avatarPickReturnsTappedPhotoAndNoActionCloses() throws Exception {
        addImages();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomGalleryActivity.class)
                .setAction("luminous.ACTION_PICK");
        CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, intent).setup().get();
        waitForGallery();
        // Position 1 holds the newest image, ids[2], and a single tap both returns it and finishes
        // the gallery.
        gallery.gridView.performItemClick(null, 1, 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + ids[2],
                shadowOf(gallery).getResultIntent().getStringExtra("single_path"));
        assertTrue(gallery.isFinishing());

        // Started without the pick action, the gallery finishes as soon as it is set up.
        CustomGalleryActivity none = Robolectric.buildActivity(CustomGalleryActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }
}
