package net.alvatro.circle.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

/**
 * Fills the book cover images once the image has loaded.
 */
class ImageLoadListener implements com.b.a.b.f.a_2 {
    final BookActivity activity;

    ImageLoadListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String uri, View view, Bitmap bitmap) {
        // The same bitmap feeds the blurred background, the light overlay and the cover itself.
        Bitmap coverBmp = MediaUtils.blurBitmap(bitmap, 1.0F, 128);
        ((ImageView) activity.findViewById(R.id.img_book_cover_bkg)).setImageBitmap(coverBmp);
        ((ImageView) activity.findViewById(R.id.img_book_cover_light)).setImageBitmap(activity.createCoverLight(bitmap));
        ((ImageView) activity.findViewById(R.id.img_book_cover)).setImageBitmap(bitmap);
    }

    /**
     * Failure, cancel and start callbacks are intentionally no-ops.
     */
    @Override
    public void a(String uri, View view, com.b.a.b.a.b failReason) {
    }

    @Override
    public void b(String uri, View view) {
    }

    @Override
    public void a(String uri, View view) {
    }
}
