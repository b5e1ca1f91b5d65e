package net.alvatro.circle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

import net.alvatro.circle.R;
import net.alvatro.circle.util.DimenUtils;

/**
 * Draws the dark mask around the framing rect, brand-coloured corner brackets just outside it, and
 * either the result bitmap or a scan line that moves down the frame.
 */
public class CustomViewfinderView extends ViewfinderView {

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int scanLineY;

    @Override
    public void onDraw(Canvas canvas) {
        // Draws nothing until cameraPreview and both of its rects exist. No repaint is scheduled in that case,
        // so the scan line only resumes when something else invalidates the view.
        if (cameraPreview == null || cameraPreview.getPreviewFramingRect() == null || cameraPreview.getFramingRect() == null) {
            return;
        }

        Rect frame = cameraPreview.getFramingRect();
        Rect previewFrame = cameraPreview.getPreviewFramingRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The frame's right and bottom edges count as inside, so the side and bottom mask bands
        // start one pixel past them.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        //draw corners
        int cornerWidth = DimenUtils.dpToPx(getContext(), 3);
        // Each corner is two bars cornerWidth thick and cornerLength long, placed outside the
        // frame edges so they never cover the frame's interior.
        int cornerLength = DimenUtils.dpToPx(getContext(), 24);
        paint.setColor(getContext().getResources().getColor(R.color.theme_blue));
        // The pairs run top-left, top-right, bottom-left, bottom-right. The outer corner square is
        // covered by only one bar of each pair.
        canvas.drawRect(frame.left - cornerWidth, frame.top - cornerWidth, frame.left, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left - cornerWidth, frame.top - cornerWidth, frame.left + cornerLength, frame.top, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top - cornerWidth, frame.right + cornerWidth, frame.top, paint);
        canvas.drawRect(frame.right, frame.top, frame.right + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left - cornerWidth, frame.bottom - cornerLength, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.left - cornerWidth, frame.bottom, frame.left + cornerLength, frame.bottom + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom, frame.right, frame.bottom + cornerWidth, paint);
        canvas.drawRect(frame.right, frame.bottom - cornerLength, frame.right + cornerWidth, frame.bottom + cornerWidth, paint);

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            // This alpha stays on paint until the next draw, where the setColor call for the mask
            // replaces it.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // Sends the line back to the top once it passes the bottom edge, and also on the first
            // draw, while scanLineY is still 0.
            if (scanLineY < frame.top || scanLineY > frame.bottom) {
                scanLineY = frame.top;
            }
            paint.setColor(laserColor);
            // The line is cornerWidth thick and inset 2px on the left and 1px on the right.
            canvas.drawRect(frame.left + 2, scanLineY, frame.right - 1, scanLineY + cornerWidth, paint);
            // The line moves 5px per frame. For a frame 300px tall it is drawn at top, top+5 …
            // top+300, which is 61 frames, and then wraps.
            scanLineY += 5;

            // Request another update, but only repaint the area around the framing rect,
            // not the entire viewfinder mask.
            postInvalidate(frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);

        }
    }

}
