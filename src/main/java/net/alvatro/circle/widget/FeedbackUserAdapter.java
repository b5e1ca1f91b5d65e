/*
 * Adapts the view's selectedUsers list for a list widget, showing each user's avatar and a badge
 * for their likeType. getCount and getUser both read the view's list on each call, so they follow
 * whatever list the view currently holds.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

class FeedbackUserAdapter extends BaseAdapter {
    final RecordFeedbackDetailView view;

    FeedbackUserAdapter(RecordFeedbackDetailView view) {
        this.view = view;
    }

    public User getUser(int position) {
        return (User) this.view.selectedUsers.get(position);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(this.view.selectedUsers);
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the user's own id, widened to long.
        return (long) getUser(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused when given, and comment_item is inflated only when there is
        // none.
        if (v == null) {
            v = View.inflate(this.view.getContext(), R.layout.comment_item, null);
        }
        MediaUtils.loadImageWithPlaceholder((ImageView) v.findViewById(R.id.avatar), getUser(position).getAvatarUrl(), R.drawable.ic_default_avatar);
        JsonEntity like = getUser(position).getChild("likeType");
        // With no likeType child, a null URL is passed so the default like badge shows. Otherwise
        // the child's icon URL is loaded over that same placeholder.
        if (like == null) {
            MediaUtils.loadImageWithPlaceholder((ImageView) v.findViewById(R.id.result_badge), null, R.drawable.ic_emo_like);
        } else {
            MediaUtils.loadImageWithPlaceholder((ImageView) v.findViewById(R.id.result_badge), like.getString("icon"), R.drawable.ic_emo_like);
        }
        return v;
    }
}
