/*
 * Turns one draft photo into a Photo on the host's single-thread executor. It counts itself in the
 * draft's pendingUploads so PublishTask can wait for it.
 */
package net.alvatro.circle.model;

import android.os.AsyncTask;

class PhotoUploadTask extends AsyncTask<Void, Void, Photo> {
    final PostDraft draft;
    final PhotoItem item;

    PhotoUploadTask(PostDraft draft, PhotoItem item) {
        this.draft = draft;
        this.item = item;
    }

    @Override
    protected Photo doInBackground(Void... params) {
        return draft.host.decodePhoto(item);
    }

    @Override
    protected void onPostExecute(Photo photo) {
        item.photo = photo;
        item.photo.setCaption(item.caption);
        // pendingUploads changes only here and in onPreExecute, both on the main thread, so each
        // increment is matched by one decrement.
        draft.pendingUploads--;
    }

    @Override
    protected void onPreExecute() {
        draft.pendingUploads++;
    }
}
