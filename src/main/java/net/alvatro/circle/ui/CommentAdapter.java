/*
 * List adapter that shows activity.comments as comment rows, reading the list from the activity on
 * every call. Each row shows the issuer name in the id colour, followed by @ and the reply target
 * when there is one, plus the issuer avatar, either an audio player or the text content, and a
 * relative creation time. Rows are recycled through a CommentItemViewHolder kept in the view's
 * tag.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.alvatro.circle.R;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;

class CommentAdapter extends BaseAdapter {

	final CommentActivity activity;
	private Context context;

	CommentAdapter(CommentActivity activity) {
		this.activity = activity;
		this.context = activity;
	}

	public ModelWrapper getComment(int position) {
		return (ModelWrapper) activity.comments.get(position);
	}

	@Override
	public int getCount() {
		// MediaUtils.listSize is read on every call, so the count follows the list's current size.
		return MediaUtils.listSize(activity.comments);
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are each comment's own id, not its position.
		return getComment(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItemViewHolder holder;
		// Only a fresh row is inflated and given a holder; a recycled row already carries its
		// holder in the tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.activity_comment_item, null);
			holder = new CommentItemViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentItemViewHolder) convertView.getTag();
		}
		ModelWrapper item = getComment(position);

		String issuerName = item.getString("issuerName");
		String replyToIssuerName = item.getString("replyToIssuerName");
		SpannableStringBuilder ss = new SpannableStringBuilder();
		int color = activity.getResources().getColor(R.color.id_color);
		ss.append(DimenUtils.coloredText(context, issuerName, color));
		if (!TextUtils.isEmpty(replyToIssuerName)) {
			ss.append("@").append(DimenUtils.coloredText(context, replyToIssuerName, color));
		}
		holder.contentView.setText(ss);

		MediaUtils.loadImageWithPlaceholder(holder.avatarView, item.getString("issuerAvatar"), R.drawable.bg_circle_grey);

		// Audio comments hide the text line and text comments hide the player. Both branches set
		// both visibilities because a recycled row may still be showing the other kind.
		if (item.getFirstAudio() != null) {
			holder.audioView.setAudio(item);
			holder.audioView.setVisibility(View.VISIBLE);
			holder.subText.setVisibility(View.GONE);
		} else {
			holder.audioView.setVisibility(View.GONE);
			holder.subText.setVisibility(View.VISIBLE);
			holder.subText.setText(item.getString("content"));
		}
		holder.timeView.setText(TimeFormat.formatRelativeDay(context, item.getCreatedAt(), true));
		return convertView;
	}
}
