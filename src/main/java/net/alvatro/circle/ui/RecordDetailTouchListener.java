/*
 * Drives hold-to-record on the record button: pressing starts a recording and releasing finishes
 * it, unless the finger is more than 40dp above the button's top, in which case the recording is
 * discarded. While the finger moves, the button's color and label switch between the finish and
 * delete states, and a cancelled gesture also discards.
 */
package net.alvatro.circle.ui;

import android.view.MotionEvent;
import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.util.DimenUtils;

class RecordDetailTouchListener implements View.OnTouchListener {
    final RecordDetailActivity activity;

    RecordDetailTouchListener(RecordDetailActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.startRecording();
                break;

            case MotionEvent.ACTION_UP:
                // Y is relative to the touched view, so a negative value means above its top edge;
                // where 40dp is 120px, a release at y = -130 discards and one at -100 finishes.
                if (event.getY() < -DimenUtils.dpToPx(activity, 40)) {
                    activity.discardRecording();
                } else {
                    activity.finishRecording();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                //NOTE: slide up to cancel
                if (event.getY() < -DimenUtils.dpToPx(activity, 40)) {
                    // Darker gray marks the delete state; the lighter gray below marks the finish
                    // state.
                    activity.recordButton.setBackgroundColor(0xFFBBBBBB);
                    activity.recordButton.setText(R.string.release_to_delete);
                } else {
                    activity.recordButton.setBackgroundColor(0xFFDDDDDD);
                    activity.recordButton.setText(R.string.release_to_finish);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                activity.discardRecording();
                break;
        }
        // Every event is consumed, so the view keeps receiving MOVE and UP events after DOWN.
        return true;
    }
}
