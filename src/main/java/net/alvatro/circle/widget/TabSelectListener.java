/*
 * Told of the newly selected tab, its fragment and its index.
 */
package net.alvatro.circle.widget;

import android.support.v4.app.Fragment;

/**
 * Tab页面的切换动作事件处理接口
 */
public interface TabSelectListener {

    void onTabSelected(Fragment fragment, int index, boolean hasSmallBtn, Tab tab);

}
