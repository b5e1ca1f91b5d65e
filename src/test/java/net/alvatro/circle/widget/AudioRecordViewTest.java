/*
 * Drives AudioRecordDialog in a Robolectric activity by clicking its buttons and logs every status
 * callback with the last reported path. Recording runs off the main thread, so each test first
 * waits for data to appear in the external "record" directory. It then polls the main looper until
 * the callbacks arrive. The @After step stops any recorder still running, so one test cannot block
 * the next.
 */
package net.alvatro.circle.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;

/**
 * The recorder's status steps as a host sees them through AudioRecordDialog: idle 0, recording
 * 1, paused 2, finished 3 with the .pcm file.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordViewTest {

    /**
     * Statuses are kept in callback order, while path is overwritten by each callback.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private String path;
    private AudioRecordDialog dialog;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new AudioRecordDialog(activity, 600, new StatusLog());
        dialog.show();
    }

    /** A recording left running would hold the shared AsyncTask executor for later tests. */
    @After
    public void stopRecorder() {
        AudioRecordView view = (AudioRecordView) dialog.findViewById(R.id.audio_record_view);
        // The recorder is stopped only if the view created one. In the idle cancel test no
        // recorder exists.
        if (view.recorder != null) {
            view.recorder.stopRecording();
        }
    }

    private void tap(int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper runs the callbacks that the click posted, so the status log is
        // current before any assertion.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the recording thread to write, so a stop cannot come before it starts. */
    private File waitForRecording() throws InterruptedException {
        File dir = dialog.getContext().getExternalFilesDir("record");
        // The loop polls every 10 ms and gives up after about 10 s. It returns only when the
        // directory holds exactly one file that already has data.
        for (int i = 0; i < 1000; i++) {
            File[] files = dir.listFiles();
            if (files != null && files.length == 1 && files[0].length() > 0) {
                return files[0];
            }
            Thread.sleep(10);
        }
        throw new AssertionError("recording never started");
    }

    private void waitForStatus(int count) throws InterruptedException {
        // This loop does not fail on its own. It stops at the wanted count or after about 10 s,
        // and the assertion that follows reports any shortfall.
        for (int i = 0; i < 1000 && statuses.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void recordPauseAndFinishReportsTheFile() throws Exception {
        // The first tap on the track button starts recording and reports 1.
        tap(R.id.track_btn);
        File file = waitForRecording();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.record_time_text).getVisibility());
        // A second tap pauses and reports 2, then Done finishes and reports 3.
        tap(R.id.track_btn);
        tap(R.id.done);
        waitForStatus(3);

        assertEquals(List.of(1, 2, 3), statuses);
        // The finished status carries the same file that was written during recording.
        assertEquals(file.getPath(), path);
        assertTrue(new File(path).length() > 0);

        // The view is idle again, so the next tap starts a new recording.
        tap(R.id.track_btn);
        // The new start is already logged as the fourth entry because tap() idles the looper.
        assertEquals(Integer.valueOf(1), statuses.get(3));
        waitForRecording();
        // Pausing the second run leaves a recorder for @After to stop.
        tap(R.id.track_btn);
    }

    @Test
    public void cancelWhileRecordingAsksThenDiscards() throws Exception {
        tap(R.id.track_btn);
        File file = waitForRecording();
        // Cancel opens a confirmation dialog instead of reporting a status straight away.
        tap(R.id.cancel);
        // Nothing is discarded before the user confirms.
        assertEquals(List.of(1), statuses);

        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        // Finds the confirm button by its text in the dialog's view tree and clicks it.
        clickText(confirm.getWindow().getDecorView(), "放弃");

        assertEquals(List.of(1, 0), statuses);
        // Confirming the discard reports idle and deletes the recorded file.
        assertFalse(file.exists());
    }

    private static boolean clickText(View view, String text) {
        // Searches depth first and clicks only the first view whose text matches. contentEquals
        // compares against the CharSequence directly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            ShadowLooper.idleMainLooper();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void cancelWithNothingRecordedReportsIdle() {
        // With nothing recorded, cancel reports idle at once.
        tap(R.id.cancel);
        assertEquals(List.of(0), statuses);
    }

    private class StatusLog implements RecordStatusListener {
        @Override
        public void onStatusChanged(int status, String file, int durationMs) {
            // The duration is not checked by any test.
            statuses.add(status);
            path = file;
        }
    }
}
