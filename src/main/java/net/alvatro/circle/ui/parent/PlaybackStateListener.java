/*
 * Keeps the play-all action icon in step with the audio player. Events from the play-all list show
 * the playing icon and start or stop its animation; events from any other list restore the plain
 * play icon. Nothing happens once the fragment is detached or when the action view is not found.
 */
package net.alvatro.circle.ui.parent;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.internal.view.menu.ActionMenuItemView;

import net.alvatro.circle.R;
import net.alvatro.circle.media.PlayMode;
import net.alvatro.circle.media.PlaylistListener;

class PlaybackStateListener implements PlaylistListener
  {
    final ParentAchievementListFragment fragment;

    PlaybackStateListener(ParentAchievementListFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onPlaybackChanged(PlayMode playMode, boolean playing, int listId)
    {
      // getActivity is null after detach, so events arriving then are dropped.
      if (fragment.getActivity() != null)
      {
        ActionMenuItemView menuItemView = (ActionMenuItemView)fragment.getActivity().findViewById(R.id.action_play_all);
        if (menuItemView != null)
        {
          if (listId == R.id.action_play_all)
          {
            if (playing)
            {
              // The icon is read back from compound slot 0 and cast, so ic_record_playing must be
              // an AnimationDrawable.
              menuItemView.setIcon(this.fragment.getResources().getDrawable(R.drawable.ic_record_playing));
              ((AnimationDrawable)menuItemView.getCompoundDrawables()[0]).start();
            }
            else
            {
              // Paused play-all keeps the playing icon but stops its animation at the current
              // frame.
              menuItemView.setIcon(this.fragment.getResources().getDrawable(R.drawable.ic_record_playing));
              ((AnimationDrawable)menuItemView.getCompoundDrawables()[0]).stop();
            }
          }
          else
          {
            menuItemView.setIcon(this.fragment.getResources().getDrawable(R.drawable.ic_action_play));
          }
        }
      }
    }
  }
