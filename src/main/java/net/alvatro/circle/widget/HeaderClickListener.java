/*
 * Forwards a click on the record header to the header view's own click handling.
 */
package net.alvatro.circle.widget;

import android.view.View;

/**
 * 点击Header的监听器
 */
class HeaderClickListener implements View.OnClickListener {

    final RecordHeaderView view;

    HeaderClickListener(RecordHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onHeaderClicked();
    }

}
