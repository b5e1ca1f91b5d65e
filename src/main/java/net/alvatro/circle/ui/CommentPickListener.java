/*
 * When a user is picked from the popup list in MediaPlayerActivity, this closes the popup and
 * opens CommentActivity for the current record, with the picked user as issuer.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.model.User;

class CommentPickListener implements AdapterView.OnItemClickListener {
    final MediaPlayerActivity activity;

    CommentPickListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // playerState is expected to exist here; CommentActionHandler.getState creates it before
        // the popup is shown.
        activity.playerState.dismiss();
        // The picked user is read from the row's view tag, so the popup's rows must carry their
        // User there.
        User user = (User) view.getTag();
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("achievement", activity.currentRecord.toJSONString());
        intent.putExtra("issuer", user.toJSONString());
        if (activity.currentSeries != null) {
            intent.putExtra("comment", activity.currentSeries.toJSONString());
        }
        activity.startActivityForResult(intent, 0);
    }
}
