/*
 * Waits in the background for a path to the draft's rendered photo, then shares it. doInBackground
 * keeps asking PhotoLoader for the draft's path while the loader still reports a batch for the
 * draft and the task is not cancelled. onPostExecute hides loading; a null path shows a fixed
 * failure message and closes the screen, and any other path is shared to the target chosen by
 * button id, then logged.
 */
package net.alvatro.circle.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.PhotoLoader;
import net.alvatro.circle.share.ShareHelper;
import net.alvatro.circle.util.AnalyticsUtils;

import java.util.HashMap;
import java.util.Map;

class ShareTask extends AsyncTask<Void, Void, String> {

    final ShareActivity activity;
    final int shareTarget;

    ShareTask(ShareActivity activity, int shareTarget) {
        this.activity = activity;
        this.shareTarget = shareTarget;
    }

    @Override
    protected String doInBackground(Void... params) {
        PhotoLoader loader = PhotoLoader.getInstance(activity);
        // Stays null when the loop body never runs, for example when the loader has no batch for
        // this draft from the start.
        String filePath = null;
        // keep polling until the loader yields a path, runs out of work or the task is cancelled
        while(loader.getBatch(activity.draft.getDraftId()) != null && !isCancelled()) {
            filePath = loader.getPath(activity.draft.getDraftId());

            // An empty path keeps the loop polling; only a non-empty one ends it early.
            if(!TextUtils.isEmpty(filePath))
                break;
        }

        return filePath;
    }

    @Override
    protected void onPostExecute(String path) {
        activity.dismissLoading();

        // A null path means no path was ever obtained, so the screen closes without sharing.
        if(path == null) {
            activity.showToast("发送失败，请稍后重试");
            activity.finish();
        } else {
            Activity2 activity2 = activity.draft.getPost();
            String target = "";

            // shareTarget is the id of the tapped popup button. The last argument of shareFeed is
            // true for the timeline button and false for the chat button, while QQ and QZone use
            // their own methods. QZone logs no separate event.
            switch (shareTarget) {
                case R.id.luminous_popup_wechat:
                    ShareHelper.getInstance(activity)
                            .shareFeed(activity, path, activity2, false);
                    AnalyticsUtils.logEvent(activity, "share_wx1");
                    target = "wx";
                    break;
                case R.id.luminous_popup_timeline:
                    ShareHelper.getInstance(activity)
                            .shareFeed(activity, path, activity2, true);
                    AnalyticsUtils.logEvent(activity, "share_circle1");
                    target = "circle";
                    break;
                case R.id.luminous_popup_qq:
                    ShareHelper.getInstance(activity)
                            .shareToQQ(activity, path, activity2);
                    AnalyticsUtils.logEvent(activity, "share_qq1");
                    target = "qq";
                    break;
                case R.id.luminous_popup_qzone:
                    ShareHelper.getInstance(activity)
                            .shareToQZone(activity, path, activity2);
                    target = "qzone";
                    break;
            }
            // This action is logged for every non-null path; if shareTarget matched no case,
            // target stays "".
            Map<String, Object> actionParams = new HashMap<>();
            actionParams.put("actId", activity2.getId());
            actionParams.put("target", target);
            AnalyticsUtils.logActionWithParams("share_after_add", actionParams);
        }
    }
}
