/*
 * Tests PushManager together with the Umeng PushAgent and the local ApiServer. setUp creates a
 * server user and a session token and puts them in AppSession but not in server.sessions, so
 * registration is refused until a test adds the token there. push builds a UMessage carrying a
 * notifyType plus extra fields and delivers it through PushAgent.receive. The tests then inspect
 * the NotificationManager shadow, the pushTokenRegisterd preference, the user's pushTokens array
 * on the server and the server's request log. Requests answer on other threads, so the wait loops
 * alternate looper idling with short sleeps and stop once the expected log line or flag appears,
 * capped at 100 rounds.
 */
package net.alvatro.circle.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.R;
import net.alvatro.circle.model.AccountInfo;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.ActivityRepository;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.ModelCache;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.stub.ApiServer;
import net.alvatro.circle.ui.MyProfileActivity;
import net.alvatro.circle.ui.parent.ParentMainActivity;

/**
 * Push through the Umeng stand-in: registration with the API server (with its 30 s retry) and
 * unregistration at logout, the handling of each kind of incoming push, and the tap on a record
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ApiServer server;
    private Application app;
    private int userId;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = AppStart.server();
        app = RuntimeEnvironment.getApplication();
        // The user exists on the server, but its token reaches server.sessions only in the tests
        // that need requests to succeed.
        userId = server.nextId();
        JSONObject user = new JSONObject();
        user.put("id", userId);
        server.users.put(userId, user);
        token = "push-test-" + userId;
        // The session is built by hand with just an id and a sessionToken.
        AppSession.getInstance().replaceUser(JSON.parseObject("{\"id\":" + userId + ",\"sessionToken\":\"" + token + "\"}"));
        // The app's start registered push for a session an earlier test left; that answer lands
        // before the flag is reset.
        runMainLooper(10);
        Prefs.putBoolean("pushTokenRegisterd", false);
    }

    private static void runMainLooper(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // Each round advances the looper clock by 50 ms and sleeps 10 ms of real time so that
            // background requests can answer and post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private boolean serverLogged(String text) {
        for (String line : server.logLines()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private UMessage push(String type, String extras) throws Exception {
        // server.nextId gives each message its own msg_id; extras is spliced in right after
        // notifyType, so a non-empty value must start with a comma, as the activityId extras below
        // do.
        UMessage msg = new UMessage(new org.json.JSONObject("{\"msg_id\":\"m" + server.nextId()
                + "\",\"display_type\":\"notification\",\"body\":{\"title\":\"小明的记录\",\"text\":\"爸爸评论了\",\"ticker\":\"新评论\"},"
                + "\"extra\":{\"notifyType\":\"" + type + "\"" + extras + "}}"));
        // The test stops here if the agent declines the message.
        assertTrue(PushAgent.getInstance(app).receive(msg));
        return msg;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void registerRetriesAfterFailure() throws Exception {
        // The server does not know this session yet: the first registration is refused.
        PushManager.registerPushIfNeeded(app);
        // Waits up to 100 rounds for the register request to appear, then runs 5 more rounds so
        // that its refusal is handled before the flag is read.
        for (int i = 0; i < 100 && !serverLogged("push/register"); i++) {
            runMainLooper(1);
        }
        runMainLooper(5);
        assertFalse(Prefs.getBoolean("pushTokenRegisterd", false));

        // With the token now known to the server, the next attempt can succeed.
        server.sessions.put(token, userId);
        // The retry comes 30 s after the failure's answer.
        for (int i = 0; i < 100 && !Prefs.getBoolean("pushTokenRegisterd", false); i++) {
            // One-second steps of looper time, up to 100 of them, cover the 30 s wait with room to
            // spare.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertTrue(Prefs.getBoolean("pushTokenRegisterd", false));
        // The device's registration id must now be stored in the user's pushTokens.
        assertTrue(server.users.get(userId).getJSONArray("pushTokens").contains(UmengRegistrar.getRegistrationId(app)));
    }

    @Test
    public void commentPushNotifiesAndTapOpensRecord() throws Exception {
        PushManager.init(app);
        PushAgent.getInstance(app).enable();
        push("comment", ",\"activityId\":\"42\"");

        // The notification id is the record id 42 combined with 0xff000000 by bitwise or, so
        // looking up that value finds this comment's notification.
        Notification n = shadowOf(notifications()).getNotification(0xff000000 | 42);
        assertNotNull(n);
        assertEquals("爸爸评论了", shadowOf(n).getContentText().toString());

        // Sending the content intent and running the looper stands for the user's tap.
        n.contentIntent.send();
        runMainLooper(2);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ParentMainActivity.class.getName(), opened.getComponent().getClassName());
        // The activityId sent as the string 42 arrives as an int extra.
        assertEquals(42, opened.getIntExtra("id", 0));
    }

    @Test
    public void friendRequestShowsBadge() throws Exception {
        PushManager.init(app);
        PushAgent.getInstance(app).enable();
        // The counter is reset first, so a single push must raise it to exactly 1.
        Prefs.putInt("newFriend", 0);
        push("friendRequest", "");
        assertEquals(1, Prefs.getInt("newFriend", 0));
        ParentMainActivity main = Robolectric.buildActivity(ParentMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.red_badge).getVisibility());
    }

    @Test
    public void classCommentFlagsClassAndRecord() throws Exception {
        PushManager.init(app);
        PushAgent.getInstance(app).enable();
        // Caches one teaching class, id 5, and its two records 42 and 43, then passes class 5 to
        // ActivityManager.updateClass before the push arrives.
        ModelCache.getInstance().save("my_classes", new JsonEntity(JSON.parseObject(
                "{\"teachingClasses\":[{\"id\":5,\"name\":\"大一班\"}],\"studentClasses\":[]}")));
        ModelCache.getInstance().save("classes_5_activities", new JsonEntity(JSON.parseObject(
                "{\"activities\":[{\"id\":42},{\"id\":43}]}")));
        ActivityManager.getInstance().updateClass(new AccountInfo(JSON.parseObject("{\"id\":5,\"name\":\"大一班\"}")));

        push("classComment", ",\"classId\":\"5\",\"activityId\":\"42\",\"activityUnreadCount\":\"3\"");

        // The activityUnreadCount value appears in brackets in front of the notification text.
        assertEquals("[3]爸爸评论了", shadowOf(shadowOf(notifications()).getNotification(0xff000000 | 42)).getContentText().toString());
        // The first group in the session is flagged as having unread messages.
        assertTrue(AppSession.getInstance().getGroups().get(0).getBoolean2("haveUnreadMessages"));
        for (Activity2 a : ActivityRepository.getInstance().getCachedActivities(5).getList(Activity2.class, "activities")) {
            // Only record 42 takes the pushed count of 3; record 43 stays at 0.
            assertEquals(a.getId() == 42 ? 3 : 0, a.getIntValue("unreadCount"));
        }
    }

    @Test
    public void otherTypeShowsPlainNotificationAndReloadsMessages() throws Exception {
        // With the session known, the GET messages request can be served.
        server.sessions.put(token, userId);
        PushManager.init(app);
        PushAgent.getInstance(app).enable();
        push("systemNotice", "");
        // Exactly one notification is posted for this type.
        assertEquals(1, shadowOf(notifications()).size());
        for (int i = 0; i < 100 && !serverLogged("GET messages"); i++) {
            runMainLooper(1);
        }
        assertTrue(serverLogged("GET messages"));
    }

    @Test
    public void logoutUnregistersDevice() throws Exception {
        server.sessions.put(token, userId);
        // Registers directly and waits until the flag shows that the server accepted the token.
        PushManager.register(app);
        for (int i = 0; i < 100 && !Prefs.getBoolean("pushTokenRegisterd", false); i++) {
            runMainLooper(1);
        }
        String device = UmengRegistrar.getRegistrationId(app);
        assertTrue(server.users.get(userId).getJSONArray("pushTokens").contains(device));

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.logout).performClick();
        // The logout click clears the flag at once, before the server has confirmed the removal.
        assertFalse(Prefs.getBoolean("pushTokenRegisterd", true));
        // Waits for the server to log that this device's token was removed.
        for (int i = 0; i < 100 && !serverLogged("push token " + device + " removed"); i++) {
            runMainLooper(1);
        }
        assertFalse(server.users.get(userId).getJSONArray("pushTokens").contains(device));
    }
}
