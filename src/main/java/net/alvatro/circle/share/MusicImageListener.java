/*
 * Holds the arguments of a pending music share while the image loader fetches its thumbnail. Once
 * the bitmap arrives, it hands everything to ShareHelper.shareMusic, passing inTimeline as the
 * toCircle choice. The start, failure and cancellation callbacks do nothing, so a load that fails
 * or is cancelled sends no share.
 */
package net.alvatro.circle.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MusicImageListener implements ImageLoadingListener {
  final ShareHelper helper;
  final Context context;
  final String musicUrl;
  final String musicDataUrl;
  final String title;
  final String description;
  final boolean inTimeline;

  MusicImageListener(ShareHelper helper, Context context, String musicUrl, String musicDataUrl, String title, String description, boolean inTimeline) {
    this.helper = helper;
    this.context = context;
    this.musicUrl = musicUrl;
    this.musicDataUrl = musicDataUrl;
    this.title = title;
    this.description = description;
    this.inTimeline = inTimeline;

  }


  @Override
  public void onLoadingStarted(String imageUri, View view) {

  }


  /**
   * The loaded bitmap becomes the message thumbnail, which shareMusic compresses to JPEG at
   * quality 70.
   */
  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    helper.shareMusic(context, musicUrl, musicDataUrl,
            loadedImage, title, description, inTimeline);

  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
  }
}
