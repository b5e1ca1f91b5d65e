/*
 * Holds the avatar, name, message and two action views of a friend request row. They are found
 * once per inflated row and kept in the row's tag.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;

class FriendRequestHolder {
    final FriendRequestAdapter adapter;
    ImageView avatarView;
    TextView nameView;
    TextView messageView;
    /**
     * acceptButton and ignoreButton are TextViews bound to the accept_view and ignore_view ids,
     * and the adapter switches which one is visible.
     */
    TextView acceptButton;
    TextView ignoreButton;

    public FriendRequestHolder(FriendRequestAdapter adapter, View view) {
        this.adapter = adapter;
        avatarView = (ImageView) view.findViewById(R.id.avatar_view);
        nameView = (TextView) view.findViewById(R.id.name_view);
        messageView = (TextView) view.findViewById(R.id.message_view);
        acceptButton = (TextView) view.findViewById(R.id.accept_view);
        ignoreButton = (TextView) view.findViewById(R.id.ignore_view);
    }
}
