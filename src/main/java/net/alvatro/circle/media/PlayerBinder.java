/*
 * Binder returned from onBind so bound clients can reach the AudioPlayer through getService.
 */
package net.alvatro.circle.media;

import android.os.Binder;

public class PlayerBinder extends Binder {
    final AudioPlayer player;

    public PlayerBinder(AudioPlayer player) {
        this.player = player;
    }

    public AudioPlayer getService() {
        return player;
    }
}
