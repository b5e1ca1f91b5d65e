/*
 * Prepares the picked avatar image on a background thread and stores it in activity.profileData.
 * It then passes the image to RequestChain on the main thread. StudentAvatarUploadCallback carries
 * on from there and later reads the URL from profileData.
 */
package net.alvatro.circle.ui;

import android.os.AsyncTask;

import net.alvatro.circle.api.RequestChain;
import net.alvatro.circle.util.MediaUtils;

class ProfileSaveTask extends AsyncTask<Void, Void, Void> {

    final StudentProfileActivity activity;

    ProfileSaveTask(StudentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // activity.photoUri must be set before execute().
        String realPath = activity.photoUri.toString();
        activity.profileData = MediaUtils.prepareImage(realPath);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        RequestChain.getInstance()
                .handle(activity.profileData, new StudentAvatarUploadCallback(this));
    }
}
