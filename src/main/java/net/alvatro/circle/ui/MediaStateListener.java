/*
 * Keeps the play button in the host activity's menu in step with playback. When the change
 * concerns that button, the animation of its playing icon is started or stopped; otherwise the
 * audio comment icon is shown. Calls made while the fragment is detached, or before the menu item
 * exists, are ignored.
 */
package net.alvatro.circle.ui;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.internal.view.menu.ActionMenuItemView;

import net.alvatro.circle.R;
import net.alvatro.circle.media.PlayMode;
import net.alvatro.circle.media.PlaylistListener;

class MediaStateListener implements PlaylistListener {
    final FamilyTimelineFragment fragment;

    MediaStateListener(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackChanged(PlayMode playMode, boolean isPlaying, int commentId) {
        if (fragment.getActivity() == null) {
            return;
        }
        ActionMenuItemView item =
                (ActionMenuItemView) fragment.getActivity().findViewById(R.id.action_play);
        if (item == null) {
            return;
        }
        if (commentId == R.id.action_play) {
            if (isPlaying) {
                // The cast requires the menu_playing drawable, shown as the item's first compound
                // drawable, to be an AnimationDrawable. Both branches set the same icon, so only
                // the animation state differs.
                item.setIcon(fragment.getResources().getDrawable(R.drawable.menu_playing));
                ((AnimationDrawable) item.getCompoundDrawables()[0]).start();
            } else {
                item.setIcon(fragment.getResources().getDrawable(R.drawable.menu_playing));
                ((AnimationDrawable) item.getCompoundDrawables()[0]).stop();
            }
        } else {
            item.setIcon(fragment.getResources().getDrawable(R.drawable.ic_menu_audio_comment));
        }
    }
}
