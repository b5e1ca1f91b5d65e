/*
 * Restores the track saved before a playUrl call, then clears repeating so later completions
 * behave normally.
 */
package net.alvatro.circle.media;

class AutoAdvanceTask implements Runnable {

    final AudioPlayer player;

    AutoAdvanceTask(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.replayCurrent();
        player.repeating = false;
    }
}
