/*
 * Pages through a list of gallery images in a ViewPager, with a circle indicator and a sliding
 * toolbar. Every change to items goes through refresh, which notifies the pager adapter and the
 * indicator, tells the ActionCallback, and by default jumps to the last page. The adapter, pager
 * and indicator are created or found in onFinishInflate, so the mutating methods and setEmptyView
 * must run only after inflation. openPicker starts a picker activity whose result goes to the
 * hosting activity under request code 200.
 */
package net.alvatro.circle.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.pick.MediaPickActivity;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.MediaUtils;

public class GalleryImageEditor extends RelativeLayout {
    private Context context;
    private Activity activity;

    /**
     * Indexed by the ViewPager's current page in the getters and in the remove and replace
     * methods, so its order must match the pager's pages.
     */
    ArrayList<GalleryImageItem> items = new ArrayList<GalleryImageItem>();

    GalleryPagerAdapter pagerAdapter;
    ViewPager viewPager;
    CirclePageIndicator pageIndicator;
    private int toolbarHeight;
    private ActionCallback listener;
    private volatile int pendingIndex = 0;
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 6, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    View emptyView;
    View toolbar;

    public GalleryImageEditor(Context context) {
        this(context, null);
    }

    public GalleryImageEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryImageEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void removeCurrentItem() {
        // Removes the page being shown; refresh then moves to what is now the last page.
        items.remove(viewPager.getCurrentItem());
        refresh();
    }

    public void replaceCurrentImage(Uri uri) {
        GalleryImageItem item = new GalleryImageItem(this, uri.toString());
        int pos = viewPager.getCurrentItem();
        // Removing and then adding at the same index swaps the item in place. Because refresh
        // jumps to the last page, the pager is moved back to pos afterwards. For example, with 3
        // images at pos 1, refresh selects page 2 and the next line returns to page 1.
        items.remove(pos);
        items.add(pos, item);
        refresh();
        viewPager.setCurrentItem(pos);
    }

    public void addImage(String uri) {
        GalleryImageItem item = new GalleryImageItem(this, uri);
        items.add(item);
        refresh();
    }

    /**
     * Appends every photo and refreshes once, keeping the current page instead of jumping to the
     * end.
     */
    public void addPhotos(List<Photo> photos) {
        for (Photo photo : photos) {
            GalleryImageItem item = new GalleryImageItem(this, photo);
            items.add(item);
        }
        refresh(true);
    }

    public void refresh(boolean ignorePosition) {
        pagerAdapter.notifyDataSetChanged();
        pageIndicator.notifyDataSetChanged();
        if (listener != null) {
            listener.onAction();
        }
        // Unless asked to keep the position, selects the last page without animation, which after
        // addImage is the newly added image.
        if (viewPager.getCurrentItem() >= 0 && !ignorePosition) {
            viewPager.setCurrentItem(MediaUtils.listSize(items) - 1, false);
        }
    }

    public void openPicker() {
        // Does nothing without an activity. Otherwise it launches MediaPickActivity for a result
        // with request code 200 and records two analytics events.
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("luminous.ACTION_MULTIPLE_PICK");
            intent.setClass(activity, MediaPickActivity.class);
            intent.setAction("action_picture_only");
            activity.startActivityForResult(intent, 200);
            AnalyticsUtils.logEvent(getContext(), "c2_gallery");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("step", 2);
            params.put("action", "gallery");
            AnalyticsUtils.logActionWithParams("new_act", params);
        }
    }

    public boolean hasImages() {
        return MediaUtils.listSize(items) > 0;
    }

    public void refresh() {
        refresh(false);
    }

    /**
     * This getter and getCurrentImageUrl read the item on the current page: the caption comes from
     * its subtitle, and the image Uri is parsed from its title. On an empty list, items.get
     * throws.
     */
    public String getCurrentImageCaption() {
        return items.get(viewPager.getCurrentItem()).subtitle;
    }

    public Uri getCurrentImageUrl() {
        return Uri.parse(items.get(viewPager.getCurrentItem()).title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        context = getContext();

        // The activity is taken from the context when the context is one; setActivity can supply
        // it otherwise, and openPicker does nothing without it.
        if (context instanceof Activity) {
            activity = (Activity)context;
        }

        toolbar = findViewById(R.id.toolbar);
        pageIndicator = (CirclePageIndicator)findViewById(R.id.page_indicator);
        pagerAdapter = new GalleryPagerAdapter(this);
        // GalleryEditorObserver is told about the data changes that refresh signals through
        // notifyDataSetChanged.
        pagerAdapter.registerDataSetObserver(new GalleryEditorObserver(this));

        viewPager = (ViewPager)findViewById(R.id.pager);
        viewPager.requestDisallowInterceptTouchEvent(true);
        viewPager.setAdapter(pagerAdapter);

        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            setVisibility(View.INVISIBLE);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Shows the empty view and makes this editor INVISIBLE, so it keeps its space, when the
        // adapter has no pages right now; this method does not undo that once pages are added.
        if (this.emptyView != null && pagerAdapter.getCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Slides the toolbar up by toolbarHeight out of sight, or back into place when it is hidden.
     */
    public void toggle() {
        if (toolbar != null) {
            // Any offset other than exactly 0, including one partway through an animation, counts
            // as hidden, so toggling during the slide-up sends the toolbar back down.
            // toolbarHeight stays 0 until setToolbarHeight is called, and until then the slide
            // moves nothing.
            if (toolbar.getTranslationY() == 0) {
                toolbar.animate().translationY(-toolbarHeight);
            } else {
                toolbar.animate().translationY(0);
            }
        }
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }
}
