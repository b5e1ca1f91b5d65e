/*
 * Checks the playlist screen against an AudioPlayer service that the test set up. The service is
 * bound through Robolectric, and a three-record playlist is started at index 0 before the screen
 * is built. The test checks the row count and the selected index, then taps a row and checks the
 * service's current track and the screen's selection. It reads the service's private listeners
 * list by reflection, expecting one registration while the screen is open and none after it is
 * destroyed.
 */
package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlayMode;
import net.alvatro.circle.model.Activity2;

/**
 * The player's playlist screen marks the current track, plays a tapped one, and lets go of the
 * player when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListActivityTest {

    @Test
    public void tapPlaysTrackAndCloseRemovesListener() throws Exception {
        AudioPlayer player = Robolectric.setupService(AudioPlayer.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayer.class), player.onBind(null));
        List<Activity2> records = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            String url = "https://localhost/r" + id + ".mp3";
            // Without this media info the shadow player would have nothing to prepare for each
            // URL; 5000 ms duration, 10 ms preparation.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 10));
            JSONObject audio = new JSONObject();
            audio.put("url", url);
            JSONArray audios = new JSONArray();
            audios.add(audio);
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("content", "record " + id);
            json.put("audios", audios);
            records.add(new Activity2(json));
        }
        player.startPlaylist(PlayMode.MY_ALL, records, "mine", 0);

        // The controller is kept so the same activity can be destroyed at the end.
        ActivityController<PlayListActivity> controller = Robolectric.buildActivity(PlayListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PlayListActivity screen = controller.get();
        assertEquals(3, screen.listView.getAdapter().getCount());
        // selectedIndex 0 matches the start index passed to startPlaylist.
        assertEquals(0, screen.selectedIndex);

        // Position 2 with id 3: the row index is 0-based while the record ids start at 1, so the
        // tap must select track id 3 and index 2.
        screen.listView.performItemClick(null, 2, 3);
        assertEquals(3, player.currentTrack.getId());
        assertEquals(2, screen.selectedIndex);

        // listeners is private, so reflection reads it; a size of 1 is the screen's own
        // registration, and it must drop to 0 once the screen is destroyed.
        Field listeners = AudioPlayer.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(player)).size());
        controller.destroy();
        assertEquals(0, ((List<?>) listeners.get(player)).size());
    }
}
