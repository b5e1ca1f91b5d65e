/*
 * Collects a child's name, gender, relationship, optional birthday and optional avatar, then posts
 * them to the students endpoint. Tapping the avatar opens a picker with request 200. Its result is
 * cropped to a square into a timestamped file, and once WizardActivity reports the crop done,
 * showAvatar sets avatarUri. On submit, a set avatarUri sends the flow through UploadAvatarTask
 * and UploadAvatarCallback, which pass the uploaded URL to createStudent; otherwise createStudent
 * runs directly, and CreateStudentCallback handles the reply.
 */
package net.alvatro.circle.ui.wizard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.ui.MessageFragment;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.widget.MySpinner;

public class CreateStudentFragment extends MessageFragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
	private EditText nameEdit;
	private MySpinner genderSpinner, roleSpinner, birthdaySpinner;
	private ImageView avatarView;

	/**
	 * Crop output file in the app's external files directory; onDestroy deletes it.
	 */
	private File avatarFile;
	/**
	 * Non-null only after a crop has completed; when set, onClick uploads an avatar before
	 * creating the student.
	 */
	Uri avatarUri;
	/**
	 * UploadAvatarTask writes this on its background thread and reads it back in onPostExecute.
	 */
	Photo preparedPhoto;

	/**
	 * Stays null until a date is picked, and the request leaves it out while null.
	 */
	private String birthday;

	/**
	 * WizardActivity sets this on a new fragment and again on one restored after recreation.
	 */
	public boolean firstLogin;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			// The picker reports either a path string or, when that is absent, a temporary file
			// path that is turned into a file URI.
			String uriString = data.getStringExtra("single_path");
			if (uriString == null) {
				String tempFile = data.getStringExtra("temp_file");
				uriString = Uri.fromFile(new File(tempFile)).toString();
			}
			Uri sourceUri = Uri.parse(uriString);

			// Null when external storage is unavailable; no crop is started in that case.
			File avatarDir = getActivity().getExternalFilesDir(null);
			if (avatarDir == null) {
				showToastRes(R.string.hint_cant_save_image);
			} else {
				avatarFile = new File(avatarDir, System.currentTimeMillis() + ".jpg");
				// The crop is started from the activity, so its result reaches
				// WizardActivity.onActivityResult, which calls showAvatar.
				Crop.of(sourceUri, Uri.fromFile(avatarFile)).asSquare().start(getActivity());
			}
		} else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
			avatarUri = Uri.fromFile(avatarFile);
			MediaUtils.loadImage(avatarView, avatarUri.toString());
		}
	}

	@Override
	public void onClick(View v) {
		// Checks run in the order name, gender, role, and the first empty field stops submission;
		// trimming makes a name of only spaces count as empty.
		String studentName = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(studentName)) {
			nameEdit.requestFocus();
			showToast("请输入孩子的昵称哦~");
			return;
		}
		if (TextUtils.isEmpty(genderSpinner.getSelection())) {
			showToast("请选择孩子的性别哦~");
			return;
		}
		String roleName = roleSpinner.getSelection();
		if (TextUtils.isEmpty(roleName)) {
			showToast("请选择你跟孩子的关系哦~");
			return;
		}

		// toggleHost is called later, when the upload fails or the create request returns.
		refreshHost();
		if (avatarUri != null)
			uploadAvatarThenCreate(studentName);
		else
			createStudent(studentName, null);

		// Logged as soon as validation passes, before the request has finished.
		AnalyticsUtils.logEventWithParam(getActivity(), "create_kid", "role", roleName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTitleRes(R.string.add_student);
		return inflater.inflate(R.layout.frag_wizard_create_student, container, false);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, dayOfMonth);

		// Calendar months start at 0 while the MM pattern starts at 1, so month 0 with day 5
		// formats as ...-01-05.
		birthday = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
		birthdaySpinner.setText(birthday);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (avatarFile != null) {
			avatarFile.delete();
			avatarFile = null;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		nameEdit = (EditText) view.findViewById(R.id.student_name_edit);
		nameEdit.requestFocus();

		genderSpinner = (MySpinner) view.findViewById(R.id.gender_spinner);
		roleSpinner = (MySpinner) view.findViewById(R.id.role_spinner);
		Resources resources = getResources();
		genderSpinner.setSelections(resources.getStringArray(R.array.genders));
		roleSpinner.setSelections(resources.getStringArray(R.array.roles));

		birthdaySpinner = (MySpinner) view.findViewById(R.id.birthday_spinner);
		birthdaySpinner.setOnClickListener(new DatePickerClickListener(this));

		view.findViewById(R.id.create_btn).setOnClickListener(this);

		avatarView = (ImageView) view.findViewById(R.id.student_avatar);
		avatarView.setOnClickListener(new AvatarClickListener(this));
	}

	final void createStudent(String name, String avatarUrl) {
		// The index is shifted by one, so the first entry of the genders array is sent as 1.
		int gender = genderSpinner.getSelectionIndex() + 1;
		String role = roleSpinner.getSelection();

		ApiRequest request = new ApiRequest("students")
			.addParam("name", name)
			.addParam("roleName", role)
			.addParam("gender", gender);
		// Avatar and birthday are added only when present, so they are left out rather than sent
		// empty.
		if (avatarUrl != null) {
			request.addParam("avatar", avatarUrl);
		}
		if (birthday != null) {
			request.addParam("birthday", birthday);
		}
		request.post(new CreateStudentCallback(this));
	}

	final void showDatePicker() {
		DatePickerFragment fragment = new DatePickerFragment();
		fragment.setOnDateSetListener(this);
		// Opened without arguments, so the dialog starts two years before today.
		fragment.show(getActivity().getSupportFragmentManager(), "timePicker");
	}

	public void showAvatar() {
		// Same as the crop branch of onActivityResult; avatarFile must already have been set by
		// the picker result.
		avatarUri = Uri.fromFile(avatarFile);
		MediaUtils.loadImage(avatarView, avatarUri.toString());
	}

	private void uploadAvatarThenCreate(String studentName) {
		// Image preparation runs off the main thread before the upload starts.
		new UploadAvatarTask(this, studentName).execute();
	}
}
