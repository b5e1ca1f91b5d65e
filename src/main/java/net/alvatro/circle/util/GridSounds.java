package net.alvatro.circle.util;

import net.alvatro.circle.media.SoundPlayer;

/**
 * The photo-grid click tones (assets grid_1.mp3 .. grid_5.mp3, played in turn) and the notice
 * tone, through SoundPlayer.
 */
public class GridSounds {

    private static final String[] GRID_SOUNDS = {
            "grid_1.mp3", "grid_2.mp3", "grid_3.mp3", "grid_4.mp3", "grid_5.mp3"
    };
    private static final String NOTICE_SOUND = "notice.mp3";

    /**
     * Index of the tone the next playNextGridSound call plays; it stays in 0..4 because it
     * advances modulo the array length.
     */
    private static int next = 0;

    /**
     * Loads every tone ahead, since SoundPool cannot play a sound before its load completes.
     */
    public static void preloadSounds() {
        for (String sound : GRID_SOUNDS) {
            SoundPlayer.getSoundId(sound);
        }
        SoundPlayer.getSoundId(NOTICE_SOUND);
    }

    public static void playNoticeSound() {
        SoundPlayer.play(NOTICE_SOUND);
    }

    /**
     * Each call plays the next tone of the scale, wrapping around after the last.
     */
    public static void playNextGridSound() {
        SoundPlayer.play(GRID_SOUNDS[next]);
        // e.g. after grid_5.mp3, next becomes (4 + 1) % 5 = 0.
        next = (next + 1) % GRID_SOUNDS.length;
    }
}
