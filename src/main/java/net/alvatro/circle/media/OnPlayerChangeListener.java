/*
 * AudioPlayerManager uses this to tell a player's owner it was replaced. Null means released with
 * no successor.
 */
package net.alvatro.circle.media;

import android.media.MediaPlayer;

public interface OnPlayerChangeListener {
    void onPlayerReplaced(MediaPlayer player);
}
