/*
 * Second step of an avatar change, after the image upload. A failure shows a fixed network
 * message. Success sends a PUT with the uploaded URL as "avatar", and AvatarPutCallback then
 * updates local state.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.api.ResultCallback;
import net.alvatro.circle.model.MediaFile;

class StudentAvatarUploadCallback implements ResultCallback {

    final ProfileSaveTask task;

    StudentAvatarUploadCallback(ProfileSaveTask task) {
        this.task = task;
    }

    @Override
    public void onResult(MediaFile mediaFile, ApiException e) {
        if(e != null) {
            task.activity.showToast("网络不给力呀亲");
        } else {
            // For a student id of 7 the request path is "students/7".
            new ApiRequest(String.format("students/%d",
                    task.activity.student.getId()))
                    .addParam("avatar", task.activity.profileData.getUrl())
                    .put(new AvatarPutCallback(this));
        }
    }
}
