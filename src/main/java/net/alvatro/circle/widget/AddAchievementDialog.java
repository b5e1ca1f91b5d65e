/*
 * Shows a bottom sheet of ways to add a new entry: pick from the album, take a photo, record
 * voice, or choose one of six tag labels. Each choice opens NewAchievementActivity, logs two
 * analytics events and then dismisses the sheet. The media choices pass an intent action, and a
 * tag choice passes its label text as the "hint" extra instead. The close button only dismisses.
 * show() refreshes the title from MediaUtils.joinNames() before displaying and logs that the panel
 * opened.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import net.alvatro.circle.R;
import net.alvatro.circle.ui.parent.NewAchievementActivity;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.MediaUtils;

/**
 * 选择新评价的 action sheet
 */
public class AddAchievementDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Kept as a field so show() can rewrite the title each time the sheet appears, not just once
     * at construction.
     */
    TextView titleText;

    public AddAchievementDialog(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and then installed with setContentView, so the findViewById
        // calls below resolve against this layout. The layout dialog_new_class_act is the same one
        // AddClassActionDialog uses.
        View layout = inflater.inflate(R.layout.dialog_new_class_act, null);
        setContentView(layout);

        titleText = (TextView) layout.findViewById(R.id.tv_title);

        findViewById(R.id.iv_album).setOnClickListener(this);
        findViewById(R.id.iv_photo).setOnClickListener(this);
        findViewById(R.id.iv_record).setOnClickListener(this);
        findViewById(R.id.tv_none).setOnClickListener(this);
        findViewById(R.id.tv_love).setOnClickListener(this);
        findViewById(R.id.tv_eat).setOnClickListener(this);
        findViewById(R.id.tv_sport).setOnClickListener(this);
        findViewById(R.id.tv_reading).setOnClickListener(this);
        findViewById(R.id.tv_interact).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * The action selects the editor's starting mode: "action_record", "action_pick_image" or
     * "action_pick_from_camera" for media buttons, and null for tag taps. Media buttons pass an
     * empty hint, while tag taps pass the label text.
     */
    private void launchEditor(String action, String hint) {
        Intent it = new Intent(getContext(), NewAchievementActivity.class);
        it.setAction(action);
        it.putExtra("hint", hint);
        getContext().startActivity(it);
    }

    @Override
    public void onClick(View v) {
        // iv_close has no case, so a close tap skips launching and logging and reaches only the
        // dismiss at the end.
        switch (v.getId()) {
            case R.id.iv_record:
                this.launchEditor("action_record", "");
                AnalyticsUtils.logEvent(getContext(), "c1_record");
                // 添加语音记录
                HashMap<String, Object> params1 = new HashMap<>();
                params1.put("step", 1);
                params1.put("action", "record");
                AnalyticsUtils.logActionWithParams("new_act", params1);
                break;
            case R.id.iv_album:
                this.launchEditor("action_pick_image", "");
                AnalyticsUtils.logEvent(getContext(), "c1_gallery");
                // 添加照片
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("step", 1);
                params2.put("action", "gallery");
                AnalyticsUtils.logActionWithParams("new_act", params2);
                break;
            case R.id.iv_photo:
                this.launchEditor("action_pick_from_camera", "");
                AnalyticsUtils.logEvent(getContext(), "c1_camera");
                // 添加拍照
                HashMap<String, Object> params21 = new HashMap<>();
                params21.put("step", 1);
                params21.put("action", "camera");
                AnalyticsUtils.logActionWithParams("new_act", params21);
                break;
            case R.id.tv_none:
            case R.id.tv_love:
            case R.id.tv_eat:
            case R.id.tv_sport:
            case R.id.tv_reading:
            case R.id.tv_interact:
                // All six tag views share this branch, so whatever text the tapped label displays
                // is passed verbatim as the hint and logged as the "tag" parameter. Any new tag
                // TextView needs only a listener and a case label.
                String hint = ((TextView)v).getText().toString();
                this.launchEditor(null, hint);
                AnalyticsUtils.logEventWithParam(getContext(), "c1_tag", "tag", hint);
                // 添加标签
                HashMap<String, Object> params3 = new HashMap<>();
                params3.put("step", 1);
                params3.put("action", "tag");
                AnalyticsUtils.logActionWithParams("new_act", params3);
                break;
        }
        // Runs after every tap, including close, so the sheet never stays open once an option has
        // been handled.
        this.dismiss();
    }

    @Override
    public void show() {
        // Set before super.show() so the first frame already shows the joined names inside the
        // label_share_title format string.
        titleText.setText(getContext().getString(R.string.label_share_title, MediaUtils.joinNames()));
        super.show();
        AnalyticsUtils.logAction("new_act_panel");
    }
}
