/*
 * Selects the indicator item whose index is stored as an Integer tag on the clicked view; a
 * missing tag throws on unboxing.
 */
package net.alvatro.circle.widget;

import android.view.View;

class PageIndicatorClickListener implements View.OnClickListener {

    final ImagePageIndicator indicator;

    PageIndicatorClickListener(ImagePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        int p = (Integer) v.getTag();
        indicator.setSelectItem(p);
    }
}
