package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import net.alvatro.circle.R;
import net.alvatro.circle.AppStart;
import net.alvatro.circle.api.DownloadTracker;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.stub.ApiServer;

/**
 * Audio books: TalkiBox lists a public account's books, a book its CDs, a CD its tracks; play all
 * plays them in order through the player service, and download-all asks first on mobile data.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkiBoxTest {

    private static ApiServer server;

    /** The stand-in on loopback, the app pointed at it, the player service bindable. */
    @Before
    public void setUp() throws Exception {
        server = AppStart.server();
        // The tracker is a process singleton; each test starts with no downloads.
        Field tracker = DownloadTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        // Clearing the singleton makes the next getInstance build a new tracker. Otherwise
        // requests left by an earlier test would change countPending.
        tracker.set(null, null);
        AudioPlayer player = Robolectric.setupService(AudioPlayer.class);
        // Binding to AudioPlayer now hands back this service's binder, which is how CdActivity's
        // playerService becomes non-null. openFirstCd waits on that.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayer.class), player.onBind(null));
    }

    /** The screen the app started last, created and resumed. */
    private static Activity next() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each start can be taken only
        // once. It returns null if nothing was started since, and the line below then throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, giving the HTTP client's threads time, until the condition holds. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds: 10 s of looper time and about 2 s of real sleep. On timeout it
        // returns quietly, so the caller's next assertion reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** TalkiBox of account 7 → first book → first CD, with the CD's tracks loaded. */
    private CdActivity openFirstCd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkiBoxActivity.class)
                .putExtra("publicAccountId", 7);
        TalkiBoxActivity box = Robolectric.buildActivity(TalkiBoxActivity.class, intent).setup().get();
        idleUntil(() -> box.adapter.getItemCount() > 0);
        assertEquals(2, box.adapter.getItemCount());
        // Without measure and layout the RecyclerView has no children, and getChildAt(0) would be
        // null.
        box.recyclerView.measure(0, 0);
        box.recyclerView.layout(0, 0, 480, 800);
        box.recyclerView.getChildAt(0).performClick();
        BookActivity book = (BookActivity) next();
        idleUntil(() -> book.adapter.getCount() > 0);
        assertEquals("Let's Go 1", book.getTitle().toString());
        assertEquals(2, book.adapter.getCount());
        // Clicks position 0, the first CD, with no view and id 0.
        book.listView.performItemClick(null, 0, 0);
        CdActivity cd = (CdActivity) next();
        // Both conditions are needed: tracks come over HTTP and playerService comes from the bind
        // set up in setUp.
        idleUntil(() -> cd.tracks.size() > 0 && cd.playerService != null);
        assertEquals(3, cd.tracks.size());
        for (Course track : cd.tracks) {
            // Each track URL gets a media entry in the shadow player: the duration in ms from
            // getDuration's seconds (3 becomes 3000) and a 10 ms prepare delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getAudioUrl()),
                    new ShadowMediaPlayer.MediaInfo((int) (1000 * track.getFirstAudio().getDuration()), 10));
        }
        return cd;
    }

    @Test
    public void bookThenCdThenPlayAllPlaysTracksInOrder() throws Exception {
        CdActivity cd = openFirstCd();
        assertNotNull(cd.playerService);
        // On this screen favoriteIcon is the play-all button.
        cd.favoriteIcon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Unit 1 Hello", cd.playerService.currentTrack.getString("name"));
        assertEquals(cd.playingTrack, cd.playerService.currentTrack);
        assertTrue(cd.playerService.isPlaying());

        // The track ends: the next one follows by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("Unit 2 My Family", cd.playerService.currentTrack.getString("name"));

        // playNext changes the track without running the looper, so the assertion can follow at
        // once.
        cd.playerService.playNext();
        assertEquals("Unit 3 Colours", cd.playerService.currentTrack.getString("name"));
        assertTrue(!cd.playerService.hasNext());

        // Tapping the playing track pauses it; the play-all button then resumes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Adapter position 0 is the download-all header, so position 3 is the third track, the one
        // now playing.
        View row = cd.adapter.getView(3, null, cd.listView);
        row.performClick();
        assertTrue(cd.playerService.isPaused());
        cd.favoriteIcon.performClick();
        assertTrue(cd.playerService.isPlaying());
    }

    @Test
    public void cdThatEndedPlaysAgainFromPlayAll() throws Exception {
        CdActivity cd = openFirstCd();
        cd.favoriteIcon.performClick();
        // All three track durations together must fit in idleUntil's 10 s of looper time, or
        // currentTrack never turns null here.
        idleUntil(() -> cd.playerService.currentTrack == null);
        cd.favoriteIcon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Unit 1 Hello", cd.playerService.currentTrack.getString("name"));
        assertTrue(cd.playerService.isPlaying());
    }

    /** The full player, as the mini player opens it, shows a CD track and follows the next one. */
    @Test
    public void playerScreenOpensForCdTrack() throws Exception {
        CdActivity cd = openFirstCd();
        cd.favoriteIcon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Built from an intent off the CD screen, as the mini player starts it. It finds the
        // current track through the same service.
        MediaPlayerActivity screen = Robolectric.buildActivity(MediaPlayerActivity.class,
                new Intent(cd, MediaPlayerActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Unit 1 Hello", screen.currentRecord.getString("name"));
        cd.playerService.playNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Unit 2 My Family", screen.currentRecord.getString("name"));
    }

    /** Taps download-all on mobile data and answers the dialog with the button of that text. */
    private static ShadowDownloadManager downloadAllOnMobile(CdActivity cd, String answer) throws Exception {
        View header = cd.adapter.getView(0, null, cd.listView);
        TextView all = (TextView) header.findViewById(R.id.textDownloadAll);
        assertEquals("全部下载", all.getText().toString());
        all.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The shadow of the system DownloadManager records each enqueued request without running
        // it.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) cd.getSystemService(Context.DOWNLOAD_SERVICE));
        // Nothing is queued before the answer.
        assertEquals(0, downloads.getRequestCount());
        // Returns false when no view in the dialog has exactly this text, or when it has no click
        // listener.
        assertTrue(click(dialog.getWindow().getDecorView(), answer));
        // countPending counts this CD's tracks the tracker holds as pending; 3 means every track
        // was handed over.
        idleUntil(() -> DownloadTracker.getInstance(cd).countPending(cd.tracks) == 3);
        assertEquals(3, downloads.getRequestCount());
        return downloads;
    }

    @Test
    public void downloadOverMobileAsksFirst() throws Exception {
        CdActivity cd = openFirstCd();
        ShadowDownloadManager downloads = downloadAllOnMobile(cd, "仍然下载");
        // Answering "download anyway" lets the request run on mobile as well as Wi-Fi.
        assertEquals(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI,
                shadowOf(downloads.getRequest(1)).getAllowedNetworkTypes());
    }

    @Test
    public void decliningMobileQueuesForWifiOnly() throws Exception {
        CdActivity cd = openFirstCd();
        ShadowDownloadManager downloads = downloadAllOnMobile(cd, "有wifi时下载");
        // The other answer leaves Wi-Fi as the only allowed network.
        assertEquals(DownloadManager.Request.NETWORK_WIFI,
                shadowOf(downloads.getRequest(1)).getAllowedNetworkTypes());
        // Queued, not yet running: the header says so and a second tap queues nothing more.
        TextView all = (TextView) cd.adapter.getView(0, null, cd.listView).findViewById(R.id.textDownloadAll);
        assertEquals("等待下载...(0/3)", all.getText().toString());
        all.performClick();
        assertEquals(3, downloads.getRequestCount());
    }

    /** Clicks the view in the tree whose text is exactly this. */
    private static boolean click(View view, String text) {
        // Depth-first search with exact text. The first match wins and its performClick result is
        // returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
