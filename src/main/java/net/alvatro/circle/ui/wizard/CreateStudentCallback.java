/*
 * Handles the server reply to the create-student request: it ends the fragment's busy state, lets
 * ErrorHandler deal with any failure, and on success adds the new student to the session and moves
 * the wizard on.
 */
package net.alvatro.circle.ui.wizard;

import android.app.Activity;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.ErrorHandler;

class CreateStudentCallback implements ApiCallback {
	final CreateStudentFragment fragment;

	CreateStudentCallback(CreateStudentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(ApiRequest request, ApiException error, JsonEntity jsonEntity) {
		// Runs before the error check, so it happens on success and failure alike.
		fragment.toggleHost();
		boolean errorHandled = ErrorHandler.handleApiError(fragment.getActivity(), error);
		if (!errorHandled) {
			// Must come before nextStep, which counts the session's students to decide whether to
			// open the hint screen.
			AppSession.getInstance().addChild(jsonEntity.getObject(Student.class, "student"));
			// Set before nextStep calls finish, so the calling screen receives RESULT_OK.
			fragment.getActivity().setResult(Activity.RESULT_OK);
			((WizardActivity) fragment.getActivity()).nextStep();
		}
	}
}
