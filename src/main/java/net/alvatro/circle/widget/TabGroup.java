/*
 * Keeps one tab active among those added, switching selection through each tab's view and telling
 * the listener about the new fragment and index. Clicks on a tab view come back here to select
 * that tab. A click on the tab already selected refreshes a timeline fragment instead.
 */
package net.alvatro.circle.widget;

import android.support.v4.app.Fragment;
import android.view.View;

import net.alvatro.circle.ui.FamilyTimelineFragment;

import java.util.ArrayList;

/**
 * Tab切换控制器类
 */
public class TabGroup implements View.OnClickListener {

    private ArrayList<Tab> tabs = new ArrayList<>();
    private Tab selectedTab;
    private TabSelectListener listener;
    private int selectedIndex;

    public Fragment getSelectedFragment() {
        return this.selectedTab.getFragment();
    }

    public void selectAt(int index) {
        // Out-of-range indexes are ignored; for example, with 3 tabs, index 3 does nothing.
        if (index >= 0 && index < tabs.size()) {
            selectTab(tabs.get(index));
        }
    }

    public void addTab(Tab tab) {
        tab.bindGroup(this);
        tabs.add(tab);
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("ConstantConditions")
    public Fragment selectTab(Tab tab) {
        // A new selection needs a tab that is non-null, different from the current one and added
        // to this group.
        if (selectedTab != tab && tab != null && tabs.contains(tab)) {
            if (selectedTab != null) {
                selectedTab.setActive(false);
                if (listener != null) {
                }
            }

            selectedIndex = tabs.indexOf(tab);
            tab.setActive(true);

            if (listener != null) {
                listener.onTabSelected(tab.getFragment(), selectedIndex, true, tab);
            }
            // selectedTab is updated only after the listener runs, so during the callback it still
            // names the previous tab.
            selectedTab = tab;
            return tab.getFragment();
        } else {
            // 再次选中当前Tab时直接刷新
            if (selectedTab.getFragment() instanceof FamilyTimelineFragment) {
                ((FamilyTimelineFragment) selectedTab.getFragment()).refreshWithSpinner();
            }
        }

        // Null means no new selection happened.
        return null;
    }

    @Override
    public void onClick(View v) {
        for (Tab tab : tabs) {
            if (v == tab.getView()) {
                selectTab(tab);
            }
        }
    }



}
