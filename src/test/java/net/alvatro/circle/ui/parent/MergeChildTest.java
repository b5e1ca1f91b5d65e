/*
 * Checks the merge screen for a child that carries a teacher's invitation. setUp signs up a family
 * through the app, puts one invitation message on the first child's server record, then adds a
 * second child that the app reloads. Each test goes through choose, which opens the screen for the
 * invited child, taps one list row and confirms. It then reads the screen's result code and the
 * server's copy of the family. Row 0 merges the invited child away, and row 1 keeps both children
 * and consumes the invitation.
 */
package net.alvatro.circle.ui.parent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;

/** A teacher's invitation for a child: merge it into another child, or keep it separate. */
@RunWith(RobolectricTestRunner.class)
public class MergeChildTest {

    private ParentFixture family;
    private JSONObject invited;
    private JSONObject other;

    @Before
    public void setUp() throws Exception {
        family = new ParentFixture().signUp();
        invited = family.child(0);
        JSONObject message = new JSONObject();
        message.put("id", "m1");
        message.put("action", "net.xbxm.INVITED_BY_TEACHER");
        message.put("teacher_name", "张老师");
        message.put("teacher_avatar", "");
        JSONArray messages = new JSONArray();
        messages.add(message);
        // The message goes on the server's own child object, which the app reads when it next
        // loads the current user.
        invited.put("messages", messages);
        // Added after the message is set, because addChild reloads the current user, which also
        // brings the invitation into the app session.
        other = family.addChild("乐乐");
    }

    /**
     * Settles after the confirm so the merge request and its answer are done before the caller
     * checks the result.
     */
    private Activity choose(int row) throws Exception {
        Intent intent = ParentFixture.intent(MergeChildActivity.class);
        intent.putExtra("studentId", invited.getIntValue("id"));
        Activity screen = ParentFixture.open(intent);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        list.performItemClick(null, row, list.getAdapter().getItemId(row));
        screen.findViewById(R.id.btn_confirm).performClick();
        ParentFixture.settle();
        return screen;
    }

    @Test
    public void mergeIntoTheOtherChild() throws Exception {
        Activity screen = choose(0);
        // Result code 1 marks a merge: the server keeps one child, and the app session no longer
        // knows the invited child's id.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals(1, family.user().getJSONArray("children").size());
        assertEquals(null, AppSession.getInstance().getStudent(invited.getIntValue("id")));
    }

    @Test
    public void notOneOfTheseChildrenKeepsItSeparate() throws Exception {
        Activity screen = choose(1);
        // Result code 2 keeps the child separate: both children stay, and the invitation is
        // cleared from the same server object that setUp filled.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals(2, family.user().getJSONArray("children").size());
        assertEquals(0, invited.getJSONArray("messages").size());
    }
}
