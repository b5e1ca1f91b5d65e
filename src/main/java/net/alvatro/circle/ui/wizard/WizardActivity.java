/*
 * Hosts CreateStudentFragment as the only screen of the student wizard. createIntent marks a first
 * login through the intent action, and onCreate reads that into firstLogin. The flag hides the
 * back button, shows the skip button, is copied to the fragment and makes nextStep open the hint
 * screen. onActivityResult passes a successful crop on to the fragment's showAvatar.
 */
package net.alvatro.circle.ui.wizard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.soundcloud.android.crop.Crop;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.ui.BaseActivity;
import net.alvatro.circle.ui.CreateHintActivity;
import net.alvatro.circle.util.MediaUtils;

public class WizardActivity extends BaseActivity {
	public static Intent createIntent(Context context, boolean firstLogin) {
		Intent intent = new Intent(context, WizardActivity.class);
		if (firstLogin)
			intent.setAction("action_first_login");
		return intent;
	}

	boolean firstLogin;

	public void nextStep() {
		List<Student> students = AppSession.getInstance().getStudents();
		// The hint screen opens on a first login or when the session holds exactly one student,
		// counted after CreateStudentCallback has added the new one.
		if (firstLogin || MediaUtils.listSize(students) == 1) {
			Intent intent = new Intent(this, CreateHintActivity.class);
			intent.setAction("action_first_login");
			startActivity(intent);
		}
		// The wizard closes whether or not the hint screen was opened.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The crop is started with the activity, so its result arrives here rather than in the
		// fragment.
		if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
			if (fragment instanceof CreateStudentFragment) {
				((CreateStudentFragment) fragment).showAvatar();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);

		firstLogin = "action_first_login".equals(getIntent().getAction());
		if (firstLogin) {
			setBackButtonVisible(false);
		}
		setTitle("");

		FragmentManager fm = getSupportFragmentManager();
		Fragment current = fm.findFragmentById(R.id.content_layout);
		// After recreation the fragment manager has already restored the fragment, so only its
		// flag is set again; replacing it would discard the restored input.
		if (savedInstanceState != null && current instanceof CreateStudentFragment) {
			((CreateStudentFragment) current).firstLogin = firstLogin;
		} else {
			CreateStudentFragment fragment = new CreateStudentFragment();
			fragment.firstLogin = firstLogin;

			// Clears the whole back stack so the new fragment is the only one shown.
			fm.popBackStack((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fm.beginTransaction().replace(R.id.content_layout, fragment).commit();
		}

		if (!firstLogin)
			findViewById(R.id.skip_btn).setVisibility(View.GONE);
		// Attached even when the button is hidden; SkipClickListener checks firstLogin itself.
		findViewById(R.id.skip_btn).setOnClickListener(new SkipClickListener(this));
	}
}
