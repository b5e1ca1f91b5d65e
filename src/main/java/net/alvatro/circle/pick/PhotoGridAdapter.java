/*
 * RecyclerView adapter that shows each PhotoGroup as a DatePhotoCard for MemoryPhotoPickActivity.
 * addPhotos appends groups and redraws the list. Each bind gives the card a fresh
 * PhotoCommitListener, whose dialog callbacks later remove the group from the photos list here.
 */
package net.alvatro.circle.pick;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.PhotoGroup;
import net.alvatro.circle.widget.DatePhotoCard;

    class PhotoGridAdapter extends RecyclerView.Adapter<MemoryPhotoViewHolder> {

        /**
         * Shared with the commit callbacks, which remove entries from it directly.
         */
        List<PhotoGroup> photos = new ArrayList<>();
        final MemoryPhotoPickActivity activity;

        PhotoGridAdapter(MemoryPhotoPickActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public MemoryPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCardHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(MemoryPhotoViewHolder holder, int position) {
            bindPhoto(holder, position);
        }

        public void addPhotos(List<PhotoGroup> photos) {
            // Appends rather than replaces, so a second call with the same groups shows them
            // twice.
            this.photos.addAll(photos);
            notifyDataSetChanged();
        }

        public void bindPhoto(MemoryPhotoViewHolder holder, int position) {
            DatePhotoCard photoCard = (DatePhotoCard) holder.itemView;
            final PhotoGroup p = photos.get(position);
            photoCard.bind(p);
            photoCard.setFixedHeight(false);
            // Replaces any listener from an earlier bind, so the captured position matches this
            // bind.
            photoCard.setOnCommittedListener(new PhotoCommitListener(PhotoGridAdapter.this, p, position));
        }

        public MemoryPhotoViewHolder createCardHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout parameters but not attached, since
            // RecyclerView attaches it; viewType is not used.
            View card = LayoutInflater.from(activity).inflate(R.layout.memory_photo_pick_card, parent, false);
            return new MemoryPhotoViewHolder(activity, card);
        }
    }
