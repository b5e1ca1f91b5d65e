/*
 * Adapts a list of feedback replies to two-line rows, with the reply text on top and its author
 * and time below.
 */
package net.alvatro.circle.fb;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Rows of the feedback conversation: the text, then who wrote it and when.
 */
class ReplyAdapter extends BaseAdapter {

    final List<Reply> replies;

    ReplyAdapter(List<Reply> replies) {
        this.replies = replies;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Reply getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when replies are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in; otherwise the old one is
            // refilled.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Reply reply = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(reply.content);
        // Only replies typed TYPE_DEV_REPLY are labelled as support ("客服"); every other type is
        // labelled as the user ("我").
        String who = Reply.TYPE_DEV_REPLY.equals(reply.type) ? "客服" : "我";
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(who + "  " + DateFormat.format("yyyy-MM-dd HH:mm", reply.created_at));
        return convertView;
    }
}
