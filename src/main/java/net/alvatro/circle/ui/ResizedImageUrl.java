/*
 * Builds image URLs that carry an "imageView2" resize suffix. The static helpers rewrite only http
 * URLs that contain "xbxm" or "qiniudn", and they strip any existing suffix first. The Photo
 * subclass asks for a square variant of its fixed size.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.model.Photo;

public class ResizedImageUrl extends Photo {
    private final int size;

    public ResizedImageUrl(Photo src, int size) {
        super(src.getJson());
        this.size = size;
    }

    public static String resizeUrl(String url, int width, int height) {
        if (url != null) {
            if (url.contains("xbxm") || url.contains("qiniudn")) {
                if (url.contains("?imageView2")) {
                    url = url.substring(0, url.indexOf("?imageView2"));
                }
                if (url.startsWith("http")) {
                    url += "?imageView2/3/w/" + width + "/h/" + height;
                }
            }
        }
        return url;
    }

    /**
     * This uses mode 1 with a width only, under the same marker, stripping and http rules.
     */
    public static String resizeUrlToWidth(String url, int w) {
        if (url != null) {
            if (url.contains("xbxm") || url.contains("qiniudn")) {
                if (url.contains("?imageView2")) {
                    url = url.substring(0, url.indexOf("?imageView2"));
                }
                if (url.startsWith("http")) {
                    url += "?imageView2/1/w/"+ w;
                }
            }
        }
        return url;
    }

    /**
     * Unlike the static helpers, this has no marker check: any http URL gets the size-by-size
     * suffix. A null or non-http URL is returned as it is, including any suffix it already has.
     */
    @Override
    public String getUrl() {
        String url = super.getUrl();
        String baseUrl = url;
        if (baseUrl != null) {
            if (baseUrl.contains("?imageView2")) {
                baseUrl = baseUrl.substring(0, baseUrl.indexOf("?imageView2"));
            }
        }
        if (baseUrl != null && baseUrl.startsWith("http")) {
            return baseUrl + "?imageView2/3/w/" + size + "/h/" + size;
        }
        return url;
    }
}
