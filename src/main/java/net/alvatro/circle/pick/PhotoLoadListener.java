/*
 * Runs once the photo manager has loaded its groups: it stores them on the activity, appends them
 * to the adapter, then attaches the adapter to the list.
 */
package net.alvatro.circle.pick;

class PhotoLoadListener implements Runnable {

    final MemoryPhotoPickActivity activity;

    PhotoLoadListener(MemoryPhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.photos = activity.photoManager.getLoadedGroups();
        activity.photoAdapter.addPhotos(activity.photos);
        activity.photoList.setAdapter(activity.photoAdapter);
    }
}
