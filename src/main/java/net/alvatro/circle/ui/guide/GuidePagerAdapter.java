package net.alvatro.circle.ui.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.alvatro.circle.R;

/**
 * Serves the two fixed guide pages; position 0 leads to page 1, position 1 enters the app.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity paramGuideActivity, FragmentManager paramFragmentManager) {
        super(paramFragmentManager);

        this.activity = paramGuideActivity;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem; a larger count would hand the pager a null fragment.
        return 2;
    }

    @Override
    public Fragment getItem(int paramInt) {
        GuideFragment localGuideFragment = null;
        switch (paramInt) {
            case 0:
                localGuideFragment = GuideFragment.newInstance(R.drawable.guide_1, R.drawable.text_guide_1);
                break;
            case 1:
                localGuideFragment = GuideFragment.newInstance(R.drawable.guide_2, R.drawable.text_guide_2);
                break;
        }
        return localGuideFragment;
    }

    @Override
    public long getItemId(int paramInt) {
        // Position doubles as the fragment id, so each page keeps one cached fragment per
        // position.
        return paramInt;
    }

    @Override
    public int getItemPosition(Object paramObject) {
        // -2 is PagerAdapter.POSITION_NONE, asking the pager to rebuild items whenever the data
        // set changes.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int paramInt) {
        return null;
    }
}
