/*
 * Row holder for the class timeline list; it looks up each child view once per inflated row so the
 * binding code can reuse the references.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.widget.AudioPlaybackView;

class ClassTimelineViewHolder {

	final ClassTimelineActivity.ClassTimelineFragment fragment;
	ImageView avatarView;
	TextView nameView;
	TextView timeView;
	ImageView imageView;
	TextView contentView;
	TextView statusView;
	TextView countView;

	AudioPlaybackView actionBar;
	TextView titleView;
	View headerView;
	View footerView;

	ClassTimelineViewHolder(ClassTimelineActivity.ClassTimelineFragment fragment, View view) {
		this.fragment = fragment;
		this.avatarView = (ImageView) view.findViewById(R.id.sender_avatar);
		this.nameView = (TextView) view.findViewById(R.id.sender_name);
		this.timeView = (TextView) view.findViewById(R.id.published_at);
		this.imageView = (ImageView) view.findViewById(R.id.image);
		this.contentView = (TextView) view.findViewById(R.id.content);
		this.statusView = (TextView) view.findViewById(R.id.status);
		this.countView = (TextView) view.findViewById(R.id.pending_comments_count);
		// The playback view receives fragment.audioPlayer as it is at this moment, so a row built
		// before the player service connects gets whatever the field held then.
		this.actionBar = new AudioPlaybackView(fragment.audioPlayer, view);

		// These are looked up like the views above; findViewById returns null for any id the
		// inflated layout does not contain.
		this.titleView = (TextView) view.findViewById(R.id.title);
		this.headerView = view.findViewById(R.id.header_view);
		this.footerView = view.findViewById(R.id.footer_view);
	}
}
