/*
 * Handles the server's reply to a share request. It reads the share URL and sends it, with the
 * achievement, to the platform matching the clicked button's id. It then logs a per-platform
 * event, followed by a share_from_timeline event carrying the activity id and channel.
 */
package net.alvatro.circle.widget;

import android.content.Context;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.share.ShareHelper;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.ErrorHandler;

import java.util.HashMap;

class ShareCallback implements ApiCallback {

    final SharePopup outer;
    /**
     * The id of the clicked share button, matched against the share view ids below.
     */
    final int platformId;

    ShareCallback(SharePopup sharePop, int id) {
        this.outer = sharePop;
        this.platformId = id;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity result) {
        // Without a link there is nothing to share, so a failed request only shows the error.
        if (ErrorHandler.handleApiError(outer.activity, error)) {
            return;
        }
        String shareUrl = result.getString("shareUrl");
        Context context = outer.getContext();
        ShareHelper shareHelper = ShareHelper.getInstance(context);

        // channel stays empty for an id that matches no case, and the timeline event is still
        // logged.
        String channel = "";

        switch (platformId) {

            case R.id.share_to_wechat:
                // The first two cases both go through shareFeed and differ only in the last flag:
                // false here, true below.
                shareHelper.shareFeed(outer.activity, shareUrl, outer.achievement, false);
                AnalyticsUtils.logEvent(context, "share_wx2");
                channel = "wx";
                break;

            case R.id.share_to_pyq:
                shareHelper.shareFeed(outer.activity, shareUrl, outer.achievement, true);
                AnalyticsUtils.logEvent(context, "share_circle2");
                channel = "circle";
                break;

            case R.id.share_to_qzone:
                // QZone is the only target without its own event before the shared event below.
                shareHelper.shareToQZone(outer.activity, shareUrl, outer.achievement);
                channel = "qzone";
                break;

            case R.id.share_to_qq:
                shareHelper.shareToQQ(outer.activity, shareUrl, outer.achievement);
                AnalyticsUtils.logEvent(context, "share_qq2");
                channel = "qq";
                break;

        }

        // 添加分享回溯事件
        HashMap<String, Object> data = new HashMap<>();
        data.put("actId", outer.achievement.getId());
        data.put("target", channel);

        AnalyticsUtils.logActionWithParams("share_from_timeline", data);
    }

}
