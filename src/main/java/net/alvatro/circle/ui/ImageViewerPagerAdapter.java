/*
 * Pages through the entries of ImageViewerActivity.imageUrls, one inflated page per position. Each
 * page's image view carries its spinner and badge as tags, so the activity, passed as the image
 * loading listener, can reach them from the view alone. Entries may be a Uri, a Photo or a String;
 * any other type leaves the page blank. The primary page's image is handed to the GalleryViewPager
 * for touch handling.
 */
package net.alvatro.circle.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.touchgallery.BaseGalleryAdapter;
import net.alvatro.circle.touchgallery.GalleryViewPager;
import net.alvatro.circle.touchgallery.TouchImageView;

class ImageViewerPagerAdapter extends BaseGalleryAdapter {
    final ImageViewerActivity activity;

    public ImageViewerPagerAdapter(ImageViewerActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void loadImage(final ImageView image, String url) {
        // skip reloading when the view already shows this url
        String originUrl = (String)image.getTag(R.id.tag_origin_image_url);
        // An empty url loads nothing; the tag is set before loading, so a repeat call with the
        // same url returns early.
        if (!TextUtils.isEmpty(url) && !url.equals(originUrl)) {
            image.setTag(R.id.tag_origin_image_url, url);
            ImageLoader.getInstance().displayImage(url, image, activity);
        }
    }

    public void loadImage(final ImageView image, Photo photo) {
        String url = null;
        if (photo.isLocal()) url = "file://" + photo.getLocalPath();
        else url = photo.getUrl();
        loadImage(image, url);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count reads the static list on every call, so changes to that list must be followed
        // by notifying the adapter.
        return ImageViewerActivity.imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_image_viewer, null, false);
        // Index 0 puts the page first among the container's children; the root view is also
        // returned as the page key, which is why isViewFromObject compares by identity.
        container.addView(rootView, 0);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView);
        imageView.setTag(R.id.spinner, rootView.findViewById(R.id.spinner));
        imageView.setTag(R.id.badge, rootView.findViewById(R.id.badge));

        // Spinner and badge start hidden on every newly created page.
        activity.setSpinnerVisible(imageView, false);
        activity.setBadgeVisible(imageView, false);

        Object item = ImageViewerActivity.imageUrls.get(position);
        if (item instanceof Uri) {
            loadImage(imageView, item.toString());
        } else if (item instanceof Photo) {
            loadImage(imageView, (Photo)item);
        } else if (item instanceof String) {
            loadImage(imageView, (String)item);
        }
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // After the base call, the pager's currentImageView points at this page's image; the casts
        // require a GalleryViewPager container and a TouchImageView in the page layout.
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).currentImageView = (TouchImageView) ((View) object)
                .findViewById(R.id.imageView);
    }
}
