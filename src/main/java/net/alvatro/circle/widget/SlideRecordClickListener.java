/*
 * Starts recording on click only while the MediaSlideView has no promotion, so an existing
 * attachment blocks another recording.
 */
package net.alvatro.circle.widget;

import android.view.View;

class SlideRecordClickListener implements View.OnClickListener {

    final MediaSlideView slideView;

    SlideRecordClickListener(MediaSlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onClick(View v) {
        if(slideView.promotion == null) {
            slideView.onRecord();
        }
    }
}
