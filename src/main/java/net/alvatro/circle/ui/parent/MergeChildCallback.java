/*
 * Runs after the current user reloads: it closes the loading indicator and finishes the merge
 * screen with result code 1, whatever error or list the reload returned.
 */
package net.alvatro.circle.ui.parent;

import java.util.List;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.model.StudentClass;

class MergeChildCallback implements ListCallback<StudentClass> {
    final MergeChildListener listener;

    MergeChildCallback(MergeChildListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onResult(ApiException e, List<StudentClass> studentClasses) {
        this.listener.activity.dismissLoading();
        this.listener.activity.setResult(1);
        this.listener.activity.finish();
    }
}
