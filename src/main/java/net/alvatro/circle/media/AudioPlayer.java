/*
 * Bound service that plays one audio stream through a single MediaPlayer, either a one-off URL or
 * a filtered playlist of tracks. prepareAndPlay resets the player, requests audio focus, prefers a
 * completed download over the URL and prepares asynchronously. PreparedListener then starts
 * playback, or holds it when a stop, pause or position restore is pending, and PlaybackHandler
 * polls progress every 100 ms. onCompletion posts NextTrackTask to advance a playlist, or
 * AutoAdvanceTask to restore a playlist track that a playUrl call interrupted. PlaybackListeners
 * and the playlist listener are notified as the state changes.
 */
package net.alvatro.circle.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.alvatro.circle.api.DownloadTracker;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.MediaUtils;

public class AudioPlayer extends Service implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener {
    MediaPlayer player;
    public String currentSource;
    private int audioSessionId;
    private boolean paused;

    private PlaylistListener playlistListener;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Pauses on permanent or transient focus loss. Other changes, including regained focus, are
     * ignored, so playback does not resume by itself.
     */
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying())
                    pause();
                break;
            default:
                break;
        }
    }

    private PlayerBinder binder = new PlayerBinder(this);

    List<PlaybackListener> listeners = new ArrayList<PlaybackListener>();

    /**
     * Null is ignored. The same listener added twice is notified twice, and removeListener takes
     * out one occurrence.
     */
    public void addListener(PlaybackListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    void notifyProgress(float progress) {

        for (PlaybackListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    private void notifyTrackChanged(String key, String root) {
        for (PlaybackListener listener : listeners) {
            listener.onTrackChanged(this, key, root);
        }
    }

    /**
     * Restores a captured track. The seek flags must be set after prepareAndPlay, which clears
     * them; preparation ends later in a callback, so PreparedListener sees them and seeks instead
     * of starting.
     */
    private void setAudio(PlaybackState state) {
        mediaRoot = state.root;
        currentTrack = state.track;
        prepareAndPlay(this, state.path, state.key, state.root);
        seekOnPrepare = true;
        seekPosition = state.position;
    }

    /**
     * An existing player is stopped if playing and reset to idle, which MediaPlayer needs before
     * it accepts a new data source; listeners get onReset.
     */
    private void prepareAndPlay(Context context, String url, String description, String root) {
        paused = false;

        if (player == null) {
            player = new MediaPlayer();
        } else {
            if (player.isPlaying()) {
                stop();
            }

            player.reset();
            notifyReset();
        }

        try {
            // Clears stop and seek requests left over from the previous track so they don't apply
            // to the new one.
            stopRequested = false;
            seekOnPrepare = false;

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ((AudioManager) getSystemService(AUDIO_SERVICE)).requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            // play the downloaded copy when there is one
            DownloadTracker tracker = DownloadTracker.getInstance(context);
            if (tracker.isCompleted(url)) {
                player.setDataSource(tracker.resolveLocalPath(url));
            } else {
                player.setDataSource(url);
            }

            // Returns at once; PreparedListener, attached below, runs when preparation ends, and
            // preparing stays true until then.
            player.prepareAsync();

            AudioPlayerManager.getInstance().setAudioPlayer(this);

            preparing = true;

            notifyTrackChanged(description, root);

            currentSource = description;

            currentPath = url;

            player.setOnPreparedListener(new PreparedListener(this));

        } catch (IOException e) {
            e.printStackTrace();
        }

        player.setOnCompletionListener(this);
    }

    /**
     * Clears the track and the list position, tells the playlist listener that playback ended and
     * notifies stopped. It does not touch the MediaPlayer.
     */
    private void resetState() {
        currentSource = "";
        currentTrack = null;
        listPosition = 0;

        if(playlistListener != null) {
            playlistListener.onPlaybackChanged(playMode, false, listPosition);
        }
        notifyStopped();
    }

    /**
     * Returns the stored list position so the new listener can sync with it.
     */
    public int setPlaylistListener(PlaylistListener playlistListener) {
        this.playlistListener = playlistListener;
        return listPosition;
    }

    private void notifyStopped() {
        for (PlaybackListener listener : listeners) {
            listener.onStopped(this);
        }
    }

    private void notifyPaused() {
        for (PlaybackListener listener : listeners) {
            listener.onPaused(this);
        }
    }

    private void notifyReset() {
        for (PlaybackListener listener : listeners) {
            listener.onReset(this);
        }
    }

    final void notifyPrepared() {
        for (PlaybackListener listener : listeners) {
            listener.onPrepared(this);
        }
    }

    private String mediaRoot;

    private PlayMode playMode;

    public Activity2 currentTrack;
    private int listPosition;

    /**
     * Ignores out-of-range indexes. A track gets a session id from the hash of its URL only when
     * the playlist has more than one track, and its root is mediaRoot plus "/" plus the creator
     * name. CD mode logs a different analytics event from the other modes.
     */
    public void playIndex(int index) {
        if(index >= 0 && index < MediaUtils.listSize(playlist)) {
            playlistIndex = index;
            Activity2 track = playlist.get(playlistIndex);
            currentTrack = track;
            if (MediaUtils.listSize(playlist) != 1) {
                setAudioSessionId(("playlist" + track.getAudioUrl()).hashCode());
            }
            prepareAndPlay(this, track.getAudioUrl(), track.getDisplayContent(this), this.mediaRoot + "/" + track.getCreatorName());

            if(playMode == PlayMode.CD) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("resId", track.getId());
                params.put("name", track.getString("name"));
                AnalyticsUtils.logActionWithParams("box_play_audio", params);
            } else {
                AnalyticsUtils.logActionParam("play", "actId", track.getId());
            }
        }
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    /**
     * Captures the current track and sets repeating, so when the next playback completes,
     * onCompletion posts AutoAdvanceTask to restore it.
     */
    private void saveState() {
        repeating = true;
        pendingState = captureState();
    }

    /**
     * setAudio restores the saved track; playlistIndex still points at it, so Next and Previous
     * move from that track.
     */
    final void replayCurrent() {
        setAudio(pendingState);
    }

    /**
     * Millisecond offset that PreparedListener seeks to when seekOnPrepare is set; seekOnPrepare
     * also keeps it from starting playback.
     */
    int seekPosition;

    boolean seekOnPrepare;

    /**
     * Message what code used for progress polling; 0 unless assigned.
     */
    int progressMessage;

    /**
     * If a playlist is auto-advancing, its state is saved and auto-advance is turned off before
     * this URL replaces it. After this, continuePlaylist is always false.
     */
    public void playUrl(Context context, String url, String description, String root) {
        if (continuePlaylist) {
            continuePlaylist = false;
            saveState();
        }

        continuePlaylist = false;

        lastPath = url;

        prepareAndPlay(context, url, description, root);
    }

    /**
     * State captured by saveState. AutoAdvanceTask replays it, and PreparedListener reads its
     * position and duration.
     */
    PlaybackState pendingState;

    private boolean continuePlaylist;

    private String currentPath;
    private String lastPath;

    /**
     * Holds only tracks with audio; playlistIndex is -1 before the first track, so playNext moves
     * it to 0.
     */
    private List<Activity2> playlist = new ArrayList<Activity2>();
    private int playlistIndex = -1;

    /**
     * A playlist advances on completion unless a restore is pending. Otherwise listeners are told
     * playback stopped, and a pending restore is posted as AutoAdvanceTask.
     */
    public void onCompletion(MediaPlayer mp) {
        currentTrack = null;
        if (continuePlaylist) {
            if (!repeating)
                new Handler().post(new NextTrackTask(this));
        }
        else {
            currentSource = "";
            notifyStopped();
            if (repeating) {
                new Handler().post(new AutoAdvanceTask(this));
            }
        }
    }

    /**
     * True from saveState until AutoAdvanceTask has restored the saved track; while it is set,
     * completion does not advance the playlist.
     */
    boolean repeating = false;

    /**
     * preparing spans prepareAsync to onPrepared; stopRequested records a stop asked for in that
     * window.
     */
    boolean preparing, stopRequested;

    public float getProgress() {
        // Per-mille progress, from 0 to 1000. getDuration is 0 while preparing, so progress is
        // reported as 0 at that point.
        int duration = getDuration();
        if (duration == 0)
            return 0;
        // Integer arithmetic, e.g. 45000 ms of 180000 gives 250.
        return player.getCurrentPosition() * 1000 / duration;
    }

    Handler progressHandler = new PlaybackHandler(this);

    public boolean hasNext() {
        // Example: index -1 with 3 tracks gives true, and index 2 gives false.
        return playlist.size() != 0 && playlistIndex + 1 < playlist.size();
    }

    /**
     * Returns false and starts nothing when the input is empty or none of its tracks has audio; in
     * the second case the previous playlist has already been cleared. SINGLE mode leaves
     * continuePlaylist as it was.
     */
    public boolean startPlaylist(PlayMode playMode, List<Activity2> playlist, String mediaRoot, int listPosition) {
        if(MediaUtils.listSize(playlist) == 0) {
            return false;
        }

        this.playlist.clear();
        for (Activity2 it : playlist) {
            if (it.hasAudio()) {
                this.playlist.add(it);
            }
        }
        if(MediaUtils.listSize(this.playlist) == 0) {
            return false;
        }

        this.playMode = playMode;
        this.listPosition = listPosition;
        if(playlistListener != null) {
            playlistListener.onPlaybackChanged(playMode, true, listPosition);
        }
        this.mediaRoot = mediaRoot;
        playlistIndex = -1;

        if (playMode != PlayMode.SINGLE) {
            continuePlaylist = true;
        }
        playNext();

        return true;
    }

    /**
     * At the end of the list it resets state instead of advancing.
     */
    public void playNext() {
        if(!hasNext()) {
            resetState();
        } else {
            playlistIndex++;
            playIndex(playlistIndex);
        }
    }

    public void playPrevious() {
        if(hasPrevious()) {
            playlistIndex--;
            playIndex(playlistIndex);
        }
    }

    public boolean hasPrevious() {
        return playlist.size() != 0 && playlistIndex > 0;
    }

    public List<Activity2> getPlaylist() {
        return playlist;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void stopPlayback() {
        this.stop();
        resetState();
    }

    public boolean isPreparing() {
        return preparing;
    }

    public void seekTo(int value) {
        if (player != null)
            player.seekTo(value);
    }

    /**
     * Progress polling is cancelled in both branches. While preparing, the stop is deferred to
     * PreparedListener through stopRequested, and the method returns before clearing paused.
     */
    public void stop() {
        if (player != null) {
            if(playlistListener != null) {
                playlistListener.onPlaybackChanged(playMode, false, listPosition);
            }
            progressHandler.removeMessages(progressMessage);
            if (preparing) {
                stopRequested = true;
                return;
            } else {
                player.stop();
                notifyStopped();
            }
        }
        paused = false;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * After release the field is null, so the next prepareAndPlay creates a fresh MediaPlayer.
     */
    public void release() {
        paused = false;
        if (player != null) {
            if (player.isPlaying())
                stop();
            player.release();
            player = null;
        }
    }

    public int getDuration() {
        // Returns 0 without a player or while preparing, since MediaPlayer cannot report a
        // duration before preparation completes.
        return player != null && !isPreparing() ? player.getDuration() : 0;
    }

    /**
     * Pausing while preparing sets seekOnPrepare, so PreparedListener leaves the player unstarted
     * instead of playing.
     */
    public void pause() {
        if (player != null) {
            if(playlistListener != null) {
                playlistListener.onPlaybackChanged(playMode, false, listPosition);
            }
            if (preparing) {
                seekOnPrepare = true;
                paused = true;
            } else {
                progressHandler.removeMessages(progressMessage);
                if (player.isPlaying())
                    player.pause();
                notifyPaused();
                paused = true;
            }
        }
    }

    /**
     * Registers this player with AudioPlayerManager again and restarts polling 100 ms after
     * playback starts.
     */
    public void resume() {
        if (player != null) {
            AudioPlayerManager.getInstance().setAudioPlayer(this);
            player.start();
            progressHandler.sendEmptyMessageDelayed(progressMessage, 100);
            paused = false;
            for (PlaybackListener listener : listeners) {
                listener.onResumed(this);
            }
            if(playlistListener != null) {
                playlistListener.onPlaybackChanged(playMode, true, listPosition);
            }
        }
    }

    public int getCurrentPosition() {
        // Requires player to be non-null.
        return player.getCurrentPosition();
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Returns null without a player. Position and duration are read only when the player is
     * playing or paused; otherwise they stay 0.
     */
    public PlaybackState captureState() {
        if (player == null)
            return null;

        PlaybackState state = new PlaybackState(this);

        state.path = currentPath;
        state.key = currentSource;
        state.root = mediaRoot;
        state.playing = player.isPlaying();

        if (state.playing || isPaused()) {
            state.position = player.getCurrentPosition();
            state.duration = getDuration();
        }

        state.track = currentTrack;

        return state;
    }
}
