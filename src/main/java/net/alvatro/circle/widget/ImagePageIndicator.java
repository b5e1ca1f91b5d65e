/*
 * Acts as a ViewPager page indicator that shows a scrollable row of thumbnails from an
 * ImageSource, highlighting and scrolling to the selected one. setViewPager makes this view the
 * pager's page change listener and rebuilds the row. The three page callbacks are forwarded to any
 * listener given through setOnPageChangeListener. A page change reaches setCurrentItem through
 * onPageSelected, while thumbnail clicks go to PageIndicatorClickListener. refresh reads
 * imageSource, showIndex and editable, so these must be set before setViewPager or
 * notifyDataSetChanged. Scrolling runs as a posted runnable that is removed on detach and posted
 * again on attach.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.PageIndicator;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

/**
 * 图片导航器
 */
public class ImagePageIndicator extends HorizontalScrollView implements PageIndicator {
    private final LinearLayout container;
    private ViewPager viewPager;
    private ImageSelectListener itemSelectedListener;
    private int currentItem;
    private ImageSource imageSource;
    private boolean showIndex;
    private boolean editable;
    /**
     * Outside listener. setViewPager replaces the pager's own listener with this view, so callers
     * register here to keep getting page events.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ImagePageIndicator(Context context) {
        this(context, null);
    }

    public ImagePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        container = new LinearLayout(context);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        addView(container, params);
    }

    Runnable scrollRunnable;
    /**
     * Only the latest scroll request is kept: any pending one is removed before the new runnable
     * is posted, so quick page changes don't stack up scrolls.
     */
    private void scrollToChild(int item) {
        final View child = container.getChildAt(item);
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new IndicatorScrollRunnable(this, child);
        post(scrollRunnable);
    }

    public void refresh() {
        container.removeAllViews();

        // Each thumbnail is tagged with its Integer index. Index labels are one-based, so item 0
        // shows 1.
        final int cnt = imageSource.getCount();
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < cnt; i++) {
            final View view = inflater.inflate(R.layout.page3_preview_thumb_item, container, false);
            view.setTag(i);
            view.setOnClickListener(itemClickListener);
            MediaUtils.loadImage((ImageView)view.findViewById(R.id.photo_image), imageSource.getUrl(i));
            TextView indexView = (TextView)view.findViewById(R.id.index_view);
            indexView.setVisibility(showIndex ? VISIBLE : GONE);
            if (showIndex) {
                indexView.setText("" + (i + 1));
            }

            container.addView(view);
        }

        // In editable mode an add-photo cell follows the thumbnails; it has no index tag and opens
        // the picker. The row then has getCount() + 1 children.
        if (editable) {
            final View view = inflater.inflate(R.layout.page2_preview_operation_item, container, false);
            view.setOnClickListener(new OpenPickerClickListener(this));
            ((ImageView)view.findViewById(R.id.photo_image)).setImageResource(R.drawable.ic_add_photo);
            ((ImageView)view.findViewById(R.id.photo_image)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            container.addView(view);
        }

        if (currentItem > cnt) {
            currentItem = cnt - 1;
        }

        requestLayout();
    }

    /**
     * One listener instance is shared by every thumbnail.
     */
    private final OnClickListener itemClickListener = new PageIndicatorClickListener(this);

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts the last scroll request again, since onDetachedFromWindow removed it, so the row
        // catches up with the selection once attached.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the row before forwarding; setCurrentItem also passes the same position back to
        // the pager.
        setCurrentItem(position);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setCurrentItem(int item) {
        // Requires a bound pager. Gives the child at item the theme colour, clears every other
        // background, and scrolls only to the highlighted child. The add-photo cell is part of the
        // loop but matches only when item equals the image count.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentItem = item;
        viewPager.setCurrentItem(item);

        final int cnt = container.getChildCount();
        for (int i = 0; i < cnt; i++) {
            final View view = container.getChildAt(i);
            final boolean selected = (i == item);
            view.setSelected(selected);
            if (selected) {
                scrollToChild(item);
                view.setBackgroundColor(getContext().getResources().getColor(R.color.theme_blue));
            } else {
                view.setBackgroundResource(0);
            }
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setImageAdapter(ImageSource imageAdapter) {
        this.imageSource = imageAdapter;
    }

    public void setOnItemSelectedListener(ImageSelectListener listener) {
        itemSelectedListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setSelectItem(int pos) {
        // Positions at or past the image count are ignored, so the add-photo cell can't be
        // selected here.
        if (pos >= imageSource.getCount()) {
            return; // 越界
        }

        // With a pager, setCurrentItem already highlights and scrolls. The loop below repeats the
        // highlight, so an indicator without a pager still updates, though it does not scroll.
        if (viewPager != null) {
            setCurrentItem(pos);
        }

        if (itemSelectedListener != null) {
            // The listener receives the selected image's URL and its index.
            itemSelectedListener.onSelected(imageSource.getUrl(pos), pos);
        }

        for (int i = 0; i < imageSource.getCount(); i++) {
            final View view = container.getChildAt(i);
            final boolean selected = (i == pos);
            view.setSelected(selected);
            if (selected) {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.theme_blue));
            } else {
                view.setBackgroundResource(0);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        refresh();
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing. A different pager must have an adapter before
        // this view becomes its listener, and the old pager's listener is cleared.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        view.setOnPageChangeListener(this);
        refresh();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // Rebuilds the row through setViewPager, then selects and scrolls to the start position.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }
}
