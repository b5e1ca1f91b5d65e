/*
 * Playlist modes; SINGLE does not turn on auto-advance, and CD changes analytics logging.
 */
package net.alvatro.circle.media;

public enum  PlayMode {
    TIMELINE,
    MY_ALL,
    CHILD_ALL,
    SINGLE, CD
}
