/*
 * Loads recent camera photos from the device media store on a background thread, then shows them
 * on the card or hides the card. doInBackground runs loadPhotos, which also records the largest
 * new photo id on the card as lastUpdated. onPostExecute passes the list to applyPhotos on the UI
 * thread.
 */
package net.alvatro.circle.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.util.MediaUtils;

class RecentPhotosLoadTask extends AsyncTask<Void, Void, List<String>> {
    final RecentPhotosCard card;

    RecentPhotosLoadTask(RecentPhotosCard card) {
        this.card = card;
    }

    // Returns the camera photos, or null when none is newer than the last one seen
    protected List<String> loadPhotos(Void... params) {
        Context context = this.card.getContext();
        String baseDir = Environment.getExternalStorageDirectory().toString();
        ContentResolver cr = context.getContentResolver();
        // Only JPEG and PNG rows are read, newest id first, and at most 500 of them, through the
        // LIMIT in the sort order.
        Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, "mime_type=? OR mime_type=?", new String[]{"image/jpeg", "image/png"}, "_id DESC LIMIT 500");
        List<String> result = new ArrayList();
        boolean hasNewPhotos = false;
        // Ids at or below the stored latest_photo_id count as already seen, and the default of 0
        // treats every photo as new. Nothing here writes the stored value back.
        long lastId = Prefs.getLong("latest_photo_id", 0);
        // lastUpdated starts at the stored value and only grows, ending at the largest id found.
        this.card.lastUpdated = lastId;
        while (c.moveToNext()) {
            long id = c.getLong(c.getColumnIndex("_id"));
            String str = c.getString(c.getColumnIndex("_data"));
            // Only files under these three camera folders of external storage are kept.
            if (str.startsWith(new StringBuilder(String.valueOf(baseDir)).append("/DCIM/100MEDIA").toString()) || str.startsWith(new StringBuilder(String.valueOf(baseDir)).append("/DCIM/Camera/").toString()) || str.startsWith(new StringBuilder(String.valueOf(baseDir)).append("/DCIM/100Andro").toString())) {
                // Example: with a stored id of 40 and camera ids 42, 41 and 39, lastUpdated ends
                // at 42 and all three paths are returned, because an old photo stays in the list
                // once any new one exists.
                if (id > lastId) {
                    this.card.lastUpdated = Math.max(this.card.lastUpdated, id);
                    hasNewPhotos = true;
                }
                result.add(new StringBuilder("file://").append(str).toString());
            }
        }
        c.close();
        if (!hasNewPhotos) {
            // When no photo is new, the whole list is dropped, so applyPhotos hides the card.
            result = null;
        }
        return result;
    }

    protected void applyPhotos(List<String> photos) {
        // An empty list, meaning no camera photos at all, also hides the card.
        if (MediaUtils.isListEmpty(photos)) {
            this.card.setVisibility(View.GONE);
        } else {
            this.card.showPhotos(photos);
        }
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        return loadPhotos(params);
    }

    @Override
    protected void onPostExecute(List<String> result) {
        applyPhotos(result);
    }
}
