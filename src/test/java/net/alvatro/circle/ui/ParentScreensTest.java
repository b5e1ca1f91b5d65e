/*
 * Covers two parent-side screens, both opened through ParentFixture. The reminder popup receives a
 * JSON string of two records and is checked for where its page tap and its confirm button lead.
 * The resource picker is given a class that was created on the stub server with an attached
 * account. The test checks both list rows, submits them, and then verifies the result code and the
 * resource ids stored on the class.
 */
package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import net.alvatro.circle.R;
import net.alvatro.circle.stub.TimelineRoutes;
import net.alvatro.circle.ui.parent.ParentFixture;
import net.alvatro.circle.ui.parent.ParentMainActivity;

/** The reminder slideshow and adding a public account's books to a class. */
@RunWith(RobolectricTestRunner.class)
public class ParentScreensTest {

    /**
     * Builds one timeline record as the server would send it: the id, content and current time, a
     * fixed issuer name, one photo object per URL, and an always-empty audios array.
     */
    private static JSONObject record(int id, String content, String... photos) {
        JSONObject a = new JSONObject();
        a.put("id", id);
        a.put("content", content);
        a.put("createdAt", System.currentTimeMillis());
        JSONObject issuer = new JSONObject();
        issuer.put("name", "李梅");
        a.put("issuer", issuer);
        JSONArray list = new JSONArray();
        for (String url : photos) {
            JSONObject p = new JSONObject();
            p.put("url", url);
            list.add(p);
        }
        a.put("photos", list);
        a.put("audios", new JSONArray());
        return a;
    }

    @Test
    public void reminderPageOpensItsRecordAndOkOpensTheMainScreen() throws Exception {
        new ParentFixture();
        // The slideshow animates without end: frames follow only the clock steps the test makes.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
        JSONObject extra = new JSONObject();
        JSONArray records = new JSONArray();
        records.add(record(41, "第一次骑车", "https://localhost/a.jpg"));
        records.add(record(42, "画了一只猫", "https://localhost/b.jpg"));
        extra.put("activities", records);
        // The records travel as a JSON string under "activities", and inside that string they are
        // nested again under an "activities" key.
        Intent intent = ParentFixture.intent(ReminderPopupActivity.class);
        intent.putExtra("activities", extra.toJSONString());
        Activity screen = ParentFixture.open(intent);

        // The pager is taken as the first child of the container, and its first child as the page
        // to tap.
        ViewGroup pager = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.container)).getChildAt(0);
        View page = pager.getChildAt(0);
        page.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParentMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("action_view_record", open.getAction());
        int id = open.getIntExtra("activityId", 0);
        // Either record is accepted, because the test does not fix which record sits in the first
        // child after the slideshow has started.
        assertEquals(true, id == 41 || id == 42);

        // A second popup is opened from the same intent, so the confirm button is tested on a
        // fresh screen rather than one that has already started an activity.
        Activity again = ParentFixture.open(intent);
        again.findViewById(R.id.btn_confirm).performClick();
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals(ParentMainActivity.class.getName(), main.getComponent().getClassName());
        // Confirm opens the main screen with no action, unlike a page tap, which carries
        // "action_view_record" and an activityId.
        assertEquals(null, main.getAction());
    }

    @Test
    public void checkedBooksAreAddedToTheClass() throws Exception {
        ParentFixture family = new ParentFixture().signUp();
        JSONObject account = new JSONObject();
        account.put("id", 7);
        account.put("name", "iTalkiBox");
        // The class is created on the stub server for the first child, with the account object
        // attached.
        JSONObject clz = TimelineRoutes.addClass(family.server, family.child(0), "大一班", account);
        Intent intent = ParentFixture.intent(SelectResourceActivity.class);
        intent.putExtra("classId", clz.getIntValue("id"));
        intent.putExtra("class", clz.toJSONString());
        Activity screen = ParentFixture.open(intent);

        ListView list = (ListView) screen.findViewById(R.id.student_list);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Clicking each row by position and adapter id checks both of the rows counted above.
            list.performItemClick(null, i, list.getAdapter().getItemId(i));
        }
        screen.findViewById(R.id.footer).performClick();
        // settle() lets the submit request finish before the result is read.
        ParentFixture.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The ids are read back from the clz object that addClass returned, in the order 101 then
        // 102.
        assertEquals("[101,102]", clz.getJSONArray("resourceIds").toJSONString());
    }
}
