/*
 * Fills thumbnailPaths off the UI thread, then hands the map to the adapter on the UI thread. This
 * can land before or after the images.
 */
package net.alvatro.circle.pick;

import android.os.AsyncTask;

class LoadThumbnailsTask extends AsyncTask<Void, Void, Void> {
    final CustomGalleryActivity activity;

    LoadThumbnailsTask(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.loadThumbnails();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.adapter.setThumbnails(activity.thumbnailPaths);
    }
}
