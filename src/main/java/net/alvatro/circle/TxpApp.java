package net.alvatro.circle;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.alvatro.circle.api.DownloadTracker;
import net.alvatro.circle.push.PushManager;
import net.alvatro.circle.util.CacheDirs;

/**
 * The application: holds the process-wide instance and context, and does the start-up work no
 * screen does (image loader, push handlers and registration, download completion tracking).
 */
public class TxpApp extends Application {

    /**
     * Both are null until the application's onCreate runs, and are never cleared afterwards.
     */
    public static TxpApp instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        // Set before anything else: Prefs, HostConfig, IoUtils and CacheDirs read them.
        instance = this;
        appContext = getApplicationContext();
        super.onCreate();

        // These defaults apply to every displayImage call that passes no options of its own.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The disk cache has no size limit. Its directory comes from CacheDirs, so this must come
        // after the assignments above.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(CacheDirs.getImageCacheDir()))
                .defaultDisplayImageOptions(options)
                .build();
        // This runs before any screen exists, so screens can call ImageLoader.getInstance()
        // without initialising it.
        ImageLoader.getInstance().init(config);

        PushManager.init(this);

        // This is registered against the application rather than a screen, and is not unregistered
        // here.
        DownloadTracker.getInstance(this).register(this);
    }
}
