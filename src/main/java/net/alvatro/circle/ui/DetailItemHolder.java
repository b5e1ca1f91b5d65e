/*
 * Caches the header views of a detail row in the message list (avatar, name, time and three
 * counts), so the adapter can bind them without repeating view lookups.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;

class DetailItemHolder {
    final MessageAdapter owner;
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView likeCountView;
    TextView commentCountView;
    TextView shareCountView;

    public DetailItemHolder(MessageAdapter owner, View view) {
        this.owner = owner;
        avatarView = (ImageView) view.findViewById(R.id.avatar_view);
        nameView = (TextView) view.findViewById(R.id.name_view);
        timeView = (TextView) view.findViewById(R.id.time_view);
        likeCountView = (TextView) view.findViewById(R.id.like_count_view);
        // The comment and share counts are read from the accept_view and ignore_view ids, the same
        // ids the friend request row uses for its two buttons.
        commentCountView = (TextView) view.findViewById(R.id.accept_view);
        shareCountView = (TextView) view.findViewById(R.id.ignore_view);
    }
}
