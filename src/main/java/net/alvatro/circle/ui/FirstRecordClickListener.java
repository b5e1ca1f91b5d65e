/*
 * Handles taps on the add-class prompt row. It shows loading when the session has students,
 * otherwise calls DimenUtils.startForResult on the fragment with request code 3.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.util.DimenUtils;

class FirstRecordClickListener implements View.OnClickListener {
    final FeedAdapter adapter;

    FirstRecordClickListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (AppSession.getInstance().hasStudents()) {
            adapter.fragment.showLoading("");
        } else {
            DimenUtils.startForResult(adapter.fragment, 3);
        }
    }
}
