/*
 * Single-photo counterpart of BatchLoadTask, run on PhotoLoader's one-thread executor, so it waits
 * behind earlier loads. The decode runs on the worker thread, while the list update and the
 * ActivityManager call run on the main thread.
 */
package net.alvatro.circle.model;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

//Decodes a single photo in the background and appends it to the activity's photos
class LoadPhotoTask extends AsyncTask<Void, Integer, Photo> {

    final PhotoLoader loader;
    final PhotoItem request;
    final Activity2 activity;

    LoadPhotoTask(PhotoLoader loader, PhotoItem photoItem, Activity2 activity2) {
        this.loader = loader;
        this.request = photoItem;
        this.activity = activity2;
    }

    protected Photo doLoad(Void... params) {
        return loader.decodePhoto(request);
    }

    protected void onLoaded(Photo photo) {
        List<Photo> photosOld = this.activity.getPhotos();
        photosOld.add(photo);
        this.activity.putList("photos", photosOld);

        // A one-element list stands for the newly added photos, matching the batch task's
        // updatePhotos call.
        List<Photo> photos = new ArrayList<>();
        photos.add(photo);
        ActivityManager.getInstance().updatePhotos(this.activity, photos, photosOld);
    }

    @Override
    protected Photo doInBackground(Void... params) {
        return doLoad(params);
    }

    @Override
    protected void onPostExecute(Photo photo) {
        onLoaded(photo);
    }
}
