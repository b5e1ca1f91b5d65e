/*
 * Feeds CdActivity's track list view: row 0 is a header showing the track count and a download-all
 * label, and each later row shows the track at its position minus one in activity.tracks. Header
 * and track rows are separate view types, so a recycled view is only ever reused for its own
 * layout. Every bind attaches fresh click listeners and recomputes the playing and download
 * indicators from CdActivity's playing state and the shared DownloadTracker.
 */
package net.alvatro.circle.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.api.DownloadTracker;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;

class CdAdapter extends BaseAdapter {
    final CdActivity activity;

    CdAdapter(CdActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One extra row for the header, so a list of 5 tracks gives 6 rows.
        return MediaUtils.listSize(activity.tracks) + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header layout and type 1 the track layout, and getViewTypeCount must stay
        // at 2 to match.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            final int totalCount = MediaUtils.listSize(activity.tracks);
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_cd_header, parent, false);
            }
            ((TextView)convertView.findViewById(R.id.textTotalTracks)).setText(totalCount + "段mp3");

            DownloadTracker dt = DownloadTracker.getInstance(activity);
            TextView downloadAllText = (TextView)convertView.findViewById(R.id.textDownloadAll);
            int failureCount = dt.countFailed(activity.tracks);
            int completedCount = dt.countCompleted(activity.tracks);
            int runningCount = dt.countPending(activity.tracks);
            // The checks run in priority order and the first that holds sets the label: for 10
            // tracks with 7 completed and 3 failed, the first test fails and the second gives the
            // incomplete, tap-to-continue text with 7/10. DownloadClickListener reads this label
            // back to decide whether a tap starts downloads, so its wording also serves as state.
            if (completedCount == totalCount) {
                downloadAllText.setText(String.format("已下载(%d)", totalCount));
            } else if (failureCount + completedCount == totalCount) {
                downloadAllText.setText(String.format("下载未完成，点击继续(%d/%d)", completedCount, totalCount));
            } else if (completedCount > 0) {
                downloadAllText.setText(String.format("下载中...(%d/%d)", completedCount, totalCount)
                );
            } else if (runningCount > 0) {
                downloadAllText.setText(String.format("等待下载...(%d/%d)", completedCount, totalCount));
            } else {
                downloadAllText.setText("全部下载");
            }
            convertView.findViewById(R.id.textDownloadAll).setOnClickListener(new DownloadClickListener(this));
        } else {
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_cd_track, parent, false);
            }

            // Track rows start at position 1, so the first track gets the odd-position shade and
            // the colors alternate from there.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(0xffffffff);
            } else {
                convertView.setBackgroundColor(0xfff7fbfb);
            }

            // Shifted by one because row 0 is the header.
            final Course item = activity.tracks.get(position - 1);

            ((TextView)convertView.findViewById(R.id.textName)).setText(item.getString("name"));
            ((TextView)convertView.findViewById(R.id.textSize)).setText(TimeFormat.formatDuration((int) (item.getFirstAudio().getDuration() * 1000)));

            ImageView iv = (ImageView)convertView.findViewById(R.id.imageStatus);
            // The parentId check keeps a track with the same id from another album from being
            // marked as playing.
            boolean selected = activity.playingTrack != null &&
                    activity.playingTrack.getId() == item.getId() &&
                    activity.playingTrack.getIntValue("parentId") == activity.album.getId();
            if (selected) {
                iv.setImageResource(R.drawable.audio_playing_frames);
                AnimationDrawable playingAnim = (AnimationDrawable) iv.getDrawable();
                // Freezes the playing animation while the player is paused, so the row follows the
                // service's state.
                if (activity.playerService.isPaused()) {
					playingAnim.stop();
				} else {
					playingAnim.start();
				}
            } else {
                iv.setImageResource(R.drawable.icon_audiolist_playered);
            }
            convertView.setOnClickListener(new TrackClickListener(this, position, item));

            DownloadTracker dt = DownloadTracker.getInstance(activity);
            // Running is tested before completed, so a URL reporting both shows the progress bar,
            // and a track that is neither hides both indicators.
            if (dt.isRunning(item.getAudioUrl())) {
                convertView.findViewById(R.id.progressDownload).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.imageDownloaded).setVisibility(View.GONE);
            } else if (dt.isCompleted(item.getAudioUrl())) {
                convertView.findViewById(R.id.progressDownload).setVisibility(View.GONE);
                convertView.findViewById(R.id.imageDownloaded).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.progressDownload).setVisibility(View.GONE);
                convertView.findViewById(R.id.imageDownloaded).setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
