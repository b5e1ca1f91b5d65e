/*
 * Completion handler for the record dialog on the from-login path: it drops the committed photo
 * group from the grid, then moves the activity on to its next step.
 */
package net.alvatro.circle.pick;

import net.alvatro.circle.ui.RecordCompleteListener;

    class ConfirmDeleteCallback implements RecordCompleteListener {
        final PhotoCommitListener owner;

        ConfirmDeleteCallback(PhotoCommitListener owner) {
            this.owner = owner;
        }

        @Override
        public void onComplete() {
            owner.owner.photos.remove(owner.photo);
            owner.owner.notifyItemRemoved(owner.position);
            owner.owner.activity.nextStep();
        }
    }
