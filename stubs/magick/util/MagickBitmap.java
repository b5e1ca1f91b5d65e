// Stand-in for android-lib-magick's magick.util.MagickBitmap, which can't be had here: hands out a copy of the stand-in image's pixels as an Android Bitmap.
package magick.util;

import android.graphics.Bitmap;

import magick.MagickImage;

public class MagickBitmap {

    public static Bitmap ToBitmap(MagickImage image) {
        return image.toBitmap();
    }
}
