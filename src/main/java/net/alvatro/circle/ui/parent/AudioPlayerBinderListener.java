/*
 * Receives the audio player once it is ready and passes it to the list fragment. It stores the
 * player on the fragment before calling bindAudioPlayer, which reads that field, so the two steps
 * must stay in this order.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.media.AudioPlayer;

class AudioPlayerBinderListener implements AudioPlayerCallback
{
  final ParentAchievementListFragment fragment;

  AudioPlayerBinderListener(ParentAchievementListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onAudioPlayerReady(AudioPlayer audioPlayer)
  {
    this.fragment.audioPlayer = audioPlayer;
    this.fragment.bindAudioPlayer();
  }
}
