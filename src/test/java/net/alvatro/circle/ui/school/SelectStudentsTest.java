/*
 * Opens the student picker for a two-child family, passing the second child's id as a string, and
 * checks that this child's row is the checked one. It then taps the other row and checks that the
 * OK result carries that row's student id under result.
 */
package net.alvatro.circle.ui.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.alvatro.circle.ui.parent.ParentFixture;

@RunWith(RobolectricTestRunner.class)
public class SelectStudentsTest {

    /** The child passed in shows checked; tapping another child returns that child's id. */
    @Test
    public void pickAChild() throws Exception {
        ParentFixture family = new ParentFixture().signUp();
        JSONObject second = family.addChild("乐乐");
        Intent intent = ParentFixture.intent(SelectStudentsActivity.class);
        // The id goes in as a String extra, while the result comes back as an int extra.
        intent.putExtra("studentId", String.valueOf(second.getIntValue("id")));
        Activity screen = ParentFixture.open(intent);
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        StudentAdapter adapter = (StudentAdapter) list.getAdapter();
        assertEquals(second.getIntValue("id"), adapter.getStudent(list.getCheckedItemPosition()).getId());

        // With two rows, the other row is 1 when row 0 is checked, else 0.
        int other = list.getCheckedItemPosition() == 0 ? 1 : 0;
        list.performItemClick(list.getChildAt(other), other, adapter.getItemId(other));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(adapter.getStudent(other).getId(), shadowOf(screen).getResultIntent().getIntExtra("result", 0));
    }
}
