/*
 * Queries the device's images on a background thread and passes the list to the grid adapter on
 * the main thread, where setPhotos adds the camera entry.
 */
package net.alvatro.circle.pick;

import android.os.AsyncTask;

import java.util.ArrayList;

class LoadPhotosTask extends AsyncTask<Void, Void, ArrayList<ImageItem>> {

    final PagePresenter fragment;

    LoadPhotosTask(PagePresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<ImageItem> doInBackground(Void... params) {
        return fragment.queryPhotos();
    }

    @Override
    protected void onPostExecute(ArrayList<ImageItem> photos) {
        fragment.adapter.setPhotos(photos);
    }
}
