/*
 * Second step of the avatar change: on failure it shows a fixed network toast; on success it sends
 * a PUT to currentUser carrying the prepared image's URL as the avatar.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.api.ResultCallback;
import net.alvatro.circle.model.MediaFile;

class AvatarUploadCallback implements ResultCallback {
    final AvatarUploadTask task;

    AvatarUploadCallback(AvatarUploadTask task) {
        this.task = task;
    }

    @Override
    public void onResult(MediaFile data, ApiException error) {
        if(error != null) {
            task.activity.showToast("网络不给力呀亲");
        } else {
            // The URL is read from the activity's shared currentUser media file, not from the data
            // argument, and the reply goes to UserUpdateCallback.
            new ApiRequest("currentUser")
                    .addParam("avatar", task.activity.currentUser.getUrl())
                    .put(new UserUpdateCallback(this));
        }
    }
}
