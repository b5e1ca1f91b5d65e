/*
 * Finishes a record deletion. Whatever the outcome, it passes any error to the shared handler,
 * reloads the timeline into the fragment, and then calls onActivityAdded with the deleted record
 * on the student, if one is known.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.ErrorHandler;

class DeleteCallback implements ApiCallback
{
  final ParentAchievementListFragment fragment;
  final Student student;
  final Activity2 achievement;

  DeleteCallback(ParentAchievementListFragment fragment, Student student, Activity2 achievement)
  {
    this.fragment = fragment;
    this.student = student;
    this.achievement = achievement;
  }

  public void onComplete(ApiRequest request, ApiException exception, JsonEntity result)
  {
    ErrorHandler.handleApiError(this.fragment.getActivity(), exception);
    // The fragment is also passed as the load callback, so the list set here can be replaced again
    // when its onResult runs.
    this.fragment.setAchievements(this.fragment.fetchAchievements(this.fragment));
    // Student is null when bindItemView found no loaded student matching the record's studentId.
    if (this.student != null)
    	this.student.onActivityAdded(this.achievement);
  }
}
