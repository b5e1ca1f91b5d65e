/*
 * Builds the timeline's RefreshLayout around a three-row RecyclerView and sets its size by hand,
 * so the list has laid-out children before any touch. Each test then sends bare down/up touch
 * pairs and counts how often the Refreshable is asked to load. The loads counter is the only state
 * shared between the layout and the tests.
 */
package net.alvatro.circle.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Load-more of the timeline's RefreshLayout: an upward drag released at the bottom of the list
 * asks its Refreshable once, until the host ends the load.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {

    private RefreshLayout layout;
    /**
     * Raised by CountingLoad each time the layout asks for more rows.
     */
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RefreshLayout(activity);
        // Three rows of 50 px take 150 of the 1000 px height, so the last row is fully shown and
        // the list is already at its bottom.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RowAdapter());
        layout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setChildView(list);
        layout.setOnLoadListener(new CountingLoad());
        activity.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        // Measuring and laying out directly gives the views their sizes without waiting for a
        // frame.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 1000);
        ShadowLooper.idleMainLooper();
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Only DOWN and UP are sent, with no MOVE, so the decision rests on the two y positions
        // alone.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void upwardDragAtBottomLoadsOnceUntilLoadEnds() {
        // Going from 800 to 600 is an upward drag of 200 px.
        drag(800, 600);
        assertEquals(1, loads);

        // A second drag while the load runs asks nothing.
        drag(800, 600);
        assertEquals(1, loads);

        // The host ends the load here. Only after this does the next upward drag count again.
        layout.setLoading(false);
        drag(800, 600);
        assertEquals(2, loads);
    }

    @Test
    public void downwardOrTinyDragDoesNotLoad() {
        // This drag moves downward by 200 px.
        drag(600, 800);
        // This drag moves up by only 1 px, too little to count as a drag.
        drag(800, 799);
        assertEquals(0, loads);
    }

    private class CountingLoad implements Refreshable {
        @Override
        public void refresh() {
            loads++;
        }
    }

    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // A fixed 50 px height keeps the list's content height known.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
