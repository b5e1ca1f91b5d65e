/*
 * Toggles a like on the card's item for the user tagged on the tapped row. LikeCallback then
 * applies the result.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;

class PopupItemClickListener implements OnItemClickListener {
    final PhotoCardActions owner;

    PopupItemClickListener(PhotoCardActions owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The picker is dismissed before the request, so it closes even when the request fails.
        this.owner.host.getState().dismiss();
        User user = (User) view.getTag();
        boolean liked = this.owner.item.isLikedBy(user);
        String path = user.getLikePath(this.owner.item.getId(), liked);
        LikeCallback callback = new LikeCallback(this, liked, user);
        ApiRequest request = new ApiRequest(path);
        // A Student is always sent as a POST carrying its studentId, whether it is liking or
        // unliking, and getLikePath is given the current state. Other users use DELETE to unlike
        // and POST to like.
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
