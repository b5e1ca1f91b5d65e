/*
 * Reacts to a level being chosen on a photo card by opening a QuickCreateRecordDialog for that
 * level. When the dialog completes, its callback removes the card's photo group from the adapter,
 * and on the from-login path it also advances the activity.
 */
package net.alvatro.circle.pick;

import net.alvatro.circle.model.PhotoGroup;
import net.alvatro.circle.ui.QuickCreateRecordDialog;
import net.alvatro.circle.widget.SelectionListener;

    class PhotoCommitListener implements SelectionListener {

        final PhotoGridAdapter owner;
        final PhotoGroup photo;
        final int position;

        /**
         * The position is the one captured at bind time and is used for the removal notice.
         */
        PhotoCommitListener(PhotoGridAdapter owner, PhotoGroup photo, int position) {
            this.owner = owner;
            this.photo = photo;
            this.position = position;
        }

        @Override
        public void onSelected(final int level) {
            if (owner.activity.fromLogin) {
                QuickCreateRecordDialog dialog = new QuickCreateRecordDialog(owner.activity, level);
                dialog.setListener(new ConfirmDeleteCallback (this));
                dialog.show();
                return;
            }
            QuickCreateRecordDialog dialog = new QuickCreateRecordDialog(owner.activity, level);
            dialog.setListener(new DeleteCallback(this));
            dialog.show();
        }
    }
