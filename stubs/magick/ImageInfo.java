// Stand-in for android-lib-magick's magick.ImageInfo (ImageMagick for Android), which can't be had here: names the image file to load.
package magick;

public class ImageInfo {

    final String fileName;

    public ImageInfo(String fileName) {
        this.fileName = fileName;
    }
}
