/*
 * Finishes a comment deletion. An error is reported on the view's activity; otherwise the comment
 * is removed from the achievement locally and the view is rebound.
 */
package net.alvatro.circle.widget;

import android.app.Activity;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.util.ErrorHandler;

import java.util.List;

/**
 * 请求服务器删除评论之后操作的回调函数
 */
class DeleteResultCallback implements ApiCallback {

    final DeleteConfirmListener parent;

    DeleteResultCallback(DeleteConfirmListener deleteConfirmListener) {
        super();
        this.parent = deleteConfirmListener;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity result) {
        if (error != null) {

            // The view's context is cast to Activity, so the view must sit in an Activity context.
            Activity activity = (Activity) parent.parent.view.getContext();
            ErrorHandler.handleApiError(activity, error);

        } else {

            List<ModelWrapper> comments = parent.parent.achievement.getComments();
            // List.remove matches by equals, so the held wrapper must equal the stored entry. The
            // list is written back under comments before rebinding.
            comments.remove(parent.parent.comment);
            parent.parent.achievement.putList("comments", comments);
            parent.parent.view.bindRecord(parent.parent.achievement);
        }


    }

}
