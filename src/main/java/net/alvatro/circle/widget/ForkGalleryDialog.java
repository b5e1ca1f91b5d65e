/*
 * Bottom dialog that lists an existing entry's photos in a horizontal gallery so some can be
 * checked and forked into a new record. OK is handled by ForkClickListener and the close icon by
 * DismissClickListener.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;

public class ForkGalleryDialog extends BaseBottomDialog {

    public ForkGalleryDialog(Context context, Activity2 journal) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_gallery, null);
        HorizontalImageGallery gallery = (HorizontalImageGallery)layout.findViewById(R.id.gallery_bottom);
        gallery.setPost(journal);
        // The same gallery instance is handed to ForkClickListener so that it reads the checks
        // made in this dialog.
        layout.findViewById(R.id.bt_ok).setOnClickListener(new ForkClickListener(this, gallery));
        layout.findViewById(R.id.iv_close).setOnClickListener(new DismissClickListener(this));

        setContentView(layout);
    }
}
