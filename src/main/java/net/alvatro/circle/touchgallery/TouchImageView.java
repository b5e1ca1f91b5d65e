/*
 * Image view with its own zoom and pan. A pinch changes a scale clamped between 1 and MAX_SCALE
 * and a user matrix. Each change rebuilds the image matrix as a fit-to-center base times that user
 * matrix. At scale 1 the matrix is dropped and plain FIT_CENTER drawing returns; drags pan only
 * while zoomed.
 */
package net.alvatro.circle.touchgallery;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a pinch (1x to 4x) and pans with a drag while zoomed.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    /**
     * Holds only the user's zoom and pan, relative to the fitted image, not the full image matrix.
     */
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is clamped first and the factor is taken from it, so the matrix
                // never scales past the range: at scale 3 a pinch of 2 gives 6, clamped to 4, and
                // the factor 4/3 is applied.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = next / scale;
                scale = next;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1x any leftover translation from panning is discarded, so the next zoom
                // starts from the centered image.
                if (scale == 1f) {
                    zoom.reset();
                }
                applyZoom();
                return true;
            }
        });
    }

    public boolean isZoomed() {
        return scale > 1f;
    }

    private void applyZoom() {
        if (isZoomed()) {
            setScaleType(ScaleType.MATRIX);
            Matrix base = new Matrix();
            // The base fit is recomputed on every call, so it follows the current view size and
            // drawable.
            base.setRectToRect(new android.graphics.RectF(0, 0, getDrawableWidth(), getDrawableHeight()),
                    new android.graphics.RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            base.postConcat(zoom);
            setImageMatrix(base);
        } else {
            // Unzoomed, the user matrix is not used and the view falls back to centered fitting.
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    private int getDrawableWidth() {
        // Without a drawable the view's own size stands in, which makes the base fit an identity
        // mapping.
        return getDrawable() == null ? getWidth() : getDrawable().getIntrinsicWidth();
    }

    private int getDrawableHeight() {
        return getDrawable() == null ? getHeight() : getDrawable().getIntrinsicHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped while a pinch is in progress, so pinching fingers don't also
                // drag the image.
                if (isZoomed() && !scaleDetector.isInProgress()) {
                    zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyZoom();
                }
                // The last point is updated on every move, zoomed or not, so the next pan delta
                // starts from the current finger position.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // True on ACTION_DOWN keeps the rest of the gesture coming to this view even when the
        // image itself doesn't handle clicks.
        return isZoomed() || super.onTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
