/*
 * Caches the avatar, name, time and content views of one feed row in the message list. They are
 * found once when the row is created, so rebinding only sets values.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;

class FeedItemHolder {
    final MessageAdapter owner;
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView contentView;

    public FeedItemHolder(MessageAdapter owner, View view) {
        this.owner = owner;
        avatarView = (ImageView) view.findViewById(R.id.avatar_view);
        nameView = (TextView) view.findViewById(R.id.name_view);
        timeView = (TextView) view.findViewById(R.id.time_view);
        contentView = (TextView) view.findViewById(R.id.content_view);
    }
}
