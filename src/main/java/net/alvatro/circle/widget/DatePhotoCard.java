/*
 * Shows one date's group of photos as a grid with a date header and a confirm button whose label
 * and enabled state follow the group's expanded flag and each photo's selected flag. bind gives a
 * PhotoGridAdapter, an item click listener and an expand click listener the group and this card.
 * toggleSelection, updateConfirmButton and commitSelection work on the same group. commitSelection
 * turns the chosen photos into a new PostDraft and passes its id to the SelectionListener. The
 * child views are found in onFinishInflate, so bind only works on an inflated card.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.PhotoGroup;
import net.alvatro.circle.model.PhotoLoader;
import net.alvatro.circle.model.PostDraft;
import net.alvatro.circle.model.User;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.pick.ImageItem;
import net.alvatro.circle.util.GridSounds;
import net.alvatro.circle.util.TimeFormat;

/**
 * 照片分组卡片
 */
public class DatePhotoCard extends LinearLayout {
    private GridView photoGrid;
    private TextView dateView;
    private TextView confirmButton;
    boolean fixedHeight = true;
    private SelectionListener listener;

    public DatePhotoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts the selected photos, then picks a label. An expanded group shows that count. A
     * collapsed group with more than six photos shows the view-more text, and a smaller collapsed
     * group shows its total. For example, a collapsed group of 8 gets the view-more text, and one
     * of 4 gets a confirm label with 4. The button is disabled only for an expanded group with
     * nothing selected, which matches commitSelection taking every photo when collapsed.
     */
    final void updateConfirmButton(PhotoGroup group) {
        int cnt = 0;
        for (ImageItem item : group.photos) {
            if (item.selected) {
                cnt++;
            }
        }

        if (group.expanded) {
            confirmButton.setText(getContext().getString(R.string.card_confirm_button, cnt));
        } else {
            if (group.photos.size() > 6) {
                confirmButton.setText(R.string.view_more_photos);
            } else {
                confirmButton.setText(getContext().getString(R.string.card_confirm_button, group.photos.size()));
            }
        }
        if (cnt == 0 && group.expanded) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    final void commitSelection(PhotoGroup group) {
        GridSounds.playNoticeSound();

        // An expanded group adds only its selected photos to the draft; a collapsed group adds all
        // of them, each with its uri and date added.
        PostDraft draft = PhotoLoader.getInstance(getContext()).newBatch();
        if (group.expanded) {
            for (ImageItem item : group.photos) {
                if (item.selected) {
                    draft.addPhoto(item.uri, item.dateAdded);
                }
            }
        } else {
            for (ImageItem item : group.photos) {
                draft.addPhoto(item.uri, item.dateAdded);
            }
        }

        // The issuer is a fresh User holding only the name and avatar copied from the current
        // session's account.
        UserAccount userStore = AppSession.getInstance().getUserStore();
        User user = new User();
        user.putString("name", userStore.getName());
        user.putString("avatar", userStore.getString("avatar"));

        draft.setVisibility(View.VISIBLE);
        draft.setIssuer(user);

        // Without a listener the draft is still built, but no caller receives its id.
        if (listener != null) {
            listener.onSelected(draft.getDraftId());
        }
    }

    /**
     * Each call replaces the adapter and both click listeners, so a card can be bound again to
     * another group; the group is also stored as the grid's tag.
     */
    public void bind(final PhotoGroup group) {
        PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(this, group);
        photoGrid.setAdapter(photoGridAdapter);
        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this, group, photoGridAdapter));
        photoGrid.setTag(group);
        dateView.setText(TimeFormat.formatFullDate(getContext(), group.date));
        updateConfirmButton(group);
        confirmButton.setOnClickListener(new ExpandPhotosClickListener(this, group, photoGridAdapter));
    }

    public void setFixedHeight(boolean fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    /**
     * Flips one photo's selected flag in place; this method does not redraw the grid or update the
     * confirm button itself.
     */
    public void toggleSelection(PhotoGroup group, int position) {
        final List<ImageItem> photos = group.photos;
        if (photos.get(position).selected) {
            photos.get(position).selected = false;
        } else {
            photos.get(position).selected = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        photoGrid = (GridView)findViewById(R.id.photo_grid);
        dateView = (TextView)findViewById(R.id.date_view);
        confirmButton = (TextView)findViewById(R.id.confirm_button);
        // Sounds are preloaded only when running on a device, not in the layout editor preview.
        if (! isInEditMode()) {
            GridSounds.preloadSounds();
        }
    }

    public void setOnCommittedListener(SelectionListener listener) {
        this.listener = listener;
    }
}
