/*
 * Starts recording on click only while the MediaDetailView has no promotion, so an existing
 * attachment blocks another recording.
 */
package net.alvatro.circle.widget;

import android.view.View;

class RecordClickListener implements View.OnClickListener {

    final MediaDetailView detailView;

    RecordClickListener(MediaDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        if(detailView.promotion == null) {
            detailView.onRecord();
        }
    }
}
