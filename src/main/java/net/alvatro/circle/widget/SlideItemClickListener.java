/*
 * Opens ImageViewerActivity on the MediaSlideView's images, starting at the page index captured
 * when SlidePagerAdapter built this page.
 */
package net.alvatro.circle.widget;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.ui.ImageViewerActivity;

class SlideItemClickListener implements View.OnClickListener {

    final SlidePagerAdapter owner;
    final int position;

    SlideItemClickListener(SlidePagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The list is passed through a static setter, so it must be set before startActivity.
        ImageViewerActivity.setImageFiles(owner.slideView.images);
        Intent intent = new Intent(owner.slideView.getContext(), ImageViewerActivity.class);
        intent.putExtra("pos", position);
        owner.slideView.getContext().startActivity(intent);
    }
}
