/*
 * Prepares the chosen photo off the main thread, then uploads it. doInBackground turns photoUri
 * into a media file stored on activity.userInfo, and onPostExecute hands that file to
 * RequestChain. NameSaveCallback later reads the same field.
 */
package net.alvatro.circle.ui;

import android.os.AsyncTask;

import net.alvatro.circle.api.RequestChain;
import net.alvatro.circle.util.MediaUtils;

class NameSaveTask extends AsyncTask<Void, Void, Void> {

    final UserNameActivity activity;
    final String name;

    NameSaveTask(UserNameActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // activity.photoUri must be set before execute(), since it is read on the background
        // thread.
        String path = activity.photoUri.toString();
        activity.userInfo = MediaUtils.prepareImage(path);
        return null;
    }

    @Override
    protected void onPostExecute(Void param) {
        RequestChain.getInstance()
                .handle(activity.userInfo, new NameSaveCallback(this));
    }
}
