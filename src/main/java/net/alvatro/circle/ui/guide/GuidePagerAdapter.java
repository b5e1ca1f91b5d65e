/*
 * Supplies the guide pager's two pages, building a GuideFragment for each position from a fixed
 * pair of drawables. Each page's id is its position.
 */
package net.alvatro.circle.ui.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.alvatro.circle.R;

public class GuidePagerAdapter extends FragmentPagerAdapter {
    final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 would return null; getCount of 2 keeps the pager from
        // asking for them.
        GuideFragment fragment = null;
        switch (position) {
            case 0:
                fragment = GuideFragment.newInstance(R.drawable.guide_1, R.drawable.text_guide_1);
                break;
            case 1:
                fragment = GuideFragment.newInstance(R.drawable.guide_2, R.drawable.text_guide_2);
                break;
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags stored fragments by this id, so position 0 always maps back to
        // the first page's fragment.
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Asks the pager to rebuild items whenever the data set changes.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No page titles are provided; pages appear only as indicator dots.
        return null;
    }
}
