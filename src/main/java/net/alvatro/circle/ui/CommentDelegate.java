/*
 * Implements the record panel actions for the timeline fragment. It lazily creates the fragment's
 * shared popup state, opens the share helper for a record, launches the comment screen with
 * JSON-serialized extras, and refreshes the fragment's views.
 */
package net.alvatro.circle.ui;

import android.content.Intent;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.User;

class CommentDelegate implements RecordPanel {
    final FamilyTimelineFragment fragment;

    CommentDelegate(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ClassPickerPopup getState() {
        // Created on first request and then kept on the fragment, so later calls return the same
        // instance.
        if (fragment.timelineData == null) {
            fragment.timelineData = new ClassPickerPopup(fragment.getActivity());
        }
        return fragment.timelineData;
    }

    @Override
    public void setRecord(Activity2 achievement) {
        // The record is set before show so the helper displays it.
        fragment.shareHelper.setAchievement(achievement);
        fragment.shareHelper.show();
    }

    @Override
    public void bindRecord(Activity2 achievement, User user, JsonEntity comment,
                           boolean focusTextComment) {
        Intent intent = new Intent(fragment.getActivity(), CommentActivity.class);
        intent.putExtra("achievement", achievement.toJSONString());
        intent.putExtra("issuer", user.toJSONString());
        // A null comment adds no comment extra, so the comment screen starts without one.
        if (comment != null) {
            intent.putExtra("comment", comment.toJSONString());
        }
        if (focusTextComment) {
            // This action marks the launch as a text comment.
            intent.setAction("action_text_comment");
        }
        // Request code 0 identifies replies from the comment screen.
        fragment.startActivityForResult(intent, 0);
    }

    @Override
    public void refresh() {
        fragment.updateViews();
    }

    @Override
    public void setEditable(boolean isEditable) {}
}
