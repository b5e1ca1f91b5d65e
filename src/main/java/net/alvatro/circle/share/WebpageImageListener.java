package net.alvatro.circle.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Carries the webpage share arguments across the async image load.
 */
class WebpageImageListener implements ImageLoadingListener {
  final ShareHelper helper;
  final Context context;
  final String webpageUrl;
  final String title;
  final boolean inTimeline;

  WebpageImageListener(ShareHelper helper, Context context, String webpageUrl, String title, boolean inTimeline) {
    this.helper = helper;
    this.context = context;
    this.webpageUrl = webpageUrl;
    this.title = title;
    this.inTimeline = inTimeline;

  }


  @Override
  public void onLoadingStarted(String imageUri, View view) {

  }


  /**
   * Shares only on success; if the image fails or is cancelled, the share is silently dropped.
   */
  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    helper.shareWebpage(context, webpageUrl, loadedImage, title, inTimeline);

  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {

  }
}
