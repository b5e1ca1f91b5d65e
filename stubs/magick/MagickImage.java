// Stand-in for android-lib-magick's magick.MagickImage (ImageMagick for Android), which can't be had here: the image is held as an Android Bitmap and rotated and normalized with plain Java.
package magick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class MagickImage {

    Bitmap bitmap;

    public MagickImage(ImageInfo info) {
        this.bitmap = BitmapFactory.decodeFile(info.fileName);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot read image " + info.fileName);
        }
    }

    MagickImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** A new image turned clockwise by the given degrees. */
    public MagickImage rotateImage(double degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);
        // Corners left by an angle that is not a multiple of 90 stay transparent here, while
        // ImageMagick fills them with the background colour.
        return new MagickImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * Stretches each colour channel so that its darkest value becomes 0 and its brightest 255,
     * like ImageMagick's -normalize (without its 2% clipping).
     */
    public boolean normalizeImage() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] min = {255, 255, 255};
        int[] max = {0, 0, 0};
        for (int p : pixels) {
            for (int c = 0; c < 3; c++) {
                int v = (p >> (16 - 8 * c)) & 0xff;
                min[c] = Math.min(min[c], v);
                max[c] = Math.max(max[c], v);
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int out = p & 0xff000000;
            for (int c = 0; c < 3; c++) {
                int v = (p >> (16 - 8 * c)) & 0xff;
                if (max[c] > min[c]) {
                    v = (v - min[c]) * 255 / (max[c] - min[c]);
                }
                out |= v << (16 - 8 * c);
            }
            pixels[i] = out;
        }
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return true;
    }

    /** A copy of the pixels, which stays valid after destroyImages. */
    public Bitmap toBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Frees the pixels; the image cannot be used afterwards. */
    public void destroyImages() {
        bitmap = null;
    }
}
