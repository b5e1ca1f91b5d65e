/*
 * Toggles a like on the view's feedbackRecord for the user tagged on the tapped row, using the
 * same request rules as PopupItemClickListener. SelectUserCallback handles the result.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;

class SelectUserItemClickListener implements OnItemClickListener {
    final RecordFeedbackDetailView view;

    SelectUserItemClickListener(RecordFeedbackDetailView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The popup is closed before the request is sent, so it closes whatever the outcome.
        this.view.getSelectUserPopup().dismiss();
        User user = (User) view.getTag();
        boolean liked = this.view.feedbackRecord.isLikedBy(user);
        String path = user.getLikePath(this.view.feedbackRecord.getId(), liked);
        SelectUserCallback callback = new SelectUserCallback(this, liked, user);
        ApiRequest request = new ApiRequest(path);
        // A Student always goes by POST with a studentId parameter. Other users use DELETE to
        // unlike and POST to like.
        if (user instanceof Student) {
            request.addParam("studentId", user.getId());
            request.post(callback);
        } else if (liked) {
            request.delete(callback);
        } else {
            request.post(callback);
        }
    }
}
