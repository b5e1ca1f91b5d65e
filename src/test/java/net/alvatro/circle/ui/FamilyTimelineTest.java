package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import net.alvatro.circle.R;
import net.alvatro.circle.stub.ParentRoutes;
import net.alvatro.circle.ui.parent.NewAchievementActivity;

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
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
    }

    /** The feed of the signed-up family, refreshed after the records were added. */
    private FamilyTimelineFragment openFeed() throws Exception {
        FamilyTimelineFragment feed = (FamilyTimelineFragment) ((FragmentActivity) family.main)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        feed.onRefresh();
        TimelineFixture.settle();
        return feed;
    }

    /** The card bound at a feed position, after scrolling the list there. */
    private View row(FamilyTimelineFragment feed, int position) throws Exception {
        RecyclerView list = (RecyclerView) feed.getView().findViewById(android.R.id.list);
        list.scrollToPosition(position);
        TimelineFixture.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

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
        for (int i = 1; i <= 30; i++) {
            family.addRecord("记录" + i, 0);
        }
        FamilyTimelineFragment feed = openFeed();
        assertEquals(25, feed.activities.size());
        assertTrue(feed.hasMore);
        View card = row(feed, firstCard(feed));
        assertEquals("豆豆 | 记录30", ((TextView) card.findViewById(R.id.titleText)).getText().toString());

        row(feed, feed.adapter.getItemCount() - 1);
        feed.titleView.performClick();
        TimelineFixture.settle();
        assertEquals(30, feed.activities.size());
        assertEquals("记录1", feed.activities.get(29).getContent2());
        assertTrue(family.server.logLines().toString().contains("maxId=" + feed.activities.get(24).getId()));
    }

    @Test
    public void deletingOwnRecordAfterConfirm() throws Exception {
        JSONObject kept = family.addRecord("留下", 0);
        JSONObject gone = family.addRecord("删掉", 0);
        FamilyTimelineFragment feed = openFeed();
        row(feed, firstCard(feed)).findViewById(R.id.menuButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        TimelineFixture.settle();
        assertFalse(ParentRoutes.activities(family.server).containsKey(gone.getIntValue("id")));
        assertTrue(ParentRoutes.activities(family.server).containsKey(kept.getIntValue("id")));
        assertEquals(1, feed.activities.size());
        assertEquals(kept.getIntValue("id"), feed.activities.get(0).getId());
    }

    @Test
    public void addButtonOpensTheNewRecordSheet() throws Exception {
        FamilyTimelineFragment feed = openFeed();
        feed.headerView.findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_album).performClick();
        Intent started = shadowOf(family.main).getNextStartedActivity();
        assertEquals(NewAchievementActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("action_pick_image", started.getAction());
    }
}
