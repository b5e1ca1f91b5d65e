/*
 * Fills the fragment's thumbnail map on a background thread, then hands that same map to the grid
 * adapter on the main thread.
 */
package net.alvatro.circle.pick;

import android.os.AsyncTask;

class LoadMediaPickThumbnailsTask extends AsyncTask<Void, Void, Void> {

    final PagePresenter fragment;

    LoadMediaPickThumbnailsTask(PagePresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        fragment.queryThumbnails();
        return null;
    }

    @Override
    protected void onPostExecute(Void p) {
        fragment.adapter.setThumbnails(fragment.thumbnails);
    }
}
