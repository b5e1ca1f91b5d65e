/*
 * Maps ImageViewPager.imageUrls to pages: the count is the list's size, each page is a new
 * center-cropped ImageView filled by MediaUtils.loadImage, and that view doubles as the page's key
 * object.
 */
package net.alvatro.circle.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.alvatro.circle.util.MediaUtils;

/**
 * Pager over the image URLs of an ImageViewPager, one image per page.
 */
class ImagePagerAdapter extends PagerAdapter {

    final ImageViewPager pager;

    ImagePagerAdapter(ImageViewPager pager) {
        this.pager = pager;
    }

    /**
     * Rebuilds every page from the pager's current URL list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(pager.imageUrls);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged, through refresh, destroy and
        // rebuild all live pages, so a changed URL list shows at once.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(pager.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MediaUtils.loadImage(imageView, pager.imageUrls.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, since instantiateItem returns the very view it added.
        return view == object;
    }
}
