/*
 * Implements press-to-record on the quick record button. Pressing starts recording. While the
 * finger moves, the label reads "松开取消" (release to cancel) when the finger is more than 40 dp
 * above the button's top, and "松开结束" (release to finish) otherwise. Lifting the finger in those
 * zones cancels or stops the recording, and a system cancel always cancels.
 */
package net.alvatro.circle.ui;

import android.view.MotionEvent;
import android.view.View;

import net.alvatro.circle.util.DimenUtils;

class RecordTouchListener implements View.OnTouchListener {
    final QuickCreateRecordView recordView;

    RecordTouchListener(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 手指按下触发事件
                recordView.startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                // MotionEvent y is relative to the view, so negative values are above it. Example:
                // if 40 dp is 120 px, y = -130 selects cancel and y = -100 selects finish.
                if (event.getY() < -DimenUtils.dpToPx(recordView.getContext(), 40)) {
                    recordView.recordButton.setBackgroundColor(0xFF00B0B7);
                    recordView.recordButton.setText("松开取消");
                } else {
                    recordView.recordButton.setBackgroundColor(0xFF00B0B7);
                    recordView.recordButton.setText("松开结束");
                }
                break;
            case MotionEvent.ACTION_UP: // 手指离开触发事件
                if (event.getY() < -DimenUtils.dpToPx(recordView.getContext(), 40)) {
                    recordView.cancelRecording();
                } else {
                    recordView.stopRecording();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                recordView.cancelRecording();
                break;
            default:
                break;
        }
        // Returning true for every action keeps the gesture, so MOVE and UP events follow the
        // DOWN.
        return true;
    }
}
