/*
 * Fills a GalleryLoader's thumbnail map on a background thread and reports nothing when it is
 * done.
 */
package net.alvatro.circle.model;

import android.os.AsyncTask;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {
    final GalleryLoader loader;

    ThumbnailLoadTask(GalleryLoader loader) {
        this.loader = loader;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        loader.loadThumbnails();
        return null;
    }
}
