/*
 * Snapshot from captureState used to replay a track; position and duration stay 0 unless it was
 * playing or paused.
 */
package net.alvatro.circle.media;

import net.alvatro.circle.model.Activity2;

public class PlaybackState {
    final AudioPlayer owner;

    public PlaybackState(AudioPlayer owner) {
        this.owner = owner;
    }

    public boolean playing;

    public String path;

    public String key;

    public String root;

    public int position;

    public int duration;

    public Activity2 track;
}
