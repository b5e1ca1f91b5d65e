package net.alvatro.circle.ui.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import net.alvatro.circle.R;
import net.alvatro.circle.stub.ParentRoutes;
import net.alvatro.circle.widget.ForkGalleryDialog;
import net.alvatro.circle.widget.ReceiverSelectPopup;
import net.alvatro.circle.widget.SharePopup;

/** The circle tab of the main screen: the family's and everyone's public records. */
@RunWith(RobolectricTestRunner.class)
public class CircleTimelineTest {

    private ParentFixture family;

    @Before
    public void setUp() throws Exception {
        // signUp returns the fixture itself, so the call can be chained.
        family = new ParentFixture().signUp();
    }

    /**
     * After the tab click, settle lets the HTTP answers arrive before the support fragments are
     * searched; returns null if no such fragment is attached.
     */
    private ParentAchievementListFragment openCircle() throws Exception {
        family.main.findViewById(R.id.tab_circle).performClick();
        ParentFixture.settle();
        for (Fragment f : ((FragmentActivity) family.main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ParentAchievementListFragment) {
                return (ParentAchievementListFragment) f;
            }
        }
        return null;
    }

    /** The row of achievements[index]; the invite guide header comes first. */
    private static View row(ParentAchievementListFragment circle, int index) {
        // Adapter position 0 is the header, so achievements[0] is at position 1.
        return circle.listView.getAdapter().getView(index + 1, null, circle.listView);
    }

    /**
     * Ids in list order, used to check whether a record is present or absent.
     */
    private static java.util.List<Integer> ids(ParentAchievementListFragment circle) {
        java.util.List<Integer> ids = new java.util.ArrayList<Integer>();
        for (net.alvatro.circle.model.Activity2 a : circle.achievements) {
            ids.add(a.getId());
        }
        return ids;
    }

    /** The row's action button that shows the label. */
    private static View labelled(View row, String label) {
        // Only the direct children of action_panel are searched; returns null when no label
        // matches.
        ViewGroup panel = (ViewGroup) row.findViewById(R.id.action_panel);
        for (int i = 0; i < panel.getChildCount(); i++) {
            View button = panel.getChildAt(i);
            if (button instanceof TextView && label.equals(((TextView) button).getText().toString())) {
                return button;
            }
        }
        return null;
    }

    /** A JPEG of the given size that the stand-in serves as an uploaded file under key. */
    private String uploaded(String key, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        family.server.uploads.put(key, jpeg.toByteArray());
        return "https://" + family.server.host() + "/" + key;
    }

    private static void pick(int itemId) {
        // Calls the latest popup menu's listener directly with the item of that id, rather than
        // clicking a menu row.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void circleListsRecordsAndPlayAllStartsThePlaylist() throws Exception {
        String url = "https://" + family.server.host() + "/voice.mp4";
        // Media info is registered for the voice URL so the shadow player can play it, with a 3000
        // ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The second argument is visibility, where 0 is public as the visibility test shows; the
        // boolean marks the family's own records, and the last argument is an audio URL or null.
        JSONObject shown = family.addRecord("别人家公开的", 0, false, null);
        JSONObject hidden = family.addRecord("别人家不公开的", 1, false, null);
        JSONObject own = family.addRecord("豆豆唱歌", 1, true, url);
        ParentAchievementListFragment circle = openCircle();
        // Newest first; another family's record shows only when public.
        assertEquals(own.getIntValue("id"), circle.achievements.get(0).getId());
        assertEquals(shown.getIntValue("id"), circle.achievements.get(1).getId());
        assertFalse(ids(circle).contains(hidden.getIntValue("id")));

        shadowOf(family.main).clickMenuItem(R.id.action_play_all);
        ParentFixture.settle();
        // The player keys its list by the id of the menu item that started it.
        assertEquals(R.id.action_play_all, circle.audioPlayer.getListPosition());
        // Only the own record has an audio URL, so the playlist holds exactly one track.
        assertEquals(1, circle.audioPlayer.getPlaylist().size());
        assertEquals(own.getIntValue("id"), circle.audioPlayer.currentTrack.getId());

        // The main screen's mini player follows the track and opens the full player.
        View mini = family.main.findViewById(R.id.mini_player);
        assertEquals("豆豆唱歌", ((android.widget.TextView) mini.findViewById(R.id.audio_title)).getText().toString());
        mini.performClick();
        assertEquals(net.alvatro.circle.ui.MediaPlayerActivity.class.getName(),
                shadowOf(family.main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingOwnRecordAfterConfirm() throws Exception {
        JSONObject kept = family.addRecord("留下", 1, true, null);
        // Added last, this record is the newest and so sits at row 0, the one the delete acts on.
        JSONObject gone = family.addRecord("删掉", 1, true, null);
        ParentAchievementListFragment circle = openCircle();
        row(circle, 0).findViewById(R.id.btn_more).performClick();
        pick(R.id.delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deletion waits for the positive action of the material confirm dialog.
        confirm.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        ParentFixture.settle();
        assertFalse(ParentRoutes.activities(family.server).containsKey(gone.getIntValue("id")));
        assertFalse(ids(circle).contains(gone.getIntValue("id")));
        // With the newest record gone, the kept one moves to the front.
        assertEquals(kept.getIntValue("id"), circle.achievements.get(0).getId());
    }

    @Test
    public void changingVisibilityMakesOwnRecordPublic() throws Exception {
        JSONObject record = family.addRecord("给大家看", 1, true, null);
        ParentAchievementListFragment circle = openCircle();
        row(circle, 0).findViewById(R.id.btn_more).performClick();
        pick(R.id.change_visibility);
        ParentFixture.settle();
        assertEquals(0, record.getIntValue("visibility"));
        assertEquals(true, circle.achievements.get(0).isPublic());
    }

    @Test
    public void cardButtonsDoWhatTheirLabelsSay() throws Exception {
        family.addRecord("豆豆画画", 1, true, null);
        // After each tap, the latest dialog is checked for the type that the label calls for.
        View row = row(openCircle(), 0);
        labelled(row, "分享").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePopup);
        labelled(row, "转发").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ForkGalleryDialog);
        labelled(row, "评论").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReceiverSelectPopup);
    }

    @Test
    public void avatarListsTheChildsRecords() throws Exception {
        family.addRecord("豆豆唱歌", 1, true, null);
        family.addRecord("豆豆跳舞", 1, true, null);
        // The avatar starts an activity that ParentFixture.open builds; both of the child's
        // records should fill its grid.
        row(openCircle(), 0).findViewById(R.id.header_avatar).performClick();
        Activity records = ParentFixture.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(2, ((GridView) records.findViewById(R.id.record_grid)).getAdapter().getCount());
    }

    @Test
    public void forkedRecordWithOneOfTwoPhotosIsPosted() throws Exception {
        // Two photos uploaded by the app, as POST activities keeps them.
        JSONObject record = family.addRecord("别人家的画", 0, false, null);
        // The single placeholder photo is rewritten to a served 64x48 JPEG, and a clone pointing
        // to a 32x32 JPEG is appended.
        JSONObject first = record.getJSONArray("photos").getJSONObject(0);
        first.put("url", uploaded("f" + record.getIntValue("id") + "a.jpg", 64, 48));
        first.put("originalCreationTime", "2026-05-01T10:00:00.000+08:00");
        JSONObject second = (JSONObject) first.clone();
        second.put("url", uploaded("f" + record.getIntValue("id") + "b.jpg", 32, 32));
        record.getJSONArray("photos").add(second);
        labelled(row(openCircle(), 0), "转发").performClick();
        Dialog fork = ShadowDialog.getLatestDialog();
        // Both photos start checked; a tap unchecks the second.
        ((ViewGroup) ((ViewGroup) fork.findViewById(R.id.gallery_bottom)).getChildAt(0)).getChildAt(1).performClick();
        fork.findViewById(R.id.bt_ok).performClick();
        Activity screen = ParentFixture.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ParentFixture.settle();
        screen.findViewById(R.id.save).performClick();
        // This is a reference comparison: lastRecord stays the forked source until the new post is
        // stored, checked over at most 20 rounds of settling.
        for (int i = 0; i < 20 && family.lastRecord() == record; i++) {
            ParentFixture.settle();
        }
        assertEquals(1, family.lastRecord().getJSONArray("photos").size());
        // A width of 64 shows that the first photo was kept, not the 32x32 one.
        assertEquals(64, family.lastRecord().getJSONArray("photos").getJSONObject(0).getIntValue("width"));
    }
}
