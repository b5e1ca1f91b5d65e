/*
 * Tests the family feed, FamilyTimelineFragment, inside the main screen of a family signed up
 * through TimelineFixture, with records added straight into the local server's routes. openFeed
 * refreshes the feed once the records exist, row scrolls the RecyclerView and returns the card
 * bound there, and firstCard finds the first item of view type 0. The tests act on cards, the
 * header and popup menus, then compare the fragment's activities list with the records stored on
 * the server. The choreographer is paused with a 50 ms frame delay, so frames run only as the
 * looper clock moves. The last test follows a record whose upload fails, through a failed retry
 * from the circle tab, to a successful resend from the feed card.
 */
package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.stub.ContactsRoutes;
import net.alvatro.circle.stub.ParentRoutes;
import net.alvatro.circle.ui.parent.NewAchievementActivity;
import net.alvatro.circle.ui.parent.ParentAchievementListFragment;
import net.alvatro.circle.ui.parent.ParentFixture;
import net.alvatro.circle.util.CacheDirs;

@RunWith(RobolectricTestRunner.class)
public class FamilyTimelineTest {

    private TimelineFixture family;

    @Before
    public void setUp() throws Exception {
        // Unpaused, each frame moves the clock itself and is due at once, so the header's endless
        // Ken Burns slideshow never lets the looper go idle. Paused, frames follow idleFor's clock.
        family = new TimelineFixture();
        family.signUp();
        ShadowChoreographer.setPaused(true);
        // With a 50 ms delay each frame waits until idleFor has moved the clock that far.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
    }

    /** The feed of the signed-up family, refreshed after the records were added. */
    private FamilyTimelineFragment openFeed() throws Exception {
        // The feed is the fragment in the main screen's fragment_container.
        FamilyTimelineFragment feed = (FamilyTimelineFragment) ((FragmentActivity) family.main)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The main screen's own first load lands first, so that it cannot overwrite the refresh.
        TimelineFixture.settle();
        // Only a refresh after that first load picks up records added since signUp.
        feed.onRefresh();
        TimelineFixture.settle();
        return feed;
    }

    /** The card bound at a feed position, after scrolling the list there. */
    private View row(FamilyTimelineFragment feed, int position) throws Exception {
        RecyclerView list = (RecyclerView) feed.getView().findViewById(android.R.id.list);
        // Scrolling first makes the RecyclerView lay out and bind that position; without it,
        // findViewHolderForAdapterPosition finds no holder for rows that are off screen.
        list.scrollToPosition(position);
        TimelineFixture.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Skips header and other rows to the first item of view type 0, the first record card, or
     * returns -1 when there is none.
     */
    private int firstCard(FamilyTimelineFragment feed) {
        for (int i = 0; i < feed.adapter.getItemCount(); i++) {
            if (feed.adapter.getItemViewType(i) == 0) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void feedListsRecordsAndLoadsTheNextPage() throws Exception {
        // Thirty records, one more page than fits: the first page holds 25.
        for (int i = 1; i <= 30; i++) {
            family.addRecord("记录" + i, 0);
        }
        FamilyTimelineFragment feed = openFeed();
        assertEquals(25, feed.activities.size());
        assertTrue(feed.hasMore);
        View card = row(feed, firstCard(feed));
        // Newest first: the top card shows record 30 after the child's name and a bar.
        assertEquals("豆豆 | 记录30", ((TextView) card.findViewById(R.id.titleText)).getText().toString());

        // Scrolling to the last position, then tapping the title, asks for the next page.
        row(feed, feed.adapter.getItemCount() - 1);
        feed.titleView.performClick();
        TimelineFixture.settle();
        // The second page adds the remaining 5, so the oldest record ends at index 29.
        assertEquals(30, feed.activities.size());
        assertEquals("记录1", feed.activities.get(29).getContent2());
        // The page request carried maxId equal to the id at index 24, the last record of page one.
        assertTrue(family.server.logLines().toString().contains("maxId=" + feed.activities.get(24).getId()));
    }

    @Test
    public void aClassTheUserTeachesShowsOnTheFeed() throws Exception {
        JSONObject pupil = new JSONObject();
        pupil.put("id", family.server.nextId());
        JSONObject clz = net.alvatro.circle.stub.TimelineRoutes.addClass(family.server, pupil, "小二班", null);
        // Adds the signed-up user to the class's teacherIds, making the user its teacher.
        clz.put("teacherIds", new com.alibaba.fastjson.JSONArray());
        clz.getJSONArray("teacherIds").add(family.user().getInteger("id"));
        JSONObject record = family.addRecord("今天学了儿歌", clz.getIntValue("id"));
        // The record is issued by the pupil, not by the user.
        record.put("issuerId", pupil.getInteger("id"));
        // One teacher comment is stored on the record, so the detail screen starts with one
        // comment row.
        record.getJSONArray("comments").add(RecordDetailTest.comment(family.server.nextId(), "李老师", "唱得真好"));
        FamilyTimelineFragment feed = openFeed();
        int row = 0;
        // Scans for the first row of view type 2, stopping at the last position; the assert below
        // fails if no such row exists.
        while (row < feed.adapter.getItemCount() - 1 && feed.adapter.getItemViewType(row) != 2) {
            row++;
        }
        assertEquals(2, feed.adapter.getItemViewType(row));
        assertEquals("小二班", ((TextView) row(feed, row).findViewById(R.id.class_name)).getText().toString());
        // Its row opens the class's records to its teacher.
        row(feed, row).performClick();
        // AppStart.start turns the intent the card started into a running activity.
        Activity screen = net.alvatro.circle.AppStart.start(shadowOf(family.main).getNextStartedActivity());
        TimelineFixture.settle();
        ListView records = (ListView) screen.findViewById(android.R.id.list);
        int first = records.getHeaderViewsCount();
        assertEquals("今天学了儿歌", ((Activity2) records.getAdapter().getItem(first)).getContent2());
        // A record there opens its detail, and a comment sent on it reaches the server.
        records.performItemClick(records.getAdapter().getView(first, null, records), first, 0);
        RecordDetailActivity detail = (RecordDetailActivity) net.alvatro.circle.AppStart.start(
                shadowOf(screen).getNextStartedActivity());
        TimelineFixture.settle();
        assertFalse(detail.isFinishing());
        assertEquals("今天学了儿歌", detail.record.getContent2());
        // The one stored teacher comment is shown in the detail's comment container.
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.record_comment_container)).getChildCount());
        ((EditText) detail.findViewById(R.id.comment_input)).setText("小朋友们真棒");
        detail.findViewById(R.id.send_button).performClick();
        TimelineFixture.settle();
        // The new comment is stored at index 1, after the teacher's comment.
        assertEquals("小朋友们真棒", record.getJSONArray("comments").getJSONObject(1).getString("content"));
    }

    @Test
    public void headerSlideshowWithoutPhotoRecordsSurvivesScrolling() throws Exception {
        for (int i = 1; i <= 8; i++) {
            // Each record's photos array is emptied, so the header slideshow has no photo to show.
            family.addRecord("只有声音" + i, 0).put("photos", new com.alibaba.fastjson.JSONArray());
        }
        FamilyTimelineFragment feed = openFeed();
        // The header leaves the window and comes back, which restarts its slideshow; with no
        // photo records the cover stays.
        row(feed, feed.adapter.getItemCount() - 1);
        row(feed, 0);
        // The cover image is still visible after the slideshow restarts with nothing to show.
        assertEquals(View.VISIBLE, feed.coverImage.getVisibility());
    }

    @Test
    public void deletingOwnRecordAfterConfirm() throws Exception {
        JSONObject kept = family.addRecord("留下", 0);
        JSONObject gone = family.addRecord("删掉", 0);
        FamilyTimelineFragment feed = openFeed();
        // The first card is the newer record, the one to be deleted.
        row(feed, firstCard(feed)).findViewById(R.id.menuButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu listener directly with the delete item, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // ACTION_POSITIVE is the confirm button of the material dialog.
        confirm.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        TimelineFixture.settle();
        // Only the deleted record is gone from the server, and the feed keeps just the other one.
        assertFalse(ParentRoutes.activities(family.server).containsKey(gone.getIntValue("id")));
        assertTrue(ParentRoutes.activities(family.server).containsKey(kept.getIntValue("id")));
        assertEquals(1, feed.activities.size());
        assertEquals(kept.getIntValue("id"), feed.activities.get(0).getId());
    }

    @Test
    public void togglingVisibilityMakesOwnRecordPublic() throws Exception {
        JSONObject record = family.addRecord("给大家看", 0);
        FamilyTimelineFragment feed = openFeed();
        View card = row(feed, firstCard(feed));
        // statusButton starts hidden and shows once the record is public.
        assertEquals(View.GONE, card.findViewById(R.id.statusButton).getVisibility());
        card.findViewById(R.id.menuButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_status));
        TimelineFixture.settle();
        // Toggling writes visibility 0 on the server record, which the feed item reports as
        // public.
        assertEquals(0, record.getIntValue("visibility"));
        assertTrue(feed.activities.get(0).isPublic());
        // The card is looked up again after the change, so its status button is checked in the
        // rebound view.
        assertEquals(View.VISIBLE, row(feed, firstCard(feed)).findViewById(R.id.statusButton).getVisibility());
    }

    @Test
    public void newMessageBannerOpensTheMessageBox() throws Exception {
        JSONObject payload = new JSONObject();
        payload.put("user", family.user());
        // A newFollower message addressed to the user gives the header one unread message.
        ContactsRoutes.addMessage(family.server, family.user().getIntValue("id"), "newFollower", payload);
        FamilyTimelineFragment feed = openFeed();
        View banner = feed.headerView.findViewById(R.id.message_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner text reflects the count of one unread message.
        assertEquals("1条新消息", ((TextView) banner.findViewById(R.id.unread_count)).getText().toString());
        banner.performClick();
        assertEquals(MessageBoxActivity.class.getName(),
                shadowOf(family.main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addButtonOpensTheNewRecordSheet() throws Exception {
        FamilyTimelineFragment feed = openFeed();
        // btn_add opens the sheet, and its album entry starts NewAchievementActivity with
        // action_pick_image.
        feed.headerView.findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_album).performClick();
        Intent started = shadowOf(family.main).getNextStartedActivity();
        assertEquals(NewAchievementActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("action_pick_image", started.getAction());
    }

    /**
     * Finds a server record by its content, or null while the record has not reached the server.
     */
    private JSONObject serverRecord(String content) {
        for (JSONObject a : ParentRoutes.activities(family.server).values()) {
            if (content.equals(a.getString("content"))) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void unsentRecordStaysOnTopAndIsSentAgain() throws Exception {
        family.addRecord("服务器上的", 0);
        FamilyTimelineFragment feed = openFeed();
        // Opens the new record screen as the add sheet would, with the image-pick action.
        Intent intent = ParentFixture.intent(NewAchievementActivity.class);
        intent.setAction("action_pick_image");
        Activity screen = ParentFixture.open(intent);
        File picked = new File(screen.getFilesDir(), "park.jpg");
        // A real 64 by 48 JPEG is written so that the screen can prepare an upload copy of it.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent result = new Intent();
        result.putExtra("all_path", new String[]{picked.getAbsolutePath()});
        // One timestamp per path, in milliseconds.
        result.putExtra("all_timestamp", new long[]{1700000000000L});
        // Answers the picker the screen started with RESULT_OK and the chosen file.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, result);
        TimelineFixture.settle();

        // The prepared copy is gone when the upload starts, so sending fails.
        Map<File, byte[]> copies = new HashMap<File, byte[]>();
        // Each prepared file in the uploader cache is saved in memory and deleted, so it can be
        // restored before the final retry.
        for (File f : CacheDirs.getUploaderCacheDir().listFiles()) {
            copies.put(f, Files.readAllBytes(f.toPath()));
            f.delete();
        }
        ((EditText) screen.findViewById(R.id.edit_text)).setText("还没发出去");
        screen.findViewById(R.id.save).performClick();
        // Settles up to five times, until the newest feed item is marked failed.
        for (int i = 0; i < 5 && !feed.activities.get(0).isFailed(); i++) {
            TimelineFixture.settle();
        }
        assertEquals("还没发出去", feed.activities.get(0).getContent2());
        // The failed record is still local and stays above the record fetched from the server.
        assertTrue(feed.activities.get(0).isLocal() && feed.activities.get(0).isFailed());
        assertEquals("服务器上的", feed.activities.get(1).getContent2());
        assertEquals(null, serverRecord("还没发出去"));

        // The circle tab's row retries too; with the copy still gone the record fails again.
        family.main.findViewById(R.id.tab_circle).performClick();
        TimelineFixture.settle();
        ListView circle = null;
        for (Fragment f : ((FragmentActivity) family.main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ParentAchievementListFragment) {
                circle = (ListView) f.getView().findViewById(android.R.id.list);
            }
        }
        // Its invite guide row comes first.
        View circleRow = circle.getAdapter().getView(1, null, circle);
        // The row's primary button starts the retry; the item is no longer marked failed straight
        // after the click, before the upload runs.
        circleRow.findViewById(R.id.tool_primary_button).performClick();
        assertFalse(((Activity2) circle.getAdapter().getItem(1)).isFailed());
        TimelineFixture.settle();
        assertEquals("还没发出去", ((Activity2) circle.getAdapter().getItem(1)).getContent2());
        // Once settled, the retry fails again because the deleted copy is still missing.
        assertTrue(((Activity2) circle.getAdapter().getItem(1)).isFailed());
        assertEquals(null, serverRecord("还没发出去"));
        // Switches back to the feed tab for the refresh below.
        family.main.findViewById(R.id.tab_stream).performClick();

        // Still on top after a refresh; the card offers a retry in place of its action bar.
        feed.onRefresh();
        TimelineFixture.settle();
        assertEquals("还没发出去", feed.activities.get(0).getContent2());
        View card = row(feed, firstCard(feed));
        // The failed card hides its action container.
        assertEquals(View.GONE, card.findViewById(R.id.actionContainer).getVisibility());
        // Restores the saved copies, so the next retry can upload the photo.
        for (Map.Entry<File, byte[]> copy : copies.entrySet()) {
            Files.write(copy.getKey().toPath(), copy.getValue());
        }
        // actionText is the card's retry control.
        card.findViewById(R.id.actionText).performClick();
        for (int i = 0; i < 5 && serverRecord("还没发出去") == null; i++) {
            TimelineFixture.settle();
        }
        // The record has reached the server with its one photo.
        assertEquals(1, serverRecord("还没发出去").getJSONArray("photos").size());
        TimelineFixture.settle();
        // After one more settle the feed's top item is the sent record, no longer local.
        assertFalse(feed.activities.get(0).isLocal());
    }
}
