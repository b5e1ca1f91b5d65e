/*
 * Checks the full-screen photo viewer in Robolectric. The URL list is set statically and the start
 * position is passed as the "pos" extra. The test then reads the pager's adapter count, its
 * current item and the visibility of the page-dot indicator. It ends with a synthetic tap and
 * checks that the activity is finishing.
 */
package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.alvatro.circle.R;

/**
 * Full-screen photos: the pager opens on the given position with page dots, and a tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    @Test
    public void opensAtPositionAndTapCloses() {
        // The URLs go in through a static setter before the activity is built, so the adapter
        // already holds both when it is created; the count check below expects exactly 2.
        ImageViewerActivity.setImageUrls(Arrays.asList("https://localhost/p1.jpg", "https://localhost/p2.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class).putExtra("pos", 1);
        // visible() attaches the window so the pager can receive the dispatched touch events later
        // on.
        ImageViewerActivity screen = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().visible().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.indicator).getVisibility());

        // A tap here is a DOWN and an UP at the same point, 50 ms apart and sharing down time t;
        // idling the main looper for 500 ms lets any delayed close run before isFinishing is read.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
    }
}
