/*
 * Handles the confirm button of ForkGalleryDialog. It closes the dialog and collects the photos
 * checked in its gallery. If any are checked, it opens ForkRecordActivity with a new Activity2
 * built from them, passed as JSON.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.ui.ForkRecordActivity;
import net.alvatro.circle.util.MediaUtils;

class ForkClickListener implements View.OnClickListener {
    final ForkGalleryDialog dialog;
    final HorizontalImageGallery gallery;

    ForkClickListener(ForkGalleryDialog dialog, HorizontalImageGallery gallery) {
        this.dialog = dialog;
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        // Dismisses first, so the dialog closes even when nothing is checked and no screen opens.
        dialog.dismiss();
        List<Photo> list = gallery.getCheckedItems();
        if (!MediaUtils.isListEmpty(list)) {
            Context context = dialog.getContext();
            Intent it = new Intent(context, ForkRecordActivity.class);

            // The new entry gets an empty string as its first argument and only the checked
            // photos.
            Activity2 newJournal = new Activity2("", list);

            it.putExtra("achievement", newJournal.toJSONString());
            context.startActivity(it);
        }
    }
}
