/*
 * Links RecordDetailActivity to the audio player service. On connect it takes the service from the
 * PlayerBinder and hands it to the detail view; on disconnect it clears the activity's reference.
 */
package net.alvatro.circle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.alvatro.circle.media.PlayerBinder;

class RecordDetailServiceConnection implements ServiceConnection {
    final RecordDetailActivity activity;

    RecordDetailServiceConnection(RecordDetailActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be an PlayerBinder, or this cast throws.
        activity.audioPlayer = ((PlayerBinder) service).getService();
        // The detail view gets the same player instance that the activity stores.
        activity.detailView.setAudioPlayer(activity.audioPlayer);
    }


    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the activity's field is cleared; the detail view is not told about the disconnect.
        activity.audioPlayer = null;
    }
}
