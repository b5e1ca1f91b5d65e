/*
 * Decodes a list of photos in the background, then on the main thread appends them to the
 * activity's photo list and notifies ActivityManager. Photos are decoded one after another in
 * request order. decodePhoto returns a fallback photo on a caught failure, so such a request still
 * adds an entry.
 */
package net.alvatro.circle.model;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

class BatchLoadTask extends AsyncTask<Void, Integer, List<Photo>> {
    final PhotoLoader loader;
    final List<PhotoItem> requests;
    final Activity2 activity;

    BatchLoadTask(PhotoLoader loader, List<PhotoItem> requests, Activity2 activity2) {
        this.loader = loader;
        this.requests = requests;
        this.activity = activity2;
    }


    protected List<Photo> doLoad(Void... params) {
        List<Photo> photos = new ArrayList<>();
        for (PhotoItem item: requests) {
            Photo photo = loader.decodePhoto(item);
            photos.add(photo);
        }
        return photos;
    }

    /**
     * Appends to the list returned by getPhotos, stores that list back under "photos", and gives
     * updatePhotos both the new photos and the full list.
     */
    protected void onLoaded(List<Photo> photos) {
        List<Photo> photosExisted = activity.getPhotos();
        photosExisted.addAll(photos);
        activity.putList("photos", photosExisted);

        ActivityManager.getInstance().updatePhotos(activity, photos, photosExisted);
    }

    @Override
    protected List<Photo> doInBackground(Void... params) {
        return doLoad(params);
    }

    @Override
    protected void onPostExecute(List<Photo> photos) {
        onLoaded(photos);
    }

}
