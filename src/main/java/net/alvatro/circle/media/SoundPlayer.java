/*
 * Plays short effects through one static SoundPool on the music stream, created on first use. Each
 * path is loaded once and its sound id cached in soundIds. Paths starting with "/" are read from
 * the file system and others from the app's assets. A failed load yields -1 and is not cached, so
 * the next call tries the load again.
 */
package net.alvatro.circle.media;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

import net.alvatro.circle.TxpApp;

public class SoundPlayer {

    private static SoundPool soundPool;
    private static HashMap<String, Integer> soundIds;

    /**
     * Full volume on both channels, priority 1, no loop, normal rate.
     */
    private static int playLoaded(int id) {
        return soundPool.play(id, 1.f, 1.f, 1, 0, 1.f);
    }

    /**
     * Returns the cached id, or loads and caches it. It returns -1 when loading fails.
     */
    public static int getSoundId(String path) {
        if (soundPool == null) {
            initPool();
        }

        Integer result = soundIds.get(path);
        if (result == null) {
            result = loadSound(path);
            if (result != -1) {
                soundIds.put(path, result);
            }
        }
        return result;
    }

    private static void initPool() {
        if (soundPool == null) {
            // At most 3 streams play at once.
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);
            soundIds = new HashMap<String, Integer>();
        }
    }

    public static void play(String path) {
        if (soundPool == null) {
            initPool();
        }

        Integer result = soundIds.get(path);

        if (result != null) {
            playLoaded(result);
        } else {

            Integer id = getSoundId(path);
            if (id != -1) {
                playLoaded(id);
            }
        }
    }

    private static int loadSound(String path) {
        try {
            int soundId;
            if (path.startsWith("/")) {
                soundId = soundPool.load(path, 0);
            } else {
                soundId = soundPool.load(TxpApp.instance.getAssets().openFd(path), 0);
            }

            // SoundPool returns 0 for a failed load, and this maps it to -1 so callers test one
            // failure value.
            return soundId != 0 ? soundId : -1;
        } catch (Exception e1) {
            Log.e("Sound", "error: " + e1.getMessage(), e1);
        }
        return -1;
    }

}
