/*
 * Closes the wizard when skip is tapped; on a first login it first marks the user as no longer new
 * and starts the splash screen.
 */
package net.alvatro.circle.ui.wizard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import net.alvatro.circle.ui.SplashActivity;
import net.alvatro.circle.util.AnalyticsUtils;

class SkipClickListener implements View.OnClickListener {
	final WizardActivity activity;

	SkipClickListener(WizardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.firstLogin) {
			SharedPreferences preferences = activity.getSharedPreferences("is_new_user", Context.MODE_PRIVATE);
			// commit writes synchronously, so the flag is stored before the splash screen starts.
			preferences.edit().putBoolean("is_new", false).commit();
			Intent splashIntent = SplashActivity.getLaunchIntent(activity);
			activity.startActivity(splashIntent);
			AnalyticsUtils.logEvent(activity, "skip_create_kid");
		}
		// Runs in both cases, so outside a first login the tap only closes the wizard.
		activity.finish();
	}
}
