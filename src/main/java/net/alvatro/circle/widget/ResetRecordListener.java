package net.alvatro.circle.widget;

import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.media.OnRecordListener;

/**
 * Reports the finished file as status 3, then returns the view to its idle look with the file kept.
 */
class ResetRecordListener implements OnRecordListener {

    final AudioRecordView view;

    ResetRecordListener(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public void onRecordFinished(String path) {
        // The path and state are set before notifying, so notifyListener has them to report.
        view.filePath = path;
        view.state = 3;
        view.notifyListener();

        // The recorder is released without deleting its file, so the host keeps the path it was
        // given; the next tap starts a new recording from state 0.
        view.releaseRecorder();
        view.state = 0;
        view.statusText.setText(R.string.text_record_hint_start);
        view.timerText.setVisibility(View.INVISIBLE);
        view.recordButton.setImageResource(R.drawable.record_start);
        // stopContainer may be absent, so it is checked for null.
        if (view.stopContainer != null)
            view.stopContainer.setVisibility(View.GONE);
    }
}
