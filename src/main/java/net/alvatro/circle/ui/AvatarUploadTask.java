/*
 * Prepares the cropped avatar image on a background thread, then on the main thread hands it to
 * the request chain, whose result reaches AvatarUploadCallback.
 */
package net.alvatro.circle.ui;

import android.os.AsyncTask;

import net.alvatro.circle.api.RequestChain;
import net.alvatro.circle.util.MediaUtils;

class AvatarUploadTask extends AsyncTask<Void, Void, Void> {
    final MyProfileActivity activity;

    AvatarUploadTask(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The result is stored on the activity so that later callbacks can read its URL.
        activity.currentUser = MediaUtils.prepareImage(activity.cropUri.toString());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread once doInBackground has finished.
        RequestChain.getInstance().handle(activity.currentUser, new AvatarUploadCallback(this));
    }
}
