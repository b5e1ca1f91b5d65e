/*
 * Pairs a tab's view with its fragment; setActive marks the view as selected or not.
 */
package net.alvatro.circle.widget;

import android.support.v4.app.Fragment;
import android.view.View;

public class Tab {

    private View view;
    private Fragment fragment;
    private boolean selected;

    public Tab(View view, Fragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Clicks on the view go to the group, which maps the view back to this tab.
     */
    public void bindGroup(TabGroup group) {
        view.setOnClickListener(group);
    }

    public void setActive(boolean active) {
        selected = active;
        view.setSelected(active);
    }

    public View getView() {
        return view;
    }

}
