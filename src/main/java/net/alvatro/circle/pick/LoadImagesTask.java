/*
 * Runs loadImages off the UI thread and gives the list to the grid adapter on the UI thread. The
 * list is empty if the query found nothing or failed at once.
 */
package net.alvatro.circle.pick;

import android.os.AsyncTask;

import java.util.ArrayList;

class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<ImageItem>> {
    final CustomGalleryActivity activity;

    LoadImagesTask(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<ImageItem> doInBackground(Void... params) {
        return activity.loadImages();
    }

    @Override
    protected void onPostExecute(ArrayList<ImageItem> result) {
        activity.adapter.setPhotos(result);
    }
}
