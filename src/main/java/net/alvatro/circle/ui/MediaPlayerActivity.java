/*
 * Shows the record that the bound AudioPlayer service is playing: a header with cover, controls
 * and seek bar, the record's photos as list rows, and a feedback footer. onCreate builds these
 * views and binds the service through PlayerServiceConnection. applyPlayerState copies a playback
 * state into the title, artist and play/pause icon, then showRecord rebinds the header, footer,
 * photo list and action controller to the state's record. The play, pause, next and previous
 * buttons do nothing while audioPlayer is still null.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.widget.RecordFeedbackView;
import net.alvatro.circle.widget.RecordHeaderView;
import net.alvatro.circle.widget.ImageSelectListener;

public class MediaPlayerActivity extends BaseActivity implements ImageSelectListener {

  protected ServiceConnection serviceConnection = new PlayerServiceConnection(this);
  SeekBar progressBar;
  TextView titleView;
  TextView artistView;

  // Album currently playing
  AudioAttachment currentAlbum;

  RecordHeaderView headerView;
  RecordFeedbackView feedbackView;
  List<Photo> playlist;
  ImageGridAdapter playlistAdapter;
  net.alvatro.circle.widget.PhotoCardActions headerController;
  private ListView listView;
  private ImageView coverImage;
  protected PlaybackListener playerListener = new PlayerEventListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new CommentPickListener(this);

  ImageView playPauseIcon;
  private ImageView nextIcon;
  net.alvatro.circle.model.ModelWrapper currentSeries;
  ClassPickerPopup playerState;
  net.alvatro.circle.media.AudioPlayer audioPlayer;
  net.alvatro.circle.widget.SharePopup shareHelper;

  /**
   * Moves the seek bar to leftPercent truncated to an int and returns the player's current
   * position. While audioPlayer is null nothing is touched and 0 is returned.
   */
  int updateProgress(float leftPercent) {
    int currentPosition = 0;
    if (audioPlayer != null) {
      currentPosition = audioPlayer.getCurrentPosition();
      if (progressBar != null) {
        progressBar.setProgress((int) leftPercent);
      }
    }
    return currentPosition;
  }

  net.alvatro.circle.model.Activity2 currentRecord;

  /**
   * A null record is ignored, so the previous one stays on screen. Otherwise the first audio and
   * the photo list are taken from it and each bound view is given the new record.
   */
  void showRecord(net.alvatro.circle.model.Activity2 record) {
    if (record != null) {
      currentRecord = record;
      currentAlbum = currentRecord.getFirstAudio();
      playlist = currentRecord.getPhotos();
      playlistAdapter.notifyDataSetChanged();
      headerView.setRecord(currentRecord);
      feedbackView.bindRecord(currentRecord);
      headerController.setItem(currentRecord);
    }
  }

  @Override
  public void onSelected(String url, int position) {

  }

  /**
   * show player and update UI accordingly
   *
   * @param playerState player state
   */
  void applyPlayerState(net.alvatro.circle.media.PlaybackState playerState) {
    if (playerState != null) {
      titleView.setText(playerState.key);
      artistView.setText(playerState.root);
      currentRecord = playerState.track;
      // Preparing counts as playing here, so the pause icon shows while a track is still loading.
      // This line requires audioPlayer to be set already.
      if (audioPlayer.isPlaying() || audioPlayer.isPreparing()) {
        playPauseIcon.setImageResource(R.drawable.ic_pause);
      } else {
        playPauseIcon.setImageResource(R.drawable.ic_play_48dp);
      }
      if (currentRecord != null) {
        showRecord(currentRecord);
      }
    }
  }

  protected RecordHeaderView createHeaderView(LayoutInflater inflater) {
    return (RecordHeaderView) inflater.inflate(R.layout.record_header_viewpager, null, false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only OK results are handled. Request 0 carries the edited record as JSON in
    // "updated_record", which replaces currentRecord's data before the footer is rebound, so
    // currentRecord must be set. Other OK results go to the superclass.
    if (resultCode == RESULT_OK) {
      if (requestCode == 0) {
        String updatedRecord = data.getStringExtra("updated_record");
        JSONObject record = JSONObject.parseObject(updatedRecord);
        currentRecord.setJson(record);
        feedbackView.bindRecord(currentRecord);
      } else {
        super.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_media_player);
    setTitle("");
    listView = (ListView) findViewById(R.id.list_view);

    LayoutInflater inflater = LayoutInflater.from(this);
    headerView = createHeaderView(inflater);
    headerView.setProgressVisible(false);
    // The header and footer are added before setAdapter, as ListView requires on older platform
    // versions.
    listView.addHeaderView(headerView);

    feedbackView = (RecordFeedbackView) inflater.inflate(R.layout.list_record_feedback, null, false);
    listView.addFooterView(feedbackView);

    playlistAdapter = new ImageGridAdapter(this);
    listView.setAdapter(playlistAdapter);

    playPauseIcon = (ImageView) headerView.findViewById(R.id.btn_playpause);
    coverImage = (ImageView) headerView.findViewById(R.id.cover_iv);

    nextIcon = (ImageView) headerView.findViewById(R.id.btn_next);
    progressBar = (SeekBar) headerView.findViewById(R.id.progressBar);
    progressBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));

    titleView = (TextView) findViewById(R.id.song_title);
    artistView = (TextView) findViewById(R.id.song_artist);

    shareHelper = new net.alvatro.circle.widget.SharePopup(this);
    headerController = new net.alvatro.circle.widget.PhotoCardActions();
    headerController.bind(this, (ViewGroup) findViewById(R.id.root));
    headerController.setHost(new CommentActionHandler(this));
    // bind the audio player service
    bindService(new Intent(this, AudioPlayer.class), serviceConnection, Context.BIND_AUTO_CREATE);
  }

  @Override
  protected void onDestroy() {
    // The listener is removed only if the service had connected. Unbinding follows, so the player
    // is still reachable while detaching.
    if (audioPlayer != null) {
      audioPlayer.removeListener(playerListener);
    }
    unbindService(serviceConnection);
    super.onDestroy();
  }

  public void openPlayList(View view) {
    startActivity(new Intent(this, PlayListActivity.class));
  }

  public void playNext(View view) {
    if (audioPlayer == null) {
      return;
    }
    // hasNext and hasPrevious guard the ends of the playlist, so taps at either end do nothing.
    if (audioPlayer.hasNext()) {
      audioPlayer.playNext();
    }
  }

  public void playPause(View view) {
    if (audioPlayer == null) {
      return;
    }
    // The icon is switched here directly, without waiting for a new playback state.
    if (audioPlayer.isPlaying()) {
      audioPlayer.pause();
      playPauseIcon.setImageResource(R.drawable.ic_play_48dp);
    } else {
      audioPlayer.resume();
      playPauseIcon.setImageResource(R.drawable.ic_pause);
    }
  }

  public void playPrevious(View view) {
    if (audioPlayer == null) {
      return;
    }
    if (audioPlayer.hasPrevious()) {
      audioPlayer.playPrevious();
    }
  }
}
