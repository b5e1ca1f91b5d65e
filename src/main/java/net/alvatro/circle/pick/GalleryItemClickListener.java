/*
 * Single-pick click handler for CustomGalleryActivity. Position 0 starts the camera. Any other
 * position returns that image's content URI under single_path and closes the gallery.
 */
package net.alvatro.circle.pick;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final CustomGalleryActivity activity;

    GalleryItemClickListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == 0) {
            // the first cell opens the system camera
            activity.launchCamera();
        } else {
            ImageItem imageItem = activity.adapter.getPhoto(i);
            Intent data = new Intent().putExtra("single_path", imageItem.uri);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
