/*
 * Opens the message box screen when its view is tapped, without waiting for a result.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

class MessageBoxClickListener implements View.OnClickListener {
    final FamilyTimelineFragment fragment;

    MessageBoxClickListener(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), MessageBoxActivity.class);
        fragment.startActivity(intent);
    }
}
