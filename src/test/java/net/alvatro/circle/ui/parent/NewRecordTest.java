/*
 * Drives the new-record screen from each way it can be opened: image picking, camera capture,
 * voice recording and plain text. It checks what the test server receives. Each test opens
 * NewAchievementActivity with an action and feeds it what the picker, camera or recorder would
 * give. It then taps save and polls the fixture's lastRecord, because uploading and posting finish
 * on the HTTP client's threads. The first test also opens the share screen that the save starts,
 * and checks that both share targets carry the saved record's share link. The last test checks
 * that text without media sends no record.
 */
package net.alvatro.circle.ui.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.alvatro.circle.R;
import net.alvatro.circle.pick.MediaPickActivity;
import net.alvatro.circle.stub.ParentRoutes;
import net.alvatro.circle.ui.ShareActivity;

/** A new record from the circle timeline's entry (action_pick_image) to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewRecordTest {

    private ParentFixture family;

    @Before
    public void setUp() throws Exception {
        // A new account for each test, so lastRecord only sees records this test posted.
        family = new ParentFixture().signUp();
    }

    /**
     * Writes a solid-colour 64×48 JPEG into the app's files directory and returns its absolute
     * path, so the screen gets a real decodable file, as a picker result would give it.
     */
    private static String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Opens the screen as the timeline's pick entry does; with action_pick_image it starts
     * MediaPickActivity at once, and the caller reads that intent next.
     */
    private Activity newRecord() throws Exception {
        Intent intent = ParentFixture.intent(NewAchievementActivity.class);
        intent.setAction("action_pick_image");
        intent.putExtra("hint", "");
        return ParentFixture.open(intent);
    }

    @Test
    public void recordWithTwoPhotosTextAndTopicReachesTheServer() throws Exception {
        Activity screen = newRecord();
        // The test plays the picker by answering this same intent with a result.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaPickActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent();
        // all_path and all_timestamp are paired by index, one timestamp for each of the two photo
        // paths.
        picked.putExtra("all_path", new String[]{photo("a.jpg", Color.RED), photo("b.jpg", Color.BLUE)});
        picked.putExtra("all_timestamp", new long[]{1700000000000L, 1700000100000L});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
        ParentFixture.settle();

        ((EditText) screen.findViewById(R.id.edit_text)).setText("今天去公园 #春游#");
        // With two photos and text in place, the save button is enabled.
        assertTrue(screen.findViewById(R.id.save).isEnabled());
        screen.findViewById(R.id.save).performClick();
        // Saving starts ShareActivity right away, before the upload is known to be done, so the
        // record is looked for on the server afterwards.
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        JSONObject record = null;
        // Polls for up to 20 settles; each settle advances the main looper by 2 s of clock in 100
        // ms steps and sleeps 0.5 s of real time.
        for (int i = 0; i < 20 && record == null; i++) {
            ParentFixture.settle();
            record = family.lastRecord();
        }
        assertNotNull(record);
        assertEquals("今天去公园 #春游#", record.getString("content"));
        assertEquals(2, record.getJSONArray("photos").size());
        // The #春游# in the text reaches the server as the tag 春游, without the hash marks.
        assertTrue(record.getJSONArray("tags").contains("春游"));
        // The record names the family's first child, the only child after sign-up.
        assertEquals(family.child(0).getIntValue("id"), record.getJSONArray("students").getJSONObject(0).getIntValue("id"));
        assertTrue(family.server.uploads.size() >= 2);

        // Sharing to a QQ chat, or to a WeChat chat once the cover photo is loaded from the file
        // host, hands over the record's share link.
        Activity shareScreen = ParentFixture.open(share);
        shareScreen.findViewById(R.id.luminous_popup_qq).performClick();
        ParentFixture.settle();
        // The newest entry of the QQ share log must be a QQ share whose targetUrl is the record's
        // shareUrl.
        java.util.List<String> shares = com.tencent.tauth.Tencent.shares();
        String last = shares.get(shares.size() - 1);
        assertTrue(last, last.startsWith("qq ") && last.contains("targetUrl=" + record.getString("shareUrl")));
        // Counts the WeChat requests so far, so the new one is found at index sent.
        int sent = WXApiImpl.requests().size();
        shareScreen.findViewById(R.id.luminous_popup_wechat).performClick();
        // Polls up to 10 settles until a request beyond index sent appears.
        for (int i = 0; i < 10 && WXApiImpl.requests().size() == sent; i++) {
            ParentFixture.settle();
        }
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImpl.requests().get(sent);
        // WXSceneSession is the chat scene; the web page object must point at the record's share
        // link.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(record.getString("shareUrl"), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void photoFromTheCameraReachesTheServer() throws Exception {
        cameraPhotoReachesTheServer(false);
    }

    @Test
    public void photoFromTheCameraReachesTheServerAfterTheScreenIsRebuilt() throws Exception {
        cameraPhotoReachesTheServer(true);
    }

    /**
     * Opens the screen with the camera action, then answers its capture request by writing a
     * 64-pixel-wide JPEG to the URI the screen chose. With rebuilt set, the activity is recreated
     * between the request and the answer, and the photo must still reach the server.
     */
    private void cameraPhotoReachesTheServer(boolean rebuilt) throws Exception {
        // As the add sheet's 拍照 opens it.
        Intent intent = ParentFixture.intent(NewAchievementActivity.class);
        intent.setAction("action_pick_from_camera");
        // Built with setup rather than ParentFixture.open, so the controller is kept for recreate.
        ActivityController<NewAchievementActivity> controller = Robolectric.buildActivity(NewAchievementActivity.class, intent).setup();
        ParentFixture.settle();
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        if (rebuilt) {
            // The system rebuilds the screen from its saved state while the camera app is open.
            controller.recreate();
        }
        // After recreate, controller.get() is the new activity, and it receives the result.
        Activity screen = controller.get();
        // The camera app writes its JPEG where EXTRA_OUTPUT says and answers RESULT_OK.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Null data, as a camera gives when it has written to EXTRA_OUTPUT; the screen has to take
        // the photo from that URI.
        shadowOf(screen).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        ParentFixture.settle();
        screen.findViewById(R.id.save).performClick();
        JSONObject record = null;
        for (int i = 0; i < 20 && record == null; i++) {
            ParentFixture.settle();
            record = family.lastRecord();
        }
        assertNotNull(record);
        // The saved photo's width of 64 matches the bitmap written above.
        assertEquals(64, record.getJSONArray("photos").getJSONObject(0).getIntValue("width"));
    }

    @Test
    public void voiceRecordReachesTheServer() throws Exception {
        Intent intent = ParentFixture.intent(NewAchievementActivity.class);
        intent.setAction("action_record");
        Activity screen = ParentFixture.open(intent);
        View panel = screen.findViewById(R.id.bottom_recorder_panel);
        // The first tap starts recording.
        panel.findViewById(R.id.track_btn).performClick();
        File dir = screen.getExternalFilesDir("record");
        // Waits up to 500 × 10 ms of real time until the record directory's first file is
        // non-empty, so the clip has audio before it is stopped.
        for (int i = 0; i < 500 && (dir.listFiles() == null || dir.listFiles().length == 0
                || dir.listFiles()[0].length() == 0); i++) {
            Thread.sleep(10);
        }
        // The second tap stops recording; confirm then hands the clip to the screen.
        panel.findViewById(R.id.track_btn).performClick();
        panel.findViewById(R.id.record_confirm_btn).performClick();
        ParentFixture.settle();
        screen.findViewById(R.id.save).performClick();
        JSONObject record = null;
        for (int i = 0; i < 20 && record == null; i++) {
            ParentFixture.settle();
            JSONObject last = family.lastRecord();
            // Only a last record with exactly one audio ends the loop.
            record = last != null && last.getJSONArray("audios") != null && last.getJSONArray("audios").size() == 1 ? last : null;
        }
        assertNotNull(record);
        // The clip's URL ends in .aac.
        assertTrue(record.getJSONArray("audios").getJSONObject(0).getString("url").endsWith(".aac"));
    }

    @Test
    public void recordWithTextOnlyIsRefused() throws Exception {
        // Counts the server's records first, so the refusal shows as an unchanged count.
        int before = ParentRoutes.activities(family.server).size();
        Intent intent = ParentFixture.intent(NewAchievementActivity.class);
        // No action is set, so no picker, camera or recorder is started and only text is entered.
        Activity screen = ParentFixture.open(intent);
        ((EditText) screen.findViewById(R.id.edit_text)).setText("只有文字");
        screen.findViewById(R.id.save).performClick();
        ParentFixture.settle();
        assertEquals("请加入图片或者音频哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ParentRoutes.activities(family.server).size());
    }
}
