/*
 * Single-method hook through which an audio player is handed over once it is available.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.media.AudioPlayer;

public interface AudioPlayerCallback {

	public void onAudioPlayerReady(AudioPlayer param);
}
