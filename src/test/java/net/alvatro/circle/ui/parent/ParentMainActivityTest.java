/*
 * Tests the parent main screen. It checks how the screen hands one audio player to tabs that ask
 * before the player is bound, and how its tab bar swaps fragments, including after the activity is
 * recreated. It also checks which screens its start and new intents open, and what the contacts
 * tab lists and opens. The first four tests only start the test server and build the activity
 * directly. The contacts tests sign up a family with ParentFixture and use the main screen left by
 * sign-up. contactsTab and row find the contacts list and a row by its name label.
 */
package net.alvatro.circle.ui.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.ui.MyProfileActivity;
import net.alvatro.circle.ui.PhotoCardDialog;
import net.alvatro.circle.ui.RecordDetailActivity;
import net.alvatro.circle.ui.UserRecordsActivity;

@RunWith(RobolectricTestRunner.class)
public class ParentMainActivityTest {

    @Test
    public void playerReachesEveryTabThatAskedBeforeItWasBound() throws Exception {
        AppStart.server();
        ParentMainActivity main = Robolectric.buildActivity(ParentMainActivity.class).create().get();
        AudioPlayer[] got = new AudioPlayer[2];
        // Before the player is bound, requestAudioPlayer returns null and keeps the callback for
        // later.
        assertNull(main.requestAudioPlayer(player -> got[0] = player));
        main.requestAudioPlayer(player -> got[1] = player);
        // Idling the main looper lets the binding complete, so both queued callbacks run with the
        // same player.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(got[0]);
        assertSame(got[0], got[1]);
        // Once bound, the player is returned directly, and a null callback is accepted.
        assertSame(got[0], main.requestAudioPlayer(null));
    }

    @Test
    public void tappingATabShowsItsFragmentInPlaceOfTheOther() throws Exception {
        AppStart.server();
        ParentMainActivity main = Robolectric.buildActivity(ParentMainActivity.class).setup().get();
        main.findViewById(R.id.tab_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_circle).isSelected());
        // Each fragment must be shown exactly when it is the circle tab's fragment; all others are
        // hidden.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            assertEquals(tab instanceof ParentAchievementListFragment, !tab.isHidden());
        }
    }

    @Test
    public void aRebuiltMainScreenShowsOneTab() throws Exception {
        AppStart.server();
        ActivityController<ParentMainActivity> controller = Robolectric.buildActivity(ParentMainActivity.class).setup();
        controller.get().findViewById(R.id.tab_circle).performClick();
        // The system rebuilds the screen from its saved state, as after a rotation.
        ParentMainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts added, visible fragments, skipping null entries; exactly one may be shown after
        // the rebuild.
        int shown = 0;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab != null && tab.isAdded() && !tab.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void pushReminderAndLoginGuideIntentsOpenTheirScreens() throws Exception {
        AppStart.server();
        // An id extra on the start intent opens that record's detail screen at once.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ParentMainActivity.class).putExtra("id", 42);
        ParentMainActivity main = Robolectric.buildActivity(ParentMainActivity.class, push).setup().get();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(42, detail.getIntExtra("id", 0));
        // action_view_record carries the id as activityId, and the detail intent passes it on as
        // id.
        main.onNewIntent(new Intent("action_view_record").putExtra("activityId", 7));
        assertEquals(7, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));
        // The login guide opens PhotoCardDialog with the same action.
        main.onNewIntent(new Intent("action_login_guide"));
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoCardDialog.class.getName(), guide.getComponent().getClassName());
        assertEquals("action_login_guide", guide.getAction());
    }

    /** The contacts tab's list, the tab shown. */
    private static ListView contactsTab(ParentMainActivity main) throws Exception {
        // Selects the tab and settles so it can load, then returns the ChildPickerFragment's list,
        // or null when that fragment is not there.
        main.findViewById(R.id.tab_contacts).performClick();
        ParentFixture.settle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChildPickerFragment) {
                return (ListView) tab.getView().findViewById(android.R.id.list);
            }
        }
        return null;
    }

    /** The contacts tab's row showing this text, or null. */
    private static View row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds each row fresh from the adapter instead of reading laid-out children.
            View row = adapter.getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.name_label);
            if (name != null && text.equals(name.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void myRowInTheContactsTabOpensMyRecordsAndThenMyProfile() throws Exception {
        ParentFixture family = new ParentFixture().signUp();
        // My own row is labelled with my name followed by （我）.
        row(contactsTab((ParentMainActivity) family.main), "李梅（我）").performClick();
        Activity records = AppStart.next();
        assertTrue(records instanceof UserRecordsActivity);
        // The records screen has asked the server for my records before its header is tapped.
        assertTrue(AppStart.await(() -> family.server.logLines().toString().contains("GET my/activities")));
        records.findViewById(R.id.record_header).performClick();
        Activity profile = AppStart.next();
        assertTrue(profile instanceof MyProfileActivity);
        assertEquals("李梅", ((TextView) profile.findViewById(R.id.nickname)).getText().toString());
        // The profile shows the app's version label.
        assertEquals("1.1.5", ((TextView) profile.findViewById(R.id.version)).getText().toString());
        // A new signature reaches the server and shows.
        profile.findViewById(R.id.signature).performClick();
        // The signature tap starts an edit screen for a result. The test starts that intent
        // itself, then hands the edit screen's result back to the profile.
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity edit = AppStart.start(request);
        ((android.widget.EditText) edit.findViewById(R.id.edit_text)).setText("天天向上");
        edit.findViewById(R.id.button_done).performClick();
        shadowOf(profile).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // AppStart.await polls until the server's user, and then the profile's label, hold the new
        // signature.
        assertTrue(AppStart.await(() -> "天天向上".equals(family.user().getString("signature"))));
        assertTrue(AppStart.await(() -> "天天向上".equals(((TextView) profile.findViewById(R.id.signature)).getText().toString())));
    }

    @Test
    public void theContactsTabListsFamilyAndShowsANewFollowerWhenShownAgain() throws Exception {
        ParentFixture family = new ParentFixture().signUp();
        ParentMainActivity main = (ParentMainActivity) family.main;
        contactsTab(main);
        JSONObject grandma = new JSONObject();
        grandma.put("id", family.server.nextId());
        grandma.put("name", "王兰");
        grandma.put("roleName", "奶奶");
        // The relative and the follower are written to the server's child after the tab first
        // loaded, so they only show if the tab loads again.
        family.child(0).getJSONArray("parents").add(grandma);
        JSONObject follower = new JSONObject();
        follower.put("id", family.server.nextId());
        follower.put("name", "李雷");
        family.child(0).put("followers", new JSONArray());
        family.child(0).getJSONArray("followers").add(follower);
        // As an approved follow request and a relative made family leave the stand-in; the tab is
        // shown again without a relaunch.
        main.findViewById(R.id.tab_stream).performClick();
        ListView list = contactsTab(main);
        assertNotNull(row(list, "奶奶"));
        assertNotNull(row(list, "李雷"));
        assertNotNull(row(list, "李梅（我）"));
        // I am one of the child's guardians ("爸爸" at sign-up), listed only as my own row.
        assertNull(row(list, "爸爸"));
    }
}
