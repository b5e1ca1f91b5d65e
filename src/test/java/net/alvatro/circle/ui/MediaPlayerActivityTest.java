/*
 * Drives the player activity against a real AudioPlayer service that the test set up. The service
 * is bound through Robolectric, and a two-track playlist is started on it. The test then builds
 * the activity and reads the displayed title. It clicks the header buttons and checks the state on
 * both sides: the paused flag and the current track id on the service, the title on the screen,
 * and the next started activity. The service has to be playing before the activity is built, so
 * the title it reads on setup is already set.
 */
package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlayMode;
import net.alvatro.circle.model.Activity2;

/**
 * The full-screen player follows the service: it shows the playing record's title, and its
 * buttons pause, skip and open the playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    @Test
    public void showsPlayingRecordAndControlsIt() throws Exception {
        AudioPlayer player = Robolectric.setupService(AudioPlayer.class);
        // Any bindService for AudioPlayer now hands back this same instance's binder, so the
        // activity and the test share one player object.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayer.class), player.onBind(null));
        List<Activity2> records = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            String url = "https://localhost/m" + id + ".mp3";
            // Each URL gets a 5000 ms duration and a 10 ms preparation delay in the shadow
            // MediaPlayer; without a registered entry the shadow has no media info for that
            // source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 10));
            JSONObject audio = new JSONObject();
            audio.put("url", url);
            audio.put("duration", "5.0");
            JSONArray audios = new JSONArray();
            audios.add(audio);
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("content", "song " + id);
            json.put("audios", audios);
            JSONObject issuer = new JSONObject();
            issuer.put("id", 9);
            issuer.put("name", "Mum");
            json.put("issuer", issuer);
            records.add(new Activity2(json));
        }
        // Starts at index 0, so the first title shown should be "song 1".
        player.startPlaylist(PlayMode.MY_ALL, records, "mine", 0);
        // 100 ms of looper time covers the 10 ms preparation, so playback has begun before the
        // activity attaches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        MediaPlayerActivity screen = Robolectric.buildActivity(MediaPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("song 1", ((TextView) screen.findViewById(R.id.song_title)).getText().toString());

        // The buttons live on headerView, not in the activity's main layout lookups; clicks act
        // synchronously, so the service state can be asserted right after.
        screen.headerView.findViewById(R.id.btn_playpause).performClick();
        assertTrue(player.isPaused());
        screen.headerView.findViewById(R.id.btn_next).performClick();
        // After next, track id 2 and title "song 2" must agree, which shows the screen updated
        // from the service without an explicit idle.
        assertEquals(2, player.currentTrack.getId());
        assertEquals("song 2", ((TextView) screen.findViewById(R.id.song_title)).getText().toString());

        screen.headerView.findViewById(R.id.btn_play_list).performClick();
        assertEquals(PlayListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
