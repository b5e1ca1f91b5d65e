package net.alvatro.circle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.alvatro.circle.media.AudioPlayerBinder;

/**
 * Hands the bound audio player service to the activity and its detail view.
 */
class RecordDetailServiceConnection implements ServiceConnection {
    final RecordDetailActivity activity;

    RecordDetailServiceConnection(RecordDetailActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be an AudioPlayerBinder, or this cast throws.
        activity.audioPlayer = ((AudioPlayerBinder) service).getService();
        activity.detailView.setAudioPlayer(activity.audioPlayer);
    }


    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The detail view keeps its own reference; only the activity's field is cleared.
        activity.audioPlayer = null;
    }
}
