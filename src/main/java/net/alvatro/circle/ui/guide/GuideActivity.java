/*
 * Hosts the two-page new-user guide, a custom pager filled by GuidePagerAdapter with a circle
 * indicator bound to it. Page changes reach GuidePageChangeListener through the indicator. Opening
 * the screen stores guide version 16 in prefs.
 */
package net.alvatro.circle.ui.guide;

import android.os.Bundle;

import com.viewpagerindicator.CirclePageIndicator;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.ui.BaseActivity;
import net.alvatro.circle.widget.CustomViewPager;

/**
 * 新手指引
 */
public class GuideActivity extends BaseActivity {
    private CustomViewPager viewPager;

    /**
     * Called by NextPageClickListener from the first page's button; index 1 is the last of the
     * adapter's two pages.
     */
    public void showSecondPage() {
        this.viewPager.showPage(1, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        this.viewPager = ((CustomViewPager) findViewById(R.id.view_pager));
        this.viewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));
        indicator.setViewPager(this.viewPager);
        // Set on the indicator rather than the pager, because the indicator bound by setViewPager
        // forwards the pager's page changes to this listener.
        indicator.setOnPageChangeListener(new GuidePageChangeListener(this));
        // Stored as soon as the guide is created, so the version is recorded even if the user
        // leaves before the last page.
        Prefs.putInt("guideVersion", 16);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
