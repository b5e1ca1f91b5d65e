/*
 * Opens a class timeline when its conversation row is tapped, after clearing that entry's unread
 * state in storage and on screen.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.Teacher;

class ClassEntryClickListener implements View.OnClickListener {
    final ConversationViewHolder holder;
    final Teacher classItem;
    ClassEntryClickListener(ConversationViewHolder holder, Teacher classItem) {
        this.holder = holder;
        this.classItem = classItem;
    }

    @Override
    public void onClick(View v) {
        // The cleared flag is written through updateClass; hiding the dot below only changes this
        // row's view.
        classItem.putBoolean("haveUnreadMessages", false);
        ActivityManager.getInstance().updateClass(classItem);
        holder.unreadDot.setVisibility(View.GONE);
        Intent intent = new Intent(holder.fragment.getActivity(), ClassTimelineActivity.class);
        // Both the id and a JSON copy of the entry are passed to ClassTimelineActivity.
        intent.putExtra("class_id", classItem.getId());
        intent.putExtra("class", classItem.toJSONString());
        holder.fragment.startActivity(intent);
    }
}
