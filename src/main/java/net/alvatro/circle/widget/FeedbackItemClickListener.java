/*
 * Toggles a like for the tapped receiver. If the record is already liked by that user, the request
 * removes the like; otherwise it adds one. The reply goes to a result callback that carries the
 * mode and the user.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;

/**
 * 接收人列表item的点击事件监听器
 */
class FeedbackItemClickListener implements AdapterView.OnItemClickListener {

    final RecordFeedbackView view;

    FeedbackItemClickListener(RecordFeedbackView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        final User likeUser = (User) view.getTag();
        final Activity2 achievement = this.view.feedbackRecord;
        boolean deleteMode = achievement.isLikedBy(likeUser);

        String path = likeUser.getLikePath(this.view.feedbackRecord.getId(), deleteMode);
        ApiCallback callback = new FeedbackResultCallback(this, deleteMode, likeUser);
        ApiRequest request = new ApiRequest(path);

        // Students always get a POST with their id, so for them the mode reaches the server only
        // through the path built above. Other users use DELETE to unlike and POST to like.
        if (likeUser instanceof Student) {
            request.addParam("studentId", likeUser.getId());
            request.post(callback);
        } else {
            if (deleteMode) {
                request.delete(callback);
            } else {
                request.post(callback);
            }
        }

    }

}
