/*
 * Audio playback view that sets its pause icon, plus play and idle icons sharing one drawable,
 * right after the base constructor.
 */
package net.alvatro.circle.widget;

import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;

/**
 * 音频播放按钮控制类
 */
public class PlayStateButton extends AudioPlaybackView {

    public PlayStateButton(AudioPlayer player, View view) {
        super(player, view);

        pauseIconRes = R.drawable.pause_button;
        playIconRes = R.drawable.play_button_2;
        idleIconRes = R.drawable.play_button_2;
    }

}
