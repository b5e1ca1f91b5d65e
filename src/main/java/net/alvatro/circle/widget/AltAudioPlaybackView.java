/*
 * Behaves exactly like AudioPlaybackView but swaps in an alternative set of pause, play and idle
 * icons.
 */
package net.alvatro.circle.widget;

import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;

/**
 * 使用另一套图标的录音播放视图
 */

public class AltAudioPlaybackView extends AudioPlaybackView {

    public AltAudioPlaybackView(AudioPlayer player, View view) {
        super(player, view);

        // The superclass constructor does not draw any icon, so these reassigned ids are used from
        // the first bind or tap onward.
        pauseIconRes = R.drawable.ic_playback_pause_alt;
        playIconRes = R.drawable.bg_playback_play_alt;
        idleIconRes = R.drawable.bg_playback_ready_alt;
    }
}
