/*
 * Opens ImageViewerActivity on the MediaView's images, positioned at the page index captured when
 * the pager built this item.
 */
package net.alvatro.circle.widget;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.ui.ImageViewerActivity;

class MediaItemClickListener implements View.OnClickListener {

    final MediaPagerAdapter owner;
    final int position;

    MediaItemClickListener(MediaPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The image list goes through a static setter, so it has to be set before the activity
        // starts.
        ImageViewerActivity.setImageFiles(owner.mediaView.images);
        Intent intent = new Intent(owner.mediaView.getContext(), ImageViewerActivity.class);
        intent.putExtra("pos", position);
        owner.mediaView.getContext().startActivity(intent);
    }
}
