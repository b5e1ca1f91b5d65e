/*
 * Holds and fills the views of one timeline feed card and wires its click handlers. The
 * constructor looks up the child views once; bind then writes their content, colors and visibility
 * for the given item, and since holders are recycled its branches set values explicitly instead of
 * relying on layout defaults. Click listeners are created afresh on each bind so they carry the
 * current item. Deleting runs confirmDelete, then the dialog's positive button calls delete, and
 * its callback resets the fragment's data.
 */
package net.alvatro.circle.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;
import net.alvatro.circle.widget.AudioPlaybackView;
import net.alvatro.circle.widget.ConfirmDialog;
import net.alvatro.circle.widget.PhotoCardActions;
import net.alvatro.circle.widget.RecordFeedbackView;

class FeedItemViewHolder extends RecyclerView.ViewHolder {
    final FamilyTimelineFragment adapter;
    ImageView coverImage;
    ImageView placeholderImage;
    TextView timeText;
    ImageView typeIcon;
    TextView titleText;
    AudioPlaybackView playerView;
    View contentBackground;
    TextView authorText;
    PhotoCardActions commentPanel;
    View actionContainer;
    View pendingContainer;
    View deleteButton;
    TextView actionText;
    TextView countText;
    View statusView;
    View menuButton;
    RecordFeedbackView feedbackView;

    FeedItemViewHolder(FamilyTimelineFragment adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        coverImage = (ImageView) itemView.findViewById(R.id.coverImage);
        placeholderImage = (ImageView) itemView.findViewById(R.id.placeholderImage);
        timeText = (TextView) itemView.findViewById(R.id.timeText);
        typeIcon = (ImageView) itemView.findViewById(R.id.typeIcon);
        titleText = (TextView) itemView.findViewById(R.id.titleText);
        // The playback view wraps the fragment's shared audio player together with this item view.
        playerView = new AudioPlaybackView(adapter.audioPlayer, itemView);
        contentBackground = itemView.findViewById(R.id.itemContainer);
        authorText = (TextView) itemView.findViewById(R.id.authorText);
        actionContainer = itemView.findViewById(R.id.actionContainer);
        commentPanel = new PhotoCardActions();
        // The comment panel is bound into actionContainer, the same container that holds the
        // status and menu buttons.
        commentPanel.bind(adapter.getActivity(), (ViewGroup) actionContainer);
        feedbackView = (RecordFeedbackView)itemView.findViewById(R.id.feedbackView);
        pendingContainer = itemView.findViewById(R.id.pendingContainer);
        actionText = (TextView) itemView.findViewById(R.id.actionText);
        deleteButton = itemView.findViewById(R.id.deleteButton);
        countText = (TextView) itemView.findViewById(R.id.countText);
        // These two views are searched inside actionContainer, so that field must already be
        // assigned above.
        statusView = actionContainer.findViewById(R.id.statusButton);
        menuButton = actionContainer.findViewById(R.id.menuButton);
    }

    public void bind(Activity2 item) {
        // Without a first photo the card shows the placeholder on a transparent background with
        // gray text; with one it loads the cover over a gradient with white text.
        if (TextUtils.isEmpty(item.getFirstPhotoUrl())) {
            // Clearing the image resource drops any cover left from an item shown earlier in this
            // holder.
            coverImage.setImageResource(0);
            coverImage.setVisibility(View.GONE);
            placeholderImage.setVisibility(View.VISIBLE);
            placeholderImage.setImageResource(R.drawable.ic_timeline_placeholder);
            // 0xFFBBBBBB is an opaque light gray in ARGB form.
            timeText.setTextColor(0xFFBBBBBB);
            titleText.setTextColor(Color.GRAY);
            contentBackground.setBackgroundColor(Color.TRANSPARENT);
            authorText.setTextColor(0xFFBBBBBB);
            countText.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            placeholderImage.setVisibility(View.GONE);
            // The placeholder drawable is released while it is hidden.
            placeholderImage.setImageDrawable(null);
            MediaUtils.loadImageWithDefault(coverImage, item.getFirstPhotoUrl(),
                    R.drawable.img_default_photo);
            timeText.setTextColor(Color.WHITE);
            titleText.setTextColor(Color.WHITE);
            authorText.setTextColor(Color.WHITE);
            contentBackground.setBackgroundResource(R.drawable.transparent_gradient_background);
            List<Photo> p = item.getPhotos();
            // The count badge appears only for several photos: three photos show "3", while a
            // single photo hides it.
            if (p.size() > 1) {
                countText.setVisibility(View.VISIBLE);
                countText.setText(p.size() + "");
            } else {
                countText.setVisibility(View.GONE);
            }
        }
        // Example: creator name N with content2 C gives "N | C"; an empty content2 gives just "N".
        if (TextUtils.isEmpty(item.getContent2())) {
            titleText.setText(item.getCreatorName());
        } else {
            titleText.setText(item.getCreatorName() + " | " + item.getContent2());
        }
        // The time prefers the first photo's date and falls back to the creation time; a full date
        // and a relative posted time are shown together.
        Date time = item.getFirstPhotoDate();
        if (time == null) time = item.getCreatedAt();
        timeText.setText(TimeFormat.formatYmd(time) + " " +
            TimeFormat.formatPostedTime(adapter.getActivity(), time));
        // The player is read from the fragment again on each bind, so a recycled view uses the
        // fragment's current audioPlayer.
        playerView.bind(item);
        playerView.setPlayer(adapter.audioPlayer);
        feedbackView.bindRecord(item);
        commentPanel.setItem(item);
        commentPanel.setHost(adapter.timelineCallback);
        // Local items show the pending area instead of the action bar; failed ones get a retry
        // action and a visible delete button, others get a plain label with the click handler
        // removed so a recycled view keeps no retry from an earlier item.
        if (item.isLocal()) {
            pendingContainer.setVisibility(View.VISIBLE);
            actionContainer.setVisibility(View.GONE);
            if (item.isFailed()) {
                actionText.setText(R.string.local_record_retry_action);
                actionText.setOnClickListener(new FeedItemContentClickListener(this, item));
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                actionText.setText(R.string.local_record_action);
                actionText.setOnClickListener(null);
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            pendingContainer.setVisibility(View.GONE);
            actionContainer.setVisibility(View.VISIBLE);
        }
        // The status marker is shown only for public items.
        statusView.setVisibility(item.isPublic() ? View.VISIBLE : View.GONE);
        // New listeners on each bind tie these clicks to this item rather than to one shown
        // earlier in the same holder.
        menuButton.setOnClickListener(new FeedItemMenuClickListener(this, item));
        deleteButton.setOnClickListener(new FeedItemDeleteClickListener(this, item));
        itemView.setOnClickListener(new FeedItemOpenClickListener(this, item));
    }

    /**
     * Builds a confirmation dialog with a red delete button and a cancel button; the dialog is
     * handed to the positive listener so it can close itself once deletion starts.
     */
    void confirmDelete(final Activity2 item) {
        final ConfirmDialog dialog = new ConfirmDialog(adapter.getActivity());
        dialog.positiveAction(adapter.getString(R.string.btn_delete));
        dialog.positiveActionTextColor(Color.RED);
        dialog.title("提示");
        dialog.message("删除本条记录？");
        dialog.negativeAction(adapter.getString(R.string.btn_cancel));
        dialog.positiveActionClickListener(new DeleteConfirmClickListener(this, item, dialog));
        dialog.show();
    }

    protected void delete(Activity2 item) {
        // The callback keeps this holder so it can reach the fragment and reset its data when
        // deletion completes.
        ActivityManager.getInstance().deleteActivity(item, new DeleteFeedItemCallback(this));
    }
}
