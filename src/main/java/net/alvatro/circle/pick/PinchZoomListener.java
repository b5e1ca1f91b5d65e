/*
 * Turns pinch gestures into camera zoom by handing the scale to the preview's zoom handler.
 */
package net.alvatro.circle.pick;

import android.view.ScaleGestureDetector;

class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final SquareCameraPreview preview;

    PinchZoomListener(SquareCameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The cast truncates, so a factor of 1.8 becomes 1 and 0.9 becomes 0.
        preview.scaleFactor = (int) detector.getScaleFactor();
        preview.handleZoom(preview.camera.getParameters());
        return true;
    }
}
