/*
 * Builds a TabGroup of two tabs, each pairing a plain View with an empty Fragment, and logs every
 * index the listener receives. setUp selects index 0, so each test starts with [0] already logged
 * and the first tab selected. The listener also asserts that the fragment it receives is the tab's
 * own fragment.
 */
package net.alvatro.circle.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab bar: a tap on a tab view selects it, marks only it selected and tells the
 * listener its fragment and index; a repeated or out-of-range choice switches nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TabGroupTest {

    private final TabGroup group = new TabGroup();
    private final List<Integer> selected = new ArrayList<>();
    private Tab first, second;

    @Before
    public void setUp() {
        first = new Tab(new View(RuntimeEnvironment.getApplication()), new Fragment());
        second = new Tab(new View(RuntimeEnvironment.getApplication()), new Fragment());
        group.addTab(first);
        group.addTab(second);
        group.setListener(new TabSelectListener() {
            @Override
            public void onTabSelected(Fragment fragment, int index, boolean hasSmallBtn, Tab tab) {
                selected.add(index);
                assertSame(tab.getFragment(), fragment);
            }
        });
        // Choosing index 0 here puts the group in a known state before each test.
        group.selectAt(0);
    }

    @Test
    public void tappingATabSelectsOnlyIt() {
        // Clicking the tab's own view, not calling the group, has to select it.
        second.getView().performClick();

        assertEquals(List.of(0, 1), selected);
        assertTrue(second.getView().isSelected());
        assertFalse(first.getView().isSelected());
        assertSame(second.getFragment(), group.getSelectedFragment());
    }

    @Test
    public void repeatedOrOutOfRangeChoiceSwitchesNothing() {
        // Choosing the tab that is already selected returns null and logs nothing.
        assertNull(group.selectTab(first));
        // With two tabs, 2 is one past the last index and -1 lies below the first. Neither choice
        // changes the selection.
        group.selectAt(2);
        group.selectAt(-1);

        assertEquals(List.of(0), selected);
        assertSame(first.getFragment(), group.getSelectedFragment());
    }
}
