/*
 * Flips the checked state of the clicked view on each click; the view must be a
 * CheckableRelativeLayout, or the cast throws ClassCastException.
 */
package net.alvatro.circle.widget;

import android.view.View;

class CheckableClickListener implements View.OnClickListener {

    final HorizontalImageGallery gallery;

    CheckableClickListener(HorizontalImageGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        CheckableRelativeLayout container = (CheckableRelativeLayout) v;
        container.setChecked(!container.isChecked());
    }
}
