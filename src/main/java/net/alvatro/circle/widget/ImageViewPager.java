/*
 * Shows a list of image URLs in a ViewPager with a circle page indicator, and wires both up once
 * the layout is inflated. setImageUrls stores the list, then refreshViews tells the adapter and
 * indicator to update and sets visibility from the image count. setImageUrls, refreshViews and
 * setCurrentItem use views found in onFinishInflate, so they need that to have run first.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.ui.RecordPanel;

import java.util.List;

public class ImageViewPager extends RelativeLayout {

    List<String> imageUrls;
    ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private ImagePagerAdapter imageAdapter;
    private RecordPanel actionHandler;

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing until setActionHandler has supplied a RecordPanel.
     */
    final void notifyActionHandler(boolean visible) {
        if (actionHandler != null) {
            actionHandler.setEditable(visible);
        }
    }

    public void refreshViews() {
        imageAdapter.refresh();
        pageIndicator.notifyDataSetChanged();

        int cnt = MediaUtils.listSize(imageUrls);

        // Indicator only makes sense with more than one page
        pageIndicator.setVisibility(cnt > 1 ? VISIBLE : GONE);
        // For example, one image shows the pager but hides the indicator, and zero images hide
        // both.
        viewPager.setVisibility(cnt > 0 ? VISIBLE : GONE);
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        refreshViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        viewPager = (ViewPager) findViewById(R.id.iv_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.iv_page_indicator);
        imageAdapter = new ImagePagerAdapter(this);
        viewPager.setAdapter(imageAdapter);

        pageIndicator.setViewPager(viewPager);
        // The indicator binds itself to the pager, so page-change callbacks are set on the
        // indicator.
        pageIndicator.setOnPageChangeListener(new PageChangeListener(this));
    }

    public void setActionHandler(RecordPanel actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void setCurrentItem(int item) {
        // Passing false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(item, false);
    }

}
