/*
 * Handles the result of uploading the image while the user's name is being saved. A failure hides
 * loading, shows a fixed network message and re-enables submit. Success submits the name with the
 * uploaded image's URL.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ResultCallback;
import net.alvatro.circle.model.MediaFile;

class NameSaveCallback implements ResultCallback {

    final NameSaveTask task;

    NameSaveCallback(NameSaveTask task) {
        this.task = task;
    }


    @Override
    public void onResult(MediaFile mediaFile, ApiException e) {
        if(e != null) {
            task.activity.dismissLoading();
            task.activity.showToast("网络不给力呀亲");
            task.activity.submitButton.setClickable(true);
        } else {
            task.activity.updateProfile(task.name, task.activity.userInfo.getUrl());
        }
    }
}
