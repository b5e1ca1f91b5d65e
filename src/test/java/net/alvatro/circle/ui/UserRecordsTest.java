package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.alvatro.circle.R;

@RunWith(RobolectricTestRunner.class)
public class UserRecordsTest {

    @Test
    public void aChildsRecordsFillTheGrid() throws Exception {
        TimelineFixture family = new TimelineFixture();
        family.signUp();
        family.addRecord("一", 0);
        family.addRecord("二", 0);
        family.addRecord("三", 0);
        JSONObject child = new JSONObject(family.child());
        // userType 1 is set on the JSON handed to the screen as the "user" extra.
        child.put("userType", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRecordsActivity.class);
        intent.putExtra("user", child.toJSONString());
        UserRecordsActivity screen = Robolectric.buildActivity(UserRecordsActivity.class, intent).setup().get();
        TimelineFixture.settle();
        GridView grid = (GridView) screen.findViewById(R.id.record_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // "三" was added last, so it is the one expected at position 0.
        assertEquals("三", screen.adapter.getActivityAt(0).getContent2());
        // The child's id is part of the logged route, so this checks that the records were fetched
        // for this child.
        assertTrue(family.server.logLines().toString().contains("GET students/" + child.getIntValue("id") + "/activities"));
    }
}
