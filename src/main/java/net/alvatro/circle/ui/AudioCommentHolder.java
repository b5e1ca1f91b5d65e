/*
 * Caches the child views of one audio comment row, looked up once from the row view so the adapter
 * can rebind avatar, name, time, audio, duration and play icon without repeated findViewById
 * calls.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.widget.CommentAudioView;

class AudioCommentHolder {
    final MessageAdapter owner;
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    CommentAudioView audioView;
    TextView durationView;
    ImageView playIconView;

    /**
     * Each field is null if the row has no child with that id, and a child of another type makes
     * its cast throw.
     */
    public AudioCommentHolder(MessageAdapter owner, View view) {
        this.owner = owner;
        avatarView = (ImageView) view.findViewById(R.id.avatar_view);
        nameView = (TextView) view.findViewById(R.id.name_view);
        timeView = (TextView) view.findViewById(R.id.time_view);
        audioView = (CommentAudioView) view.findViewById(R.id.audio_view);
        durationView = (TextView) view.findViewById(R.id.duration_view);
        playIconView = (ImageView) view.findViewById(R.id.play_icon);
    }
}
