/*
 * Receives the loaded book cover from Universal Image Loader and fills three image views of the
 * book screen: a blurred background, a light layer built by the activity, and the cover itself.
 * Start, failure and cancellation events do nothing, so the views keep what they showed before.
 */
package net.alvatro.circle.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

class ImageLoadListener implements ImageLoadingListener {
    final BookActivity activity;

    ImageLoadListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        // The unblurred bitmap is kept for the cover view; the blurred and light layers are both
        // derived from it.
        Bitmap coverBmp = MediaUtils.blurBitmap(bitmap, 1.0F, 128);
        ((ImageView) activity.findViewById(R.id.img_book_cover_bkg)).setImageBitmap(coverBmp);
        ((ImageView) activity.findViewById(R.id.img_book_cover_light)).setImageBitmap(activity.createCoverLight(bitmap));
        ((ImageView) activity.findViewById(R.id.img_book_cover)).setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }
}
