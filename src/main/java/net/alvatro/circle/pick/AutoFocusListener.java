/*
 * Receives the camera's auto-focus completion for the SquareCameraPreview it was built with; the
 * callback takes no action on the result.
 */
package net.alvatro.circle.pick;

import android.hardware.Camera;

    class AutoFocusListener implements Camera.AutoFocusCallback {
        final SquareCameraPreview preview;

        AutoFocusListener(SquareCameraPreview preview) {
            this.preview = preview;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
        }
    }
