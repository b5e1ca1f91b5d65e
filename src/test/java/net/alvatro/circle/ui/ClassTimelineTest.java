/*
 * Tests ClassTimelineActivity on top of TimelineFixture, which signs a family up on the local
 * server and adds records, while TimelineRoutes adds a class for the family's child. timeline
 * starts the activity with the class's id and JSON as extras, as a class row would. The first test
 * follows the screen from listing only the class's records to the add sheet and the settings
 * result that closes it. The second checks that stopping the screen clears the class's unread flag
 * in the cached my_classes entry.
 */
package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ModelCache;
import net.alvatro.circle.model.StudentClass;
import net.alvatro.circle.stub.TimelineRoutes;

@RunWith(RobolectricTestRunner.class)
public class ClassTimelineTest {

    /** The class's timeline, started as a class row starts it. */
    private static ActivityController<ClassTimelineActivity> timeline(JSONObject clz) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassTimelineActivity.class);
        // Both the numeric id and the whole class JSON are passed; the new-record intent later
        // carries the class back as a JSON string.
        intent.putExtra("class_id", clz.getIntValue("id"));
        intent.putExtra("class", clz.toJSONString());
        return Robolectric.buildActivity(ClassTimelineActivity.class, intent).setup();
    }

    @Test
    public void theClassTimelineListsTheClassRecords() throws Exception {
        TimelineFixture family = new TimelineFixture();
        family.signUp();
        JSONObject clz = TimelineRoutes.addClass(family.server, family.child(), "大一班", null);
        // One record belongs to the class and one, with class id 0, does not, so only the first
        // should be listed.
        family.addRecord("今天学了儿歌", clz.getIntValue("id"));
        family.addRecord("家里的记录", 0);
        // The child is added to the class JSON as its student before the screen receives it.
        clz.put("student", family.child());

        ClassTimelineActivity screen = timeline(clz).get();
        TimelineFixture.settle();
        assertEquals("大一班", screen.getTitle().toString());
        ListView records = (ListView) screen.findViewById(android.R.id.list);
        // The adapter count includes header views, so exactly one record row follows them.
        assertEquals(records.getHeaderViewsCount() + 1, records.getAdapter().getCount());
        // The first record row sits right after the headers, at position getHeaderViewsCount().
        Activity2 first = (Activity2) records.getAdapter().getItem(records.getHeaderViewsCount());
        assertEquals("今天学了儿歌", first.getContent2());
        // The log shows the records were fetched from this class's activities endpoint.
        assertTrue(family.server.logLines().toString().contains("GET classes/" + clz.getIntValue("id") + "/activities"));

        // The add button's sheet opens the class's new record; settings answering 2 close the class.
        screen.findViewById(R.id.btn_act).performClick();
        // The album entry of the sheet dialog starts the new class record screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_album).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewClassRecordActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(clz.getIntValue("id"), JSONObject.parseObject(add.getStringExtra("class")).getIntValue("id"));
        shadowOf(screen).clickMenuItem(R.id.menu_setting);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClassSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Answering the settings request with result code 2 must finish the timeline.
        shadowOf(screen).receiveResult(settings, 2, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingTheClassTimelineSavesTheClassAsRead() throws Exception {
        TimelineFixture family = new TimelineFixture();
        family.signUp();
        JSONObject clz = TimelineRoutes.addClass(family.server, family.child(), "大二班", null);
        family.addRecord("新的班级记录", clz.getIntValue("id"));
        // A second tap on the home tab reloads the feed, and my/classes with it.
        family.main.findViewById(R.id.tab_stream).performClick();
        TimelineFixture.settle();
        assertTrue(unread(clz.getIntValue("id")));

        // Pausing and stopping a freshly built timeline for the class is enough to clear the flag.
        timeline(clz).pause().stop();
        assertFalse(unread(clz.getIntValue("id")));
    }

    private static boolean unread(int classId) {
        // Reads the cached my_classes entry directly, where the flag is stored.
        for (StudentClass c : ModelCache.getInstance().loadAny("my_classes").getList(StudentClass.class, "studentClasses")) {
            if (c.getId() == classId) {
                return c.getBoolean2("haveUnreadMessages");
            }
        }
        // A class missing from the cache fails the test rather than counting as read.
        throw new AssertionError("class " + classId + " not cached");
    }
}
