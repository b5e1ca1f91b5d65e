/*
 * Runs after the current user reloads: it closes the loading indicator and finishes the merge
 * screen with result code 2, whatever error or list the reload returned.
 */
package net.alvatro.circle.ui.parent;

import java.util.List;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.model.StudentClass;

class MergeChildOtherCallback implements ListCallback<StudentClass> {
    final MergeChildOtherListener listener;

    MergeChildOtherCallback(MergeChildOtherListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ApiException e, List<StudentClass> studentClasses) {
        this.listener.activity.dismissLoading();
        this.listener.activity.setResult(2);
        this.listener.activity.finish();
    }
}
