/*
 * Builds a CdActivity's cover artwork when an image load ends. A loaded bitmap is blurred into the
 * background view, and a rounded copy goes into the cover and its border. A null or failed load
 * uses the bundled bg_dog drawable for the cover and clears the background image. Start and cancel
 * events do nothing, so a cancelled load leaves the views unchanged.
 */
package net.alvatro.circle.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

class CoverImageLoadListener implements ImageLoadingListener {
    final CdActivity activity;

    CoverImageLoadListener(CdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap from a completed load is handled like onLoadingFailed: the fallback
            // drawable is used for the cover and the background is emptied.
            bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.bg_dog);
            ((ImageView) activity.findViewById(R.id.cl_bg))
                    .setImageResource(0);
        } else {
            // The arguments 1.0f and 128 are passed to MediaUtils.blurBitmap unchanged. The
            // blurred copy is used only for the background.
            Bitmap mask = MediaUtils.blurBitmap(bitmap, 1.0f, 128);
            ((ImageView) activity.findViewById(R.id.cl_bg))
                    .setImageBitmap(mask);
        }
        // The border is built from the rounded bitmap, so both cover views show the same shape.
        Bitmap round = activity.getRoundedCornerBitmap(bitmap);
        ((ImageView) activity.findViewById(R.id.cl_cover_border))
                .setImageBitmap(activity.createBorderBitmap(round));
        ((ImageView) activity.findViewById(R.id.cl_cover))
                .setImageBitmap(round);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.bg_dog);
        ((ImageView) activity.findViewById(R.id.cl_bg))
                .setImageResource(0);
        Bitmap round = activity.getRoundedCornerBitmap(bitmap);
        ((ImageView) activity.findViewById(R.id.cl_cover_border))
                .setImageBitmap(activity.createBorderBitmap(round));
        ((ImageView) activity.findViewById(R.id.cl_cover))
                .setImageBitmap(round);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
