/*
 * Finishes a share request started from PreviewActivity. It always hides the progress indicator
 * first. On success it shares the returned shareUrl for the record, plays a notice sound and
 * closes the activity; on failure it reports the error and leaves the activity open.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.Callback;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.share.ShareHelper;
import net.alvatro.circle.media.SoundPlayer;
import net.alvatro.circle.util.ErrorHandler;

// 分享回调
class ShareCallback implements Callback<JsonEntity>
{
	final PreviewActivity activity;
	final Activity2 achievement;

	ShareCallback(PreviewActivity previewActivity, Activity2 achievement)
	{
		this.activity = previewActivity;
		this.achievement = achievement;
	}

	public void onResult(ApiException exception, JsonEntity result)
	{
		this.activity.hideProgress();
		if (exception == null){
			ShareHelper.getInstance(this.activity).shareFeed(this.activity, result.getString("shareUrl"), this.achievement, true);
			SoundPlayer.play("notice.mp3");
			this.activity.finish();
		}else{
			ErrorHandler.handleApiError(this.activity, exception);
		}
	}
}
