/*
 * Tracks one raw MediaPlayer and one AudioPlayer for the whole process, and stops one source
 * before another takes over. setPlayer and switchPlayer release the previous MediaPlayer before
 * storing the new one, and tell the previous listener which player replaced it. releasePlayer does
 * the same teardown and reports null. pausePlayback records in wasPlaying whether it actually
 * paused the AudioPlayer, so resumePlayback restarts it only in that case.
 */
package net.alvatro.circle.media;

import android.media.MediaPlayer;

public class AudioPlayerManager {

    /**
     * Created lazily by getInstance on its first call.
     */
    private static AudioPlayerManager instance;

    /**
     * Starts as a fresh, unprepared MediaPlayer and becomes null after releasePlayer or
     * clearPlayer, so each user checks for null first.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private OnPlayerChangeListener playerListener;
    private AudioPlayer audioPlayer;
    /**
     * Set only when pausePlayback really paused the AudioPlayer, and cleared again by
     * resumePlayback.
     */
    private boolean wasPlaying = false;
    
    
    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }
    
    
    /**
     * Stop and release each sit in their own try, so a stop that throws in an illegal state still
     * lets release run. The listener then gets null, meaning no successor, and both references are
     * dropped.
     */
    private void releasePlayer() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception ignore) {
            
        }

        try {
            mediaPlayer.release();
        } catch (Exception ignore) {
            
        }
        
        if (playerListener != null) {
            playerListener.onPlayerReplaced(null);
            playerListener = null;
        }
        
        mediaPlayer = null;

    }
    
    /**
     * Detaches a player its owner has already released, with no second release. It only clears
     * when mp is the current player, so a late call cannot drop a newer one.
     */
    public void clearPlayer(MediaPlayer mp) {
        if (mediaPlayer == mp) {
            mediaPlayer = null;
        }
    }

    /**
     * The old listener is notified with the new player before the new listener is stored, so
     * onPlayerReplaced reaches the previous owner and not the new one.
     */
    public void setPlayer(MediaPlayer mp, OnPlayerChangeListener listener) {

        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception ignore) {
                
            }

            try {
                mediaPlayer.release();    
            } catch (Exception e) {
                
            }

        }

        mediaPlayer = mp;
        if (playerListener != null) {
            playerListener.onPlayerReplaced(mp);
        }
        playerListener = listener;
    }
    
    public void setAudioPlayer(AudioPlayer player) {
        if (mediaPlayer != null) {
            releasePlayer();
        }
        audioPlayer = player;
    }
    
    /**
     * wasPlaying is reset first, so a pause that finds nothing playing cancels any earlier pending
     * resume. Preparing counts as playing.
     */
    public void pausePlayback() {
        if (mediaPlayer != null) {
            releasePlayer();
        }

        wasPlaying = false;
        if (audioPlayer != null && (audioPlayer.isPlaying() || audioPlayer.isPreparing())) {
            wasPlaying = true;
            audioPlayer.pause();
        } 
    }
    
    /**
     * Pauses without setting wasPlaying, so resumePlayback will not restart the AudioPlayer after
     * a switch.
     */
    public void switchPlayer(MediaPlayer player, OnPlayerChangeListener listener) {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        setPlayer(player, listener);
        
    }
    
    /**
     * A second call is a no-op because wasPlaying is cleared after the resume.
     */
    public void resumePlayback() {
        if (wasPlaying) {
            audioPlayer.resume();
            wasPlaying = false;
        }
    }
}
