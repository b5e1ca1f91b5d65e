/*
 * Opens ImageViewerActivity on the detail view's full image list, starting at the index captured
 * when the item view was built.
 */
package net.alvatro.circle.widget;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.ui.ImageViewerActivity;

class DetailItemClickListener implements View.OnClickListener {

    final DetailGalleryAdapter adapter;
    final int position;

    DetailItemClickListener(DetailGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position =position;
    }

    @Override
    public void onClick(View v) {
        // The list is handed over through a static setter rather than the intent, so it must be
        // set before startActivity.
        ImageViewerActivity.setImageFiles(adapter.detailView.images);
        Intent intent = new Intent(adapter.detailView.getContext(), ImageViewerActivity.class);
        intent.putExtra("pos", position);
        adapter.detailView.getContext().startActivity(intent);
    }
}
