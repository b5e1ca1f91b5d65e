/*
 * Handles taps on the add button. It clears the add hint flag, then shows a loading state if the
 * session already has students, or opens the setup wizard for a result.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.ui.wizard.WizardActivity;

class AddButtonClickListener implements View.OnClickListener {
    final FamilyTimelineFragment fragment;

    AddButtonClickListener(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Prefs.putBoolean("showAddHint", false);
        if (AppSession.getInstance().hasStudents()) {
            fragment.showLoading("");
        } else {
            Intent intent = WizardActivity.createIntent(fragment.getActivity(), false);
            // Request code 4 lets the returned result be matched to this wizard launch.
            fragment.startActivityForResult(intent, 4);
        }

    }
}
