/*
 * Supplies the picker's pages: the photo grid at position 0 and, unless the activity is
 * picture-only, an audio record page at 1. Each created fragment is also stored on the activity so
 * the activity can reach it later.
 */
package net.alvatro.circle.pick;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

    final MediaPickActivity activity;

    public TabPagerAdapter(MediaPickActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        // Positions other than 0 and 1 yield null.
        switch (i) {
            case 0:
                activity.pageController = new PagePresenter();
                return activity.pageController;
            case 1:
                activity.recordFragment = new AudioRecordFragment();
                activity.recordFragment.setButtonBar(activity.contentView);
                return activity.recordFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return activity.pictureOnly ? 1 : 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager to treat every page as changed when the data set
        // changes.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Position 0 gets the first title, and any other position gets the second.
        switch (position) {
            case 0:
                return "相册";
            default:
                return "语音";
        }
    }

}
