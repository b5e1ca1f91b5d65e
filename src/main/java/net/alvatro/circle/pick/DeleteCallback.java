/*
 * Completion handler for the record dialog when the activity did not come from login: it removes
 * the committed photo group from the grid and signals that removal.
 */
package net.alvatro.circle.pick;

import net.alvatro.circle.ui.RecordCompleteListener;

    class DeleteCallback implements RecordCompleteListener {

        final PhotoCommitListener owner;

        DeleteCallback(PhotoCommitListener owner) {
            this.owner = owner;
        }

        @Override
        public void onComplete() {
            owner.owner.photos.remove(owner.photo);
            owner.owner.notifyItemRemoved(owner.position);
        }
    }
