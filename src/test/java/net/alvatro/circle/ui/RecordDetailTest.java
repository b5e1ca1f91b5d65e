/*
 * Opens the record detail and comment screens for records seeded through TimelineFixture, posts,
 * likes and deletes through their views, and checks both the server's record JSON and the
 * activity's state. A test seeds the record and its comments on the fixture's server before
 * opening the detail by id, because the detail fetches the record when it opens. After every
 * action that reaches the server, TimelineFixture.settle() is called so the background request and
 * its UI update have finished before the assertions run.
 */
package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.alvatro.circle.R;
import net.alvatro.circle.model.User;
import net.alvatro.circle.widget.RecordFeedbackDetailView;

@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest {

    private TimelineFixture family;

    @Before
    public void setUp() throws Exception {
        family = new TimelineFixture();
    }

    /**
     * The returned comment has no creatorId, so a test that needs the signed-in user to own a
     * comment must add one, as deletingOwnCommentFromTheDetail does.
     */
    static JSONObject comment(int id, String name, String content) {
        JSONObject c = new JSONObject();
        c.put("id", id);
        c.put("issuerName", name);
        c.put("content", content);
        c.put("audios", new JSONArray());
        c.put("createdAt", System.currentTimeMillis());
        return c;
    }

    /**
     * Only the id is passed, so the detail has to fetch the record itself; settling after setup
     * lets that fetch finish before the caller inspects the screen.
     */
    private RecordDetailActivity openById(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class);
        intent.putExtra("id", id);
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        TimelineFixture.settle();
        return detail;
    }

    @Test
    public void detailByIdShowsTheRecordsComments() throws Exception {
        family.signUp();
        JSONObject record = family.addRecord("第一次骑车", 0);
        // Comments added after addRecord but before opening are picked up because the detail reads
        // the record from the server when it opens.
        record.getJSONArray("comments").add(comment(family.server.nextId(), "奶奶", "真棒"));
        record.getJSONArray("comments").add(comment(family.server.nextId(), "爷爷", "加油"));
        RecordDetailActivity detail = openById(record.getIntValue("id"));
        assertEquals("第一次骑车", detail.record.getContent2());
        ViewGroup comments = (ViewGroup) detail.findViewById(R.id.record_comment_container);
        assertEquals(2, comments.getChildCount());
    }

    @Test
    public void textCommentIsPostedAsTheChildWithoutReply() throws Exception {
        family.signUp();
        JSONObject record = family.addRecord("画画", 0);
        RecordDetailActivity detail = openById(record.getIntValue("id"));
        ((EditText) detail.findViewById(R.id.comment_input)).setText("画得好");
        detail.findViewById(R.id.send_button).performClick();
        TimelineFixture.settle();
        JSONObject posted = record.getJSONArray("comments").getJSONObject(0);
        assertEquals("画得好", posted.getString("content"));
        assertEquals("豆豆", posted.getString("issuerName"));
        assertFalse(posted.containsKey("replyToId"));
        assertEquals(1, detail.record.getComments().size());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void replyFromTheCommentScreenCarriesTheCommentId() throws Exception {
        family.signUp();
        JSONObject record = family.addRecord("唱歌", 0);
        JSONObject first = comment(family.server.nextId(), "奶奶", "好听");
        record.getJSONArray("comments").add(first);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("achievement", record.toJSONString());
        intent.putExtra("issuer", family.user().toJSONString());
        intent.putExtra("comment", first.toJSONString());
        intent.setAction("action_text_comment");
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        assertEquals("回复奶奶:", ((EditText) screen.findViewById(R.id.edit_text_comment)).getHint().toString());
        ((EditText) screen.findViewById(R.id.edit_text_comment)).setText("谢谢奶奶");
        screen.findViewById(R.id.send_button).performClick();
        TimelineFixture.settle();
        JSONObject reply = record.getJSONArray("comments").getJSONObject(1);
        assertEquals(first.getIntValue("id"), reply.getIntValue("replyToId"));
        assertEquals("奶奶", reply.getString("replyToIssuerName"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCommentWithoutTargetIsNoReply() throws Exception {
        family.signUp();
        JSONObject record = family.addRecord("跳舞", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("achievement", record.toJSONString());
        intent.putExtra("issuer", family.user().toJSONString());
        intent.setAction("action_text_comment");
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        assertEquals("评论", ((EditText) screen.findViewById(R.id.edit_text_comment)).getHint().toString());
        ((EditText) screen.findViewById(R.id.edit_text_comment)).setText("转圈圈");
        screen.findViewById(R.id.send_button).performClick();
        TimelineFixture.settle();
        JSONObject posted = record.getJSONArray("comments").getJSONObject(0);
        assertFalse(posted.containsKey("replyToId"));
        assertEquals("王芳", posted.getString("issuerName"));
    }

    @Test
    public void anExpiredSessionSendsTheDetailToLogin() throws Exception {
        family.signUp();
        JSONObject record = family.addRecord("过期", 0);
        int userId = family.user().getIntValue("id");
        family.server.sessions.values().removeIf(id -> id == userId);
        RecordDetailActivity detail = openById(record.getIntValue("id"));
        assertTrue(detail.isFinishing());
        List<String> started = new ArrayList<String>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LoginActivity.class.getName()));
    }

    @Test
    public void likingAsTheChildFromTheDetail() throws Exception {
        family.signUp();
        JSONObject record = family.addRecord("搭积木", 0);
        RecordDetailActivity detail = openById(record.getIntValue("id"));
        detail.findViewById(R.id.selected_user).performClick();
        RecordFeedbackDetailView panel = (RecordFeedbackDetailView) detail.findViewById(R.id.record_feedback_panel);
        GridView grid = panel.getSelectUserPopup().grid;
        View child = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(child, 0, grid.getAdapter().getItemId(0));
        TimelineFixture.settle();
        JSONArray liked = record.getJSONArray("likedStudents");
        assertEquals(1, liked.size());
        assertEquals(family.child().getIntValue("id"), liked.getJSONObject(0).getIntValue("id"));
        assertTrue(detail.record.isLikedBy((User) child.getTag()));
    }

    @Test
    public void deletingOwnCommentFromTheDetail() throws Exception {
        family.signUp();
        JSONObject record = family.addRecord("洗澡", 0);
        JSONObject mine = comment(family.server.nextId(), "王芳", "泡泡好多");
        mine.put("creatorId", family.user().getIntValue("id"));
        record.getJSONArray("comments").add(mine);
        record.getJSONArray("comments").add(comment(family.server.nextId(), "爷爷", "干净了"));
        RecordDetailActivity detail = openById(record.getIntValue("id"));
        ViewGroup comments = (ViewGroup) detail.findViewById(R.id.record_comment_container);
        comments.getChildAt(0).performLongClick();
        ListView menu = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        menu.performItemClick(menu, 0, 0);
        TimelineFixture.settle();
        assertEquals(1, record.getJSONArray("comments").size());
        assertEquals("干净了", record.getJSONArray("comments").getJSONObject(0).getString("content"));
        assertEquals(1, comments.getChildCount());
    }

    @Test
    public void onlyAPrivateRecordShowsThePrivateHint() throws Exception {
        family.signUp();
        JSONObject hidden = family.addRecord("在家画画", 0);
        JSONObject shown = family.addRecord("公园画画", 0);
        shown.put("visibility", 0);
        assertEquals(View.VISIBLE, openById(hidden.getIntValue("id")).findViewById(R.id.private_hint).getVisibility());
        assertEquals(View.GONE, openById(shown.getIntValue("id")).findViewById(R.id.private_hint).getVisibility());
    }
}
