/*
 * Pager adapter that turns each Photo in the MediaSlideView's images into an ImageView page; it
 * also serves as the ImageSource for those photos' URLs.
 */
package net.alvatro.circle.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.alvatro.circle.model.Photo;
import net.alvatro.circle.util.MediaUtils;

class SlidePagerAdapter extends PagerAdapter implements ImageSource {

    final MediaSlideView slideView;

    SlidePagerAdapter(MediaSlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public String getUrl(int index) {
        Photo photo = slideView.images.get(index);
        return photo == null ? "" : photo.isLocal() ? "file://" + photo.getLocalPath() : photo.getUrl();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return MediaUtils.getSize(slideView.images);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-create every page on notifyDataSetChanged,
        // so the pages track changes to images.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Photo photo = slideView.images.get(position);
        ImageView imageIv = (ImageView) View.inflate(slideView.getContext(),
                slideView.imageItemLayout, null);
        MediaUtils.loadPreparedImage(imageIv, photo);
        // The page is added to the container and also returned as the key, because
        // isViewFromObject matches a view to its key by identity.
        container.addView(imageIv);
        imageIv.setTag(photo);
        imageIv.setOnClickListener(new SlideItemClickListener(this, position));
        return imageIv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
