/*
 * Relays playback events from an AudioPlayer to the AudioPlaybackView it was built with, updating
 * that view's play button, its progress animation and the optional playbackCallback. The stop,
 * reset, pause, resume and prepared handlers first check that the view has a current item and that
 * the player's audio session id equals the hash of that item's display URL, so events for other
 * items are ignored. onProgress forwards without that check, and onTrackChanged and onSeekRestored
 * do nothing.
 */
package net.alvatro.circle.widget;

import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;

class AudioPlayerListener implements PlaybackListener {
    final AudioPlaybackView cardOwner;

    AudioPlayerListener(AudioPlaybackView audioPlaybackView) {
        this.cardOwner = audioPlaybackView;
    }

    // Events are matched to this view through the hash of the current item's audio source
    private int playerKey() {
        return this.cardOwner.currentItem.getDisplayUrl().hashCode();
    }

    @Override
    public void onStopped(AudioPlayer player) {
        // The null check must come first, because playerKey dereferences currentItem and would
        // throw without it. A stop and a reset both end in resetPlayback.
        if (this.cardOwner.currentItem != null && player.getAudioSessionId() == playerKey()) {
            this.cardOwner.resetPlayback();
        }
    }

    @Override
    public void onTrackChanged(AudioPlayer player, String title, String url) {
    }

    @Override
    public void onProgress(float percentage) {
        // Progress is forwarded without the item match, so it reaches the view whichever item is
        // playing.
        this.cardOwner.updateProgress(percentage);
    }

    @Override
    public void onSeekRestored(AudioPlayer player, float percentage) {
    }

    @Override
    public void onReset(AudioPlayer player) {
        if (this.cardOwner.currentItem != null && player.getAudioSessionId() == playerKey()) {
            this.cardOwner.resetPlayback();
        }
    }

    @Override
    public void onPaused(AudioPlayer player) {
        // A pause shows the play icon, cancels the progress animation and reports onRecordCancel
        // when a callback is set.
        if (this.cardOwner.currentItem != null && player.getAudioSessionId() == playerKey()) {
            this.cardOwner.playButton.setImageResource(this.cardOwner.playIconRes);
            this.cardOwner.cancelProgressAnimation();
            if (this.cardOwner.playbackCallback != null) {
                this.cardOwner.playbackCallback.onRecordCancel();
            }
        }
    }

    @Override
    public void onResumed(AudioPlayer player) {
        // Resuming continues the progress animation rather than starting it, then shows the pause
        // icon and reports onRecordFinish.
        if (this.cardOwner.currentItem != null && player.getAudioSessionId() == playerKey()) {
            this.cardOwner.resumeProgressAnimation();
            this.cardOwner.playButton.setImageResource(this.cardOwner.pauseIconRes);
            this.cardOwner.startIconAnimation(this.cardOwner.playButton);
            if (this.cardOwner.playbackCallback != null) {
                this.cardOwner.playbackCallback.onRecordFinish();
            }
        }
    }

    @Override
    public void onPrepared(AudioPlayer player) {
        // Preparation starts the progress animation instead of resuming it, shows the pause icon
        // and reports onRecordStart.
        if (this.cardOwner.currentItem != null && player.getAudioSessionId() == playerKey()) {
            this.cardOwner.startProgressAnimation();
            this.cardOwner.playButton.setImageResource(this.cardOwner.pauseIconRes);
            this.cardOwner.startIconAnimation(this.cardOwner.playButton);
            if (this.cardOwner.playbackCallback != null) {
                this.cardOwner.playbackCallback.onRecordStart();
            }
        }
    }
}
