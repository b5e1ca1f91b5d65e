/*
 * Drives the contact and family screens under Robolectric against the in-process ApiServer from
 * AppStart.server(). Each test seeds JSON users, children, classes and messages straight into the
 * server's objects, opens a screen with an Intent, acts on its views, then polls with until until
 * the server data or the screen shows the change. The helpers keep hold of the very JSONObject
 * instances the server stores, so assertions read server-side effects directly from me, child,
 * other and the lists inside them. signIn swaps the session's user at any point, which lets one
 * test act first as one parent and then as the other.
 */
package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiImpl;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.stub.ApiServer;
import net.alvatro.circle.stub.ContactsRoutes;
import net.alvatro.circle.ui.family.InviteCongratsActivity;
import net.alvatro.circle.ui.family.InviteFamilyActivity;
import net.alvatro.circle.ui.parent.ParentFixture;

/**
 * The contact jobs through their screens, against the API stand-in: a child's family and friends,
 * a contact's profile, a child's profile, follow requests, invitations and the message box.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsFlowTest {

    /**
     * Its maps and lists are edited directly to seed data, and its log and upload lists are read
     * back to check what the app sent.
     */
    private ApiServer server;
    /** The signed-in parent, its child, and another parent whose account follows the child. */
    private JSONObject me;
    private JSONObject child;
    private JSONObject other;

    /**
     * Order matters: the child is added before signIn because signIn serializes a copy of me at
     * that moment, so a child added afterwards would exist on the server's user but not in the
     * session's copy.
     */
    @Before
    public void setUp() throws Exception {
        server = AppStart.server();
        me = account("王芳");
        child = addChild(me, "豆豆");
        other = account("李雷");
        signIn(me);
    }

    /**
     * Creates a parent account, registers it in server.users under its fresh id, and returns the
     * same instance the server holds, so tests can check server-side changes on it later.
     */
    private JSONObject account(String name) {
        JSONObject user = new JSONObject();
        user.put("id", server.nextId());
        // The mobile number is derived from the id so each account gets a distinct one; for id 3,
        // 10000000 + 3 = 10000003, giving "138" + "10000003", an 11-digit number that the
        // family-invite tests type in.
        user.put("mobile", "138" + (10000000 + user.getIntValue("id")));
        user.put("name", name);
        user.put("userType", 2);
        user.put("children", new JSONArray());
        server.users.put(user.getInteger("id"), user);
        return user;
    }

    /**
     * The student exists on the server only inside the parent's children array; ownerId links it
     * back to that parent, and studentCode ("S" + id, e.g. "S4") is what the QR and follow-request
     * tests build share links from.
     */
    private JSONObject addChild(JSONObject user, String name) {
        JSONObject student = new JSONObject();
        int id = server.nextId();
        student.put("id", id);
        student.put("name", name);
        student.put("gender", 1);
        student.put("studentCode", "S" + id);
        student.put("parentRoleName", "妈妈");
        student.put("ownerId", user.getInteger("id"));
        user.getJSONArray("children").add(student);
        return student;
    }

    /** The app's session for this account, as sign-in leaves it. */
    private void signIn(JSONObject user) {
        // Round-tripping through JSON text gives the session a separate deep copy, so the token
        // added next, and any later change the app makes to its session user, stays out of the
        // seeded object.
        JSONObject copy = JSONObject.parseObject(user.toJSONString());
        copy.put("sessionToken", server.newSession(user));
        AppSession.getInstance().replaceUser(copy);
    }

    /** A follower of the student, as an approved follow request leaves it in the stand-in. */
    private void follow(JSONObject follower, JSONObject student) {
        // Only id and name are stored, which is all the contact screens read from a follower entry
        // in these tests.
        JSONObject entry = new JSONObject();
        entry.put("id", follower.getInteger("id"));
        entry.put("name", follower.getString("name"));
        // The followers array is replaced on every call, so calling follow twice for one student
        // leaves only the last follower.
        student.put("followers", new JSONArray());
        student.getJSONArray("followers").add(entry);
    }

    /**
     * Each miss advances the main looper by 100 ms of simulated time and sleeps 25 ms of real time
     * so background request threads can finish; after 120 misses (about 12 s simulated, 3 s real)
     * the final assertTrue fails. The condition runs at most 121 times, so it must bear repeated
     * calls, and one that becomes true only on the last check still passes.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 120 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    /**
     * The caller's Intent is changed in place to target the class, then setup() takes the activity
     * through create, start and resume, so its views exist when this returns.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The message box shows the server's answer: its newest message is of this type. */
    private static boolean shows(ListView messages, String type) {
        // The empty-adapter check comes first so getItem(0) is never called on an empty list; only
        // the first item is inspected, relying on the box listing the newest message first.
        return messages.getAdapter().getCount() > 0 && type.equals(((net.alvatro.circle.model.JsonEntity)
                messages.getAdapter().getItem(0)).getString("messageType"));
    }

    /** Presses the positive button of the confirmation dialog on screen. */
    private static void confirm() throws Exception {
        // The positive button is reached through the material Dialog's private mPositiveAction
        // field, so the latest dialog must be that library's Dialog; on any other Dialog type the
        // field read throws instead of clicking.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.lang.reflect.Field positive = com.rey.material.app.Dialog.class.getDeclaredField("mPositiveAction");
        positive.setAccessible(true);
        ((View) positive.get(dialog)).performClick();
    }

    /**
     * A missing key reads as an empty array that is not written back, so isEmpty() assertions pass
     * whether the server removed the array or only emptied it.
     */
    private JSONArray list(JSONObject student, String key) {
        JSONArray list = student.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    /**
     * Seeding one follower before opening makes the friends list's first load return exactly one
     * row; the family list is checked without its own wait, on the basis that it is filled by the
     * time the friends list is.
     */
    @Test
    public void childContactsShowFamilyAndFollowersAndOpenAProfile() throws Exception {
        follow(other, child);
        final FragmentActivity screen = open(ChildContactsActivity.class,
                new Intent().putExtra("studentId", child.getIntValue("id")));
        final ListView friends = (ListView) screen.findViewById(R.id.friends_list).findViewById(android.R.id.list);
        // The adapter can still be null while the first load is in flight, hence the null check
        // before counting.
        until(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        ListView family = (ListView) screen.findViewById(R.id.family_list).findViewById(android.R.id.list);
        assertEquals(1, family.getAdapter().getCount());
        View row = friends.getAdapter().getView(0, null, friends);
        assertEquals("李雷", ((TextView) row.findViewById(R.id.textTitle)).getText().toString());
        row.performClick();
        // AppStart.next() is taken as the activity the row click just started, which must be the
        // contact's profile.
        Activity profile = AppStart.next();
        assertTrue(profile instanceof ContactProfileActivity);
        assertEquals("李雷", ((TextView) profile.findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void renamingAFollowerSavesTheNickname() throws Exception {
        follow(other, child);
        // Loading contacts into the session first lets the test build the profile Intent from the
        // same entry the app itself would pass, instead of a hand-made one.
        AppSession.getInstance().loadContacts(null);
        until(() -> !AppSession.getInstance().getStudent(child.getIntValue("id")).getEntries().isEmpty());
        ContactProfileActivity screen = open(ContactProfileActivity.class, new Intent().putExtra("contact",
                AppSession.getInstance().getStudent(child.getIntValue("id")).getEntries().get(0).toJSONString()));
        // onEditAlias starts an editor for result; the test feeds that request back with a "text"
        // extra, standing in for the user's typing, and then checks the server record before the
        // on-screen label.
        screen.onEditAlias(null);
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("text", "李叔叔"));
        until(() -> "李叔叔".equals(list(child, "followers").getJSONObject(0).getString("nickName")));
        until(() -> "李叔叔".equals(((TextView) screen.findViewById(R.id.text_as)).getText().toString()));
    }

    @Test
    public void switchingAFollowerToFamilyMakesItAParent() throws Exception {
        follow(other, child);
        AppSession.getInstance().loadContacts(null);
        until(() -> !AppSession.getInstance().getStudent(child.getIntValue("id")).getEntries().isEmpty());
        ContactProfileActivity screen = open(ContactProfileActivity.class, new Intent().putExtra("contact",
                AppSession.getInstance().getStudent(child.getIntValue("id")).getEntries().get(0).toJSONString()));
        // The switch_mute switch is the control this test turns on; checking it should move the
        // follower into the child's parents, so the wait is on the parents count reaching 2.
        Switch family = (Switch) screen.findViewById(R.id.switch_mute);
        assertFalse(family.isChecked());
        family.setChecked(true);
        until(() -> list(child, "parents").size() == 2);
        assertTrue(list(child, "followers").isEmpty());
        // contains() compares JSON content, so this holds whether the server added this very child
        // object or an equal copy to the other parent's children.
        assertTrue(other.getJSONArray("children").contains(child));
    }

    @Test
    public void removingAFriendDeletesTheFriendshipAndCloses() throws Exception {
        // The friendship is seeded on both sides, each child's friends array holding the other's
        // id, so the assertions can check that removal deletes both directions.
        JSONObject friend = addChild(other, "小明");
        JSONObject mine = new JSONObject();
        mine.put("id", friend.getInteger("id"));
        mine.put("name", "小明");
        child.put("friends", new JSONArray());
        child.getJSONArray("friends").add(mine);
        JSONObject theirs = new JSONObject();
        theirs.put("id", child.getInteger("id"));
        friend.put("friends", new JSONArray());
        friend.getJSONArray("friends").add(theirs);
        AppSession.getInstance().loadContacts(null);
        until(() -> !AppSession.getInstance().getStudent(child.getIntValue("id")).getEntries().isEmpty());
        ContactProfileActivity screen = open(ContactProfileActivity.class, new Intent().putExtra("contact",
                AppSession.getInstance().getStudent(child.getIntValue("id")).getEntries().get(0).toJSONString()));
        screen.findViewById(R.id.button_remove).performClick();
        confirm();
        until(screen::isFinishing);
        // A result code of 2 is what the profile returns after a removal, checked after the
        // confirmation dialog has been accepted and the screen is finishing.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(list(child, "friends").isEmpty());
        assertTrue(list(friend, "friends").isEmpty());
    }

    @Test
    public void aProfileOpenedFromAMessageLoadsTheContactsItRemoves() throws Exception {
        follow(other, child);
        JSONObject contact = new JSONObject();
        contact.put("id", other.getInteger("id"));
        contact.put("name", "李雷");
        contact.put("userType", 5);
        ContactProfileActivity screen = open(ContactProfileActivity.class, new Intent().putExtra("contact", contact.toJSONString()));
        until(() -> !AppSession.getInstance().getStudent(child.getIntValue("id")).getEntries().isEmpty());
        screen.removeFollowers();
        until(screen::isFinishing);
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(list(child, "followers").isEmpty());
    }

    @Test
    public void renamingAChildUpdatesServerAndTitle() throws Exception {
        StudentProfileActivity screen = open(StudentProfileActivity.class,
                new Intent().putExtra("studentId", child.getIntValue("id")));
        screen.findViewById(R.id.title_text).performClick();
        screen.onEditName(null);
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("text", "豆豆妹"));
        until(() -> "豆豆妹".equals(child.getString("name")));
        until(() -> "豆豆妹".equals(((TextView) screen.findViewById(R.id.title_text)).getText().toString()));
        assertEquals("豆豆妹", AppSession.getUserStore2().getChildren().get(0).getName());
    }

    @Test
    public void aCroppedPhotoBecomesTheChildsAvatar() throws Exception {
        StudentProfileActivity screen = open(StudentProfileActivity.class,
                new Intent().putExtra("studentId", child.getIntValue("id")));
        java.io.File photo = new java.io.File(screen.getCacheDir(), "crop.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        screen.photoUri = android.net.Uri.fromFile(photo);
        screen.onActivityResult(com.soundcloud.android.crop.Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent());
        until(() -> {
            // Delayed UI tasks are run on each poll because the upload is started from posted work
            // that idling the looper alone may not reach.
            org.robolectric.shadows.ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            return child.getString("avatar") != null && !child.getString("avatar").isEmpty();
        });
        assertTrue(server.uploads.size() > 0);
        until(() -> child.getString("avatar").equals(AppSession.getInstance().getStudent(child.getIntValue("id")).getString("avatar")));
    }

    @Test
    public void deletingAChildRemovesItEverywhere() throws Exception {
        StudentProfileActivity screen = open(StudentProfileActivity.class,
                new Intent().putExtra("studentId", child.getIntValue("id")));
        screen.findViewById(R.id.student_delete).performClick();
        confirm();
        until(screen::isFinishing);
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(me.getJSONArray("children").isEmpty());
        assertNull(AppSession.getInstance().getStudent(child.getIntValue("id")));
    }

    @Test
    public void theQrRowOpensTheChildsCode() throws Exception {
        StudentProfileActivity screen = open(StudentProfileActivity.class,
                new Intent().putExtra("studentId", child.getIntValue("id")));
        screen.findViewById(R.id.qr_code_container).performClick();
        Activity qr = AppStart.next();
        assertTrue(qr instanceof QrCodeActivity);
        assertEquals("加入豆豆的朋友圈", ((TextView) qr.findViewById(R.id.student_label)).getText().toString());
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                qr.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // Transparent modules read as white, as on the screen's light background.
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
        }
        // ZXing reads the pixel array through RGBLuminanceSource and HybridBinarizer; the
        // PURE_BARCODE hint tells the reader the image holds only the code, with no other content
        // around it.
        String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                        code.getWidth(), code.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals("https://circle-share.example/s/" + child.getString("studentCode"), text);
    }

    @Test
    public void aWrongCodeShowsTheServersAnswer() throws Exception {
        RequestFollowActivity screen = open(RequestFollowActivity.class,
                new Intent().putExtra("student_url", "https://circle-share.example/s/NOPE"));
        until(() -> !screen.findViewById(R.id.request_follow).isEnabled());
        assertEquals("没有找到这个二维码对应的孩子", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitingAFriendAsksTheServerForALink() throws Exception {
        InviteContactsActivity screen = open(InviteContactsActivity.class, new Intent("action_invite_friend"));
        until(() -> server.logLines().stream().anyMatch(l -> l.startsWith("invitation ")));
        String line = server.logLines().stream().filter(l -> l.startsWith("invitation ")).findFirst().get();
        assertTrue(line.contains("\"roleName\":\"小伙伴\""));
        assertTrue(line.contains(child.getString("id")));
    }

    @Test
    public void invitingAnExistingAccountAsFamilyShowsCongrats() throws Exception {
        InviteFamilyActivity screen = open(InviteFamilyActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.edit_mobile)).setText(other.getString("mobile"));
        ((TextView) screen.findViewById(R.id.edit_type)).setText("爸爸");
        screen.findViewById(R.id.button_done).performClick();
        Activity next = AppStart.next();
        assertTrue(next instanceof InviteCongratsActivity);
    }

    @Test
    public void aFamilyInviteWithoutARoleAsksForOne() throws Exception {
        InviteFamilyActivity screen = open(InviteFamilyActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.edit_mobile)).setText(other.getString("mobile"));
        screen.findViewById(R.id.button_done).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof ListDialog);
    }

    @Test
    public void theClassOwnerRemovesAStudentFromClassSettings() throws Exception {
        JSONObject classmate = addChild(other, "小明");
        JSONObject clz = net.alvatro.circle.stub.TimelineRoutes.addClass(server, child, "一年级一班", null);
        clz.put("ownerId", me.getInteger("id"));
        clz.put("studentIds", new JSONArray());
        clz.getJSONArray("studentIds").add(classmate.getInteger("id"));
        ClassSettingActivity settings = open(ClassSettingActivity.class, new Intent().putExtra("class", clz.toJSONString()));
        until(() -> ((TextView) settings.findViewById(R.id.student_names)).getText().toString().startsWith("2人"));
        settings.findViewById(R.id.remove_students).performClick();
        RemoveClassMemberActivity remove = (RemoveClassMemberActivity) AppStart.next();
        ListView students = (ListView) remove.findViewById(R.id.student_list);
        students.performItemClick(students.getAdapter().getView(1, null, students), 1, students.getAdapter().getItemId(1));
        shadowOf(remove).clickMenuItem(R.id.remove);
        confirm();
        // RESULT_FIRST_USER is 1, so the removal screen reports success with result code 2.
        until(() -> shadowOf(remove).getResultCode() == Activity.RESULT_FIRST_USER + 1);
        assertEquals(child.getIntValue("id"), clz.getIntValue("studentId"));
        assertFalse(clz.getJSONArray("studentIds").contains(classmate.getInteger("id")));
    }

    @Test
    public void aClassInvitationIsSharedBeforeItsScreenCloses() throws Exception {
        JSONObject clz = net.alvatro.circle.stub.TimelineRoutes.addClass(server, child, "一年级一班", null);
        InviteClassMemberActivity screen = open(InviteClassMemberActivity.class, new Intent()
                .putExtra("class", clz.toJSONString()).putExtra("invite_type", 3));
        int sent = WXApiImpl.requests().size();
        screen.findViewById(R.id.share_button).performClick();
        assertFalse(screen.isFinishing());
        until(() -> WXApiImpl.requests().size() > sent);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImpl.requests().get(sent);
        assertTrue(req.message.description.endsWith("欢迎你加入一年级一班。"));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aClassTalkiBoxListsTheBooksSharedWithTheClass() throws Exception {
        JSONObject account = new JSONObject();
        account.put("id", 7);
        JSONObject clz = net.alvatro.circle.stub.TimelineRoutes.addClass(server, child, "一年级一班", account);
        clz.put("resourceIds", new JSONArray());
        clz.getJSONArray("resourceIds").add(102);
        ClassTalkiBoxActivity screen = open(ClassTalkiBoxActivity.class, new Intent()
                .putExtra("classId", clz.getIntValue("id")).putExtra("class", clz.toJSONString()));
        final ListView books = (ListView) screen.findViewById(R.id.course_list);
        until(() -> books.getAdapter().getCount() == 1);
        View row = books.getAdapter().getView(0, null, books);
        assertEquals("Phonics Fun", ((TextView) row.findViewById(R.id.luminous_name)).getText().toString());
        books.performItemClick(row, 0, 102);
        Intent book = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(7, book.getIntExtra("publicAccountId", 0));
    }

    @Test
    public void aFollowRequestReachesTheChildsParentAndIsApproved() throws Exception {
        signIn(other);
        RequestFollowActivity screen = open(RequestFollowActivity.class,
                new Intent().putExtra("student_url", "https://circle-share.example/s/" + child.getString("studentCode")));
        until(() -> "豆豆".equals(((TextView) screen.findViewById(R.id.student_name)).getText().toString()));
        screen.findViewById(R.id.request_follow).performClick();
        until(screen::isFinishing);
        assertEquals(1, list(child, "requests").size());

        signIn(me);
        MessageBoxActivity box = open(MessageBoxActivity.class, new Intent());
        final ListView messages = (ListView) box.findViewById(android.R.id.list);
        until(() -> shows(messages, "followerRequest"));
        messages.getAdapter().getView(0, null, messages).performClick();
        Activity request = AppStart.next();
        assertTrue(request instanceof FriendRequestActivity);
        ((EditText) request.findViewById(R.id.student_nick_name)).setText("李叔叔");
        request.findViewById(R.id.save_button).performClick();
        until(() -> request.findViewById(R.id.sent_text).getVisibility() == View.VISIBLE);
        assertEquals("李叔叔", list(child, "followers").getJSONObject(0).getString("nickName"));
    }

    @Test
    public void aMessageWithoutSenderDoesNotBreakTheList() throws Exception {
        ContactsRoutes.addMessage(server, me.getIntValue("id"), "comment", new JSONObject());
        JSONObject like = new JSONObject();
        like.put("user", other);
        like.put("activityId", 0);
        ContactsRoutes.addMessage(server, me.getIntValue("id"), "like", like);
        MessageBoxActivity box = open(MessageBoxActivity.class, new Intent());
        final ListView messages = (ListView) box.findViewById(android.R.id.list);
        until(() -> messages.getAdapter().getCount() == 2 && shows(messages, "like"));
        View empty = messages.getAdapter().getView(1, null, messages);
        // Passing the senderless row's view as convertView checks that a recycled row is rebound
        // with the like's sender name rather than keeping stale content.
        View row = messages.getAdapter().getView(0, empty, messages);
        assertEquals("李雷", ((TextView) row.findViewById(R.id.name_view)).getText().toString());
        // Clicking the senderless message must start nothing.
        messages.performItemClick(empty, 1, 0);
        assertNull(shadowOf(box).getNextStartedActivity());
    }

    @Test
    public void aCommentMessageOpensItsRecord() throws Exception {
        JSONObject record = new JSONObject();
        int id = server.nextId();
        record.put("id", id);
        record.put("content", "第一次自己穿鞋");
        record.put("photos", new JSONArray());
        record.put("audios", new JSONArray());
        record.put("visibility", 1);
        record.put("issuerId", me.getInteger("id"));
        JSONObject student = new JSONObject();
        student.put("id", child.getInteger("id"));
        student.put("name", "豆豆");
        record.put("students", new JSONArray());
        record.getJSONArray("students").add(student);
        record.put("comments", new JSONArray());
        net.alvatro.circle.stub.ParentRoutes.activities(server).put(id, record);
        JSONObject comment = new JSONObject();
        comment.put("issuer", other);
        comment.put("activityId", id);
        comment.put("commentContent", "真棒");
        ContactsRoutes.addMessage(server, me.getIntValue("id"), "comment", comment);

        MessageBoxActivity box = open(MessageBoxActivity.class, new Intent());
        final ListView messages = (ListView) box.findViewById(android.R.id.list);
        until(() -> shows(messages, "comment"));
        View row = messages.getAdapter().getView(0, null, messages);
        // The comment text is expected in the row's time_view.
        assertEquals("真棒", ((TextView) row.findViewById(R.id.time_view)).getText().toString());
        messages.performItemClick(row, 0, 0);
        until(() -> shadowOf(box).peekNextStartedActivity() != null);
        Intent opened = shadowOf(box).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, JSONObject.parseObject(opened.getStringExtra("achievement")).getIntValue("id"));
    }

    @Test
    public void aChildsNewFriendsScreenListsItsRequests() throws Exception {
        JSONObject request = new JSONObject();
        request.put("id", server.nextId());
        request.put("applicant", other);
        JSONObject student = new JSONObject();
        student.put("id", child.getInteger("id"));
        student.put("name", "豆豆");
        request.put("student", student);
        ContactsRoutes.addMessage(server, me.getIntValue("id"), "followerRequest", request);
        NewFriendActivity screen = open(NewFriendActivity.class, new Intent().putExtra("issuer",
                AppSession.getInstance().getStudent(child.getIntValue("id")).toJSONString()));
        final ListView list = (ListView) screen.findViewById(R.id.list_view);
        until(() -> list.getAdapter().getCount() == 3);
        list.getAdapter().getView(2, null, list).performClick();
        Activity detail = AppStart.next();
        assertTrue(detail instanceof FriendRequestActivity);
        assertEquals("李雷", ((TextView) detail.findViewById(R.id.applicant_name)).getText().toString());
    }

    @Test
    public void rightAfterSignUpTheNewFriendsScreenInvitesTheChildsParents() throws Exception {
        ParentFixture family = new ParentFixture().signUp();
        NewFriendActivity screen = open(NewFriendActivity.class, new Intent().putExtra("issuer",
                AppSession.getInstance().getStudents().get(0).toJSONString()));
        // The request form of the layout it shares with FriendRequestActivity does nothing here.
        screen.findViewById(R.id.save_button).performClick();
        final ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Row 1 is expected to trigger the invitation request, which must go out with
        // invitationType=2 and the new child's id.
        list.getAdapter().getView(1, null, list).performClick();
        until(() -> family.server.logLines().stream().anyMatch(l -> l.startsWith("POST students/invitation ")
                && l.contains("invitationType=2") && l.contains(family.child(0).getString("id"))));
    }
}
