/*
 * Fills one conversation row of the timeline list with a teacher's name, a preview of the newest
 * activity, its relative time and an unread dot. The newest activity is the later of the teacher's
 * stored lastActivity and the first entry of the locally cached activity list for that teacher.
 * The row's click listener is set here too. So is the visibility of its two action views, which
 * depends on whether the row is last in its group.
 */
package net.alvatro.circle.ui;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.ActivityRepository;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;

class ConversationViewHolder extends RecyclerView.ViewHolder {
    final FamilyTimelineFragment fragment;
    private View rootView;
    private TextView nameView;
    private TextView lastMessageView;
    private TextView timeView;
    View unreadDot;
    private View primaryAction;
    private View secondaryAction;

    public ConversationViewHolder(FamilyTimelineFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        rootView = view;
        nameView = (TextView) view.findViewById(R.id.class_name);
        lastMessageView = (TextView) view.findViewById(R.id.last_message);
        timeView = (TextView) view.findViewById(R.id.message_time_view);
        unreadDot = view.findViewById(R.id.unread_dot);
        primaryAction = view.findViewById(R.id.primary_action);
        secondaryAction = view.findViewById(R.id.secondary_action);
    }

    /**
     * lastItem decides which action view shows: the secondary one for the last row of a group, the
     * primary one otherwise.
     */
    public void bindConversation(Teacher teacher, boolean lastItem) {
        nameView.setText(teacher.getString("name"));

        Activity2 lastActivity = teacher.getObject(Activity2.class, "lastActivity");
        // The cached list's first entry is treated as its newest. It replaces lastActivity when
        // lastActivity is missing or older.
        List<Activity2> activities = ActivityRepository.getInstance().getActivities(teacher.getId());
        if (!MediaUtils.isListEmpty(activities)) {
            Activity2 first = activities.get(0);
            if (lastActivity == null) {
                lastActivity = first;
            } else if (first != null && first.getCreatedAt().after(lastActivity.getCreatedAt())) {
                lastActivity = first;
            }
        }
        if (lastActivity == null) {
            // With no activity at all, placeholder text shows and the time is hidden.
            lastMessageView.setText("等待发布新消息...");
            timeView.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // The preview always starts with the creator name and a colon.
            sb.append(lastActivity.getCreatorName() + ":");
            String content = lastActivity.getContent2();
            if (!TextUtils.isEmpty(content)) {
                sb.append(content);
            } else {
                if (lastActivity.hasAudio()) {
                    sb.append("[语音]");
                }
                if (lastActivity.hasPhotos()) {
                    sb.append("[图片]");
                }
            }
            lastMessageView.setText(sb);
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(TimeFormat.formatTimeAgo(fragment.getActivity(), lastActivity.getCreatedAt()));
        }
        if (teacher.getBoolean2("haveUnreadMessages")) {
            unreadDot.setVisibility(View.VISIBLE);
        } else {
            unreadDot.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so a recycled row opens the teacher it currently
        // shows.
        rootView.setOnClickListener(new ClassEntryClickListener(this, teacher));
        try {
            if (lastItem) {
                primaryAction.setVisibility(View.GONE);
                secondaryAction.setVisibility(View.VISIBLE);
            } else {
                primaryAction.setVisibility(View.VISIBLE);
                secondaryAction.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
