/*
 * Background job that queries device photos and groups them by day for a GalleryLoader. Then, on
 * the main thread, it flags the loader as loaded and runs the optional callback.
 */
package net.alvatro.circle.model;

import android.os.AsyncTask;

import net.alvatro.circle.pick.ImageItem;

import java.util.ArrayList;

class GalleryLoadTask extends AsyncTask<Void, Void, Void> {
    final GalleryLoader loader;
    final Runnable callback;

    GalleryLoadTask(GalleryLoader loader, Runnable callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ArrayList<ImageItem> photos = loader.queryPhotos();
        loader.groupByDate(photos);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // loaded turns true only here, after groups has been rebuilt, so getGroups yields null
        // until grouping has finished.
        loader.loaded = true;
        if (callback != null) {
            callback.run();
        }
    }
}
