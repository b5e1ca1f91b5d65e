/*
 * Handles the guide's final button by starting the splash screen through the host activity's
 * launch intent. It then finishes that activity so the guide is left behind.
 */
package net.alvatro.circle.ui.guide;

import android.view.View;

import net.alvatro.circle.ui.SplashActivity;

class EnterAppClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    EnterAppClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(SplashActivity.getLaunchIntent(this.fragment.getActivity()));
        this.fragment.getActivity().finish();
    }
}
