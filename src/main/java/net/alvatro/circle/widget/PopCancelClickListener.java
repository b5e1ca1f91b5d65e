package net.alvatro.circle.widget;

import android.view.View;

/**
 * Close button of the recorder panel: slides the panel out.
 */
class PopCancelClickListener implements View.OnClickListener {

    final AudioRecordBottomPopView popView;

    PopCancelClickListener(AudioRecordBottomPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onClick(View v) {
        popView.slideOut();
    }
}
