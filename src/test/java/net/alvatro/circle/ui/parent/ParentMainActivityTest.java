package net.alvatro.circle.ui.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.ui.PhotoCardDialog;
import net.alvatro.circle.ui.RecordDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ParentMainActivityTest {

    @Test
    public void playerReachesEveryTabThatAskedBeforeItWasBound() throws Exception {
        AppStart.server();
        ParentMainActivity main = Robolectric.buildActivity(ParentMainActivity.class).create().get();
        AudioPlayer[] got = new AudioPlayer[2];
        assertNull(main.requestAudioPlayer(player -> got[0] = player));
        main.requestAudioPlayer(player -> got[1] = player);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(got[0]);
        assertSame(got[0], got[1]);
        assertSame(got[0], main.requestAudioPlayer(null));
    }

    @Test
    public void tappingATabShowsItsFragmentInPlaceOfTheOther() throws Exception {
        AppStart.server();
        ParentMainActivity main = Robolectric.buildActivity(ParentMainActivity.class).setup().get();
        main.findViewById(R.id.tab_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_circle).isSelected());
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            assertEquals(tab instanceof ParentAchievementListFragment, !tab.isHidden());
        }
    }

    @Test
    public void pushReminderAndLoginGuideIntentsOpenTheirScreens() throws Exception {
        AppStart.server();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ParentMainActivity.class).putExtra("id", 42);
        ParentMainActivity main = Robolectric.buildActivity(ParentMainActivity.class, push).setup().get();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(42, detail.getIntExtra("id", 0));
        main.onNewIntent(new Intent("action_view_record").putExtra("activityId", 7));
        assertEquals(7, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));
        main.onNewIntent(new Intent("action_login_guide"));
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoCardDialog.class.getName(), guide.getComponent().getClassName());
        assertEquals("action_login_guide", guide.getAction());
    }
}
