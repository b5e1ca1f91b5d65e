/*
 * First guide page's button handler: it casts the fragment's host to GuideActivity and asks it for
 * the second page.
 */
package net.alvatro.circle.ui.guide;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    NextPageClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((GuideActivity) this.fragment.getActivity()).showSecondPage();
    }
}
