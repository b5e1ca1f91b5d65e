/*
 * Bottom dialog offering four share targets. A tap posts to the activity's share endpoint and
 * dismisses the dialog at once; the result callback does the actual sharing, using the tapped
 * button's id.
 */
package net.alvatro.circle.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Activity2;

/**
 * 点击分享按钮弹出的分享方式选择Popup卡片
 */
public class SharePopup extends BaseBottomDialog implements View.OnClickListener {

    Activity activity;
    protected Activity2 achievement;

    public SharePopup(Activity context) {
        this(context, R.layout.dialog_share);
    }

    /**
     * Subclasses may pass another layout, but all four share ids must exist in it for these
     * lookups.
     */
    protected SharePopup(Activity context, int layout) {
        super(context);
        activity = context;
        View view = LayoutInflater.from(context).inflate(layout, null);

        view.findViewById(R.id.share_to_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_to_pyq).setOnClickListener(this);
        view.findViewById(R.id.share_to_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_to_qq).setOnClickListener(this);

        setContentView(view);
    }

    public void setAchievement(Activity2 achievement) {
        this.achievement = achievement;
    }

    @Override
    public void onClick(View v) {
        // setAchievement must be called before any tap; for example, id 42 posts to
        // activities/42/share.
        int id = v.getId();
        new ApiRequest(String.format("activities/%d/share", achievement.getId())).post(
                new ShareCallback(this, id));
        dismiss();
    }

}
