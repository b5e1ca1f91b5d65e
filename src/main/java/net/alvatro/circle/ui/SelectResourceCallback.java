/*
 * Finishes SelectResourceActivity with RESULT_OK once adding resources succeeds; on error the
 * activity stays open and the error is shown.
 */
package net.alvatro.circle.ui;

import android.app.Activity;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class SelectResourceCallback implements ApiCallback {
    final AddResourcesClickListener owner;

    SelectResourceCallback(AddResourcesClickListener owner) {
        super();
        this.owner = owner;
    }


    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity response) {
        if (e != null) {
            ErrorHandler.handleApiError(owner.activity, e);
        } else {
            owner.activity.setResult(Activity.RESULT_OK);
            owner.activity.finish();
        }
    }
}
