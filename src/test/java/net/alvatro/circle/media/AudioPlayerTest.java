/*
 * Tests AudioPlayer as a Robolectric service, with ShadowMediaPlayer given a fixed duration for
 * each URL so that a track finishes when the main looper's clock is advanced far enough. setUp
 * builds four records, the second without audio. The tests start a playlist, advance time through
 * play, and read currentTrack and isPlaying to follow the track order, the end of the list, SINGLE
 * mode and resumption after a one-off clip.
 */
package net.alvatro.circle.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import net.alvatro.circle.model.Activity2;

/**
 * The background player: a playlist plays its audio records one after another (SINGLE stops after
 * one), and a one-off clip played in between hands back to the interrupted track.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private AudioPlayer player;
    /**
     * Records 1, 3 and 4 carry audio; record 2 has none.
     */
    private final List<Activity2> records = new ArrayList<>();

    private static Activity2 record(int id, String url) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("content", "record " + id);
        if (url != null) {
            // Registers media info with a 2000 ms duration for this URL so that the shadow player
            // can prepare and complete it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 10));
            JSONObject audio = new JSONObject();
            audio.put("url", url);
            // The record's own duration, 2.0, agrees with the 2000 ms registered above.
            audio.put("duration", "2.0");
            JSONArray audios = new JSONArray();
            audios.add(audio);
            json.put("audios", audios);
        }
        return new Activity2(json);
    }

    private static void play(long ms) {
        // Advances the main looper's clock by ms and runs everything that falls due, which is how
        // a track's completion is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        player = Robolectric.setupService(AudioPlayer.class);
        records.add(record(1, "https://localhost/a1.mp3"));
        records.add(record(2, null));
        records.add(record(3, "https://localhost/a3.mp3"));
        records.add(record(4, "https://localhost/a4.mp3"));
    }

    @Test
    public void playlistPlaysAudioRecordsInOrder() {
        assertTrue(player.startPlaylist(PlayMode.TIMELINE, records, "timeline", 7));
        // The record without audio is left out.
        assertEquals(3, player.getPlaylist().size());
        // After 100 ms the first track has been prepared and is playing.
        play(100);
        assertEquals(1, player.currentTrack.getId());
        assertTrue(player.isPlaying());
        // 2100 ms is past the 2000 ms length of record 1, and completion skips record 2, which has
        // no audio, landing on record 3.
        play(2100);
        assertEquals(3, player.currentTrack.getId());
        // Manual next and previous each move one step within the three-track playlist.
        player.playNext();
        assertEquals(4, player.currentTrack.getId());
        player.playPrevious();
        assertEquals(3, player.currentTrack.getId());
        // Two more 2100 ms steps finish records 3 and 4, the last entries of the playlist.
        play(2100);
        play(2100);
        // The end of the list stops playback.
        assertNull(player.currentTrack);
        assertFalse(player.isPlaying());
    }

    @Test
    public void singleModeStopsAfterOneTrack() {
        player.startPlaylist(PlayMode.SINGLE, records, "", 1);
        // 2200 ms exceeds the single 2000 ms track; in SINGLE mode its completion ends playback
        // instead of moving on.
        play(2200);
        assertNull(player.currentTrack);
        assertFalse(player.isPlaying());
        // subList(1, 2) holds only record 2, which has no audio, so there is nothing to play and
        // startPlaylist returns false.
        assertFalse(player.startPlaylist(PlayMode.SINGLE, records.subList(1, 2), "", 1));
    }

    @Test
    public void oneOffClipResumesTheInterruptedTrack() {
        // The clip is 500 ms long, so it ends within the 600 ms advance below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://localhost/clip.mp3"),
                new ShadowMediaPlayer.MediaInfo(500, 10));
        player.startPlaylist(PlayMode.TIMELINE, records, "timeline", 7);
        play(100);
        // Next from record 1 goes to record 3, since record 2 is not in the playlist.
        player.playNext();
        play(100);
        assertEquals(3, player.currentTrack.getId());
        // The clip interrupts record 3 while it is playing.
        player.playUrl(player, "https://localhost/clip.mp3", "clip", "");
        play(600);
        // 600 ms lets the 500 ms clip finish; the extra 100 ms lets the interrupted track be
        // brought back.
        play(100);
        // Back on record 3, so Next goes on to record 4.
        assertEquals(3, player.currentTrack.getId());
        player.playNext();
        assertEquals(4, player.currentTrack.getId());
    }
}
