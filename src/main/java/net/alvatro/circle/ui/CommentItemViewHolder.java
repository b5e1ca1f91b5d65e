/*
 * Holds the child views of one comment row, found once when the row is inflated.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.widget.CommentAudioView;

class CommentItemViewHolder {

	final CommentAdapter adapter;
	ImageView avatarView;
	TextView timeView;
	TextView contentView;
	TextView subText;
	CommentAudioView audioView;

	public CommentItemViewHolder(CommentAdapter adapter, View view) {
		this.adapter = adapter;
		avatarView = (ImageView) view.findViewById(R.id.avatar);
		// The view with id issuer_name is kept as contentView. The adapter writes the coloured
		// name line into it and puts the comment text into subText.
		contentView = (TextView) view.findViewById(R.id.issuer_name);
		subText = (TextView) view.findViewById(R.id.content);
		audioView = (CommentAudioView) view.findViewById(R.id.audio_play_view);
		timeView = (TextView) view.findViewById(R.id.published_at);
	}
}
