/*
 * Shows the same add-entry bottom sheet as AddAchievementDialog, but for a particular Teacher, and
 * opens NewClassRecordActivity instead. showFor() records the teacher, sets a title with their
 * name and shows the sheet. Every launch serializes that teacher into the "class" extra, so
 * showFor() must run before any option can be tapped. Each tap launches, logs two analytics events
 * and dismisses, while close only dismisses.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.ui.NewClassRecordActivity;
import net.alvatro.circle.util.AnalyticsUtils;

/**
 * 班级发布新活动的 action sheet
 */

public class AddClassActionDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Set only by showFor() and read by launchEditor(). Each showFor() call replaces it, so taps
     * always refer to the teacher of the latest showing.
     */
    private Teacher target;

    TextView titleText;

    public AddClassActionDialog(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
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
     * The action is "action_record", "action_pick_image" or "action_pick_from_camera" for media
     * buttons, and null for tags, whose label text goes in "hint" instead.
     */
    private void launchEditor(String action, String hint) {
        Intent it = new Intent(getContext(), NewClassRecordActivity.class);
        it.setAction(action);
        it.putExtra("hint", hint);
        // Passes the teacher as a JSON string, which requires target to have been set by showFor()
        // beforehand.
        it.putExtra("class", target.toJSONString());
        getContext().startActivity(it);
    }

    /**
     * The title is built as "添加" + name + "的...". target is assigned before super.show() so a tap
     * can never see the previous teacher.
     */
    public void showFor(Teacher teacher) {
        titleText.setText("添加" + teacher.getName() + "的...");
        target = teacher;
        super.show();
        AnalyticsUtils.logAction("new_act_panel");
    }

    @Override
    public void onClick(View v) {
        // iv_close has no case, so it reaches only the dismiss below.
        switch (v.getId()) {
            case R.id.iv_record:
                launchEditor("action_record", "");
                AnalyticsUtils.logEvent(getContext(), "c1_record");
                // 添加语音记录
                HashMap<String, Object> params1 = new HashMap<>();
                params1.put("step", 1);
                params1.put("action", "record");
                AnalyticsUtils.logActionWithParams("new_act", params1);
                break;
            case R.id.iv_album:
                launchEditor("action_pick_image", "");
                AnalyticsUtils.logEvent(getContext(), "c1_gallery");
                // 添加照片
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("step", 1);
                params2.put("action", "gallery");
                AnalyticsUtils.logActionWithParams("new_act", params2);
                break;
            case R.id.iv_photo:
                launchEditor("action_pick_from_camera", "");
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
                // The tapped label's own text becomes both the editor hint and the logged tag
                // value.
                String hint = ((TextView)v).getText().toString();
                launchEditor(null, hint);
                // Logs under the event name "c1_record" with a "tag" parameter, which is the same
                // event name the voice-record button logs without a parameter.
                AnalyticsUtils.logEventWithParam(getContext(), "c1_record", "tag", hint);
                // 添加标签
                HashMap<String, Object> params3 = new HashMap<>();
                params3.put("step", 1);
                params3.put("action", "tag");
                AnalyticsUtils.logActionWithParams("new_act", params3);
                break;
        }
        // Dismisses after every tap, whether or not an editor was launched.
        this.dismiss();
    }
}
