/*
 * Runs the photo-card flow from the main timeline to a record on the stub server. It seeds
 * MediaStore with two camera JPEGs and loads the gallery, then opens the card dialog from the main
 * screen's action and confirms the card to show the quick-create panel. A hold on the record
 * button produces a voice clip, and the confirm posts it. The shadow Choreographer is paused with
 * a 50 ms frame delay, so frames come only with the clock steps that settle() makes. The server is
 * then polled for the record so its photos, audio duration and student can be checked.
 */
package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import net.alvatro.circle.R;
import net.alvatro.circle.model.GalleryLoader;
import net.alvatro.circle.stub.ParentRoutes;

/**
 * The photo-card guide: the day's camera photos as a card, committed as one record with a voice
 * clip recorded by holding the button.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCardGuideTest {

    /**
     * Inserts a MediaStore image row under DCIM/Camera/ and writes a 64×48 ARGB bitmap into it as
     * a JPEG at quality 90, so the gallery has a real file to load.
     */
    private static void addCameraPhoto(String name) throws Exception {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Sends one event at (10,10) with the down time equal to the event time; the DOWN and UP in
     * the test are separate calls, with a settle between them.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void dayCardWithVoiceBecomesOneRecord() throws Exception {
        TimelineFixture family = new TimelineFixture();
        family.signUp();
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
        addCameraPhoto("one.jpg");
        addCameraPhoto("two.jpg");
        // The load callback is empty; settle() is what waits for the loader to finish.
        GalleryLoader.getInstance(RuntimeEnvironment.getApplication()).load(() -> { });
        TimelineFixture.settle();

        family.main.findViewById(R.id.action_show_photo_card).performClick();
        Intent intent = shadowOf(family.main).getNextStartedActivity();
        // The dialog is built from the intent the main screen actually started, so any extras it
        // set reach the dialog.
        PhotoCardDialog guide = Robolectric.buildActivity(PhotoCardDialog.class, intent).setup().get();
        TimelineFixture.settle();
        guide.currentCard.findViewById(R.id.confirm_button).performClick();
        TimelineFixture.settle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.quick_create_container).getVisibility());

        // Hold to record; the test writes the voice into the recorder's file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // MediaInfo(3000, 0) gives every source a 3000 ms duration with no preparation delay,
        // which is why the duration check later expects 3.
        QuickCreateRecordView recordView = (QuickCreateRecordView) guide.findViewById(R.id.quick_create_container);
        View recordButton = recordView.findViewById(R.id.btn_record);
        // Holding the button is DOWN, then a settle, then UP; the recorder's current audio and its
        // local path are read only after the UP.
        touch(recordButton, MotionEvent.ACTION_DOWN);
        TimelineFixture.settle();
        touch(recordButton, MotionEvent.ACTION_UP);
        TimelineFixture.settle();
        try (FileOutputStream out = new FileOutputStream(recordView.currentAudio.audio.getLocalPath())) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }

        recordView.findViewById(R.id.btn_confirm).performClick();
        JSONObject record = null;
        // Polls up to 10 settles for a server record with exactly one audio; if several match, the
        // last one found in the iteration wins, and if none match after 10 rounds assertNotNull
        // fails.
        for (int i = 0; i < 10 && record == null; i++) {
            TimelineFixture.settle();
            for (JSONObject a : ParentRoutes.activities(family.server).values()) {
                if (a.getJSONArray("audios") != null && a.getJSONArray("audios").size() == 1) {
                    record = a;
                }
            }
        }
        assertNotNull(record);
        assertEquals(2, record.getJSONArray("photos").size());
        assertEquals(3, record.getJSONArray("audios").getJSONObject(0).getIntValue("duration"));
        // The record's first student must be the signed-up child.
        assertEquals(family.child().getIntValue("id"), record.getJSONArray("students").getJSONObject(0).getIntValue("id"));
    }
}
