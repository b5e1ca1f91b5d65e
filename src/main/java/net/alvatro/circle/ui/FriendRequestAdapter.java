/*
 * Adapter that shows the activity's pending friend and follower requests, one row each, reading
 * inviteList from the activity on every call. Rows are reused through a FriendRequestHolder kept
 * in the view tag. Each bind sets the avatar, name, button state and message, then attaches a
 * click listener that opens that request's detail screen.
 */
package net.alvatro.circle.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.FollowApproval;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

class FriendRequestAdapter extends BaseAdapter {
    final NewFriendActivity activity;

    FriendRequestAdapter(NewFriendActivity activity) {
        this.activity = activity;
    }

    public FollowApproval getRequestAt(int position) {
        return activity.inviteList.get(position);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(activity.inviteList);
    }

    @Override
    public Object getItem(int position) {
        return getRequestAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the requests
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendRequestHolder holder;
        // A new row gets a holder stored in its tag, and a recycled row takes it back, so each
        // row's views are looked up only once.
        if(convertView == null) {
            convertView = View.inflate(activity, R.layout.item_friend_request, null);
            holder = new FriendRequestHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendRequestHolder) convertView.getTag();
        }

        FollowApproval request = getRequestAt(position);
        User applicant = request.getApplicant();
        MediaUtils.loadImageWithPlaceholder(holder.avatarView, applicant.getAvatarUrl(), R.drawable.default_avatar);
        holder.nameView.setText(applicant.getName());
        // Exactly one of the two views is visible: acceptButton when the request is approved,
        // ignoreButton otherwise. Both are set each time because a recycled row keeps its earlier
        // state.
        if(request.isApproved()) {
            holder.ignoreButton.setVisibility(View.GONE);
            holder.acceptButton.setVisibility(View.VISIBLE);
        } else {
            holder.ignoreButton.setVisibility(View.VISIBLE);
            holder.acceptButton.setVisibility(View.GONE);
        }

        String message = request.getMessage();
        Student student = AppSession.getInstance().getStudent(request.getStudentId());
        // A request with no message of its own falls back to a fixed text built around the
        // student's name. If the session has no such student, the empty message is shown as it is.
        if(TextUtils.isEmpty(message) && student != null) {
            message = "请求加入" + student.getName() + "的朋友圈";
        }
        holder.messageView.setText(message);
        // A new listener is attached on every bind, so after recycling the click stays tied to the
        // request now at this position.
        convertView.setOnClickListener(new FriendRequestItemClickListener(this, request));

        return convertView;
    }
}
