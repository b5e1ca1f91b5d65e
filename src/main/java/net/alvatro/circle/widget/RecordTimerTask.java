package net.alvatro.circle.widget;

import android.os.SystemClock;

import net.alvatro.circle.util.TimeFormat;

/**
 * Adds the time since its last run to the recorded duration, shows it and runs again 100 ms later
 * until the view removes it.
 */
class RecordTimerTask implements Runnable {

    final AudioRecordView view;

    RecordTimerTask(AudioRecordView view) {
        this.view = view;
        // Starting the clock here means the first run adds only the time since the task was made.
        view.recordedMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public void run() {
        long now = SystemClock.elapsedRealtime();
        // duration is static, so it is shared by every AudioRecordView. The int cast holds about
        // 24.8 days of milliseconds.
        AudioRecordView.duration += (int) (now - view.recordedMillis);
        view.recordedMillis = now;
        view.timerText.setText(TimeFormat.formatDuration(AudioRecordView.duration));
        // Runs may come later than 100 ms, but the real elapsed time is added, so the total stays
        // right.
        view.handler.postDelayed(this, 100);
    }
}
