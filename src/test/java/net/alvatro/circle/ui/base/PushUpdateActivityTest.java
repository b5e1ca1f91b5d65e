package net.alvatro.circle.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.stub.ApiServer;
import net.alvatro.circle.ui.parent.ParentFixture;
import net.alvatro.circle.ui.parent.ParentMainActivity;

/**
 * Opening the main screen (a PushUpdateActivity) refreshes the session from the server, checks
 * for an update and turns push on.
 */
@RunWith(RobolectricTestRunner.class)
public class PushUpdateActivityTest {

    @Test
    public void mainScreenChecksUpdateAndLoadsSession() throws Exception {
        ApiServer server = AppStart.server();
        int id = server.nextId();
        JSONObject user = new JSONObject();
        user.put("id", id);
        user.put("name", "爸爸");
        server.users.put(id, user);
        // The token key matches the one in the session JSON below, so the app's requests are
        // answered for this user.
        server.sessions.put("update-test-" + id, id);
        AppSession.getInstance().replaceUser(JSON.parseObject("{\"id\":" + id + ",\"name\":\"爸爸\",\"sessionToken\":\"update-test-" + id + "\"}"));
        // Cleared here so the assertion below sees only this screen's update check.
        UmengUpdateAgent.lastResult = null;

        Robolectric.buildActivity(ParentMainActivity.class).setup();

        // This is asserted right after setup, with no looper idling, so the update check must
        // finish during activity setup.
        assertEquals("no update", UmengUpdateAgent.lastResult);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(UmengRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()).length() > 0);
        // Polls at most 100 times, idling 50 ms of looper time and sleeping 10 ms each round, and
        // stops as soon as a notifications request appears in the log.
        for (int i = 0; i < 100 && !logged(server, "GET notifications"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(logged(server, "GET currentUser {} -> 0"));
        assertTrue(logged(server, "GET activities/likeTypes {} -> 0"));
        assertTrue(logged(server, "GET notifications {} -> 0"));
    }

    @Test
    public void aNewerPublishedVersionShowsTheUpdateDialogAtTheStart() throws Exception {
        UmengUpdateAgent.publishedVersionCode = 29;
        UmengUpdateAgent.publishedVersionName = "1.1.6";
        try {
            new ParentFixture().signUp();
        } finally {
            // The reset runs even if sign-up throws, so later tests start with no published
            // version.
            UmengUpdateAgent.publishedVersionCode = 0;
            UmengUpdateAgent.publishedVersionName = null;
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1.6"));
    }

    /**
     * Substring match over each log line; true on the first hit, false for an empty log.
     */
    private static boolean logged(ApiServer server, String text) {
        for (String line : server.logLines()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
