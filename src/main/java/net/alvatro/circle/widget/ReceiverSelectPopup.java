/*
 * Positioned card that lists the session user and then the students as radio buttons, each using
 * the user's id as its view id, with the first one preselected. Pressing like or reject closes the
 * card and reports the checked user through onAccept or onReject.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择回复接收方的弹出式列表卡片
 */
public class ReceiverSelectPopup extends PositionedDialog implements View.OnClickListener {

    private final RadioGroup radioGroup;
    private final List<User> receivers = new ArrayList<>();
    private final List<JsonEntity> candidates;
    private ReceiverSelectListener listener;

    public ReceiverSelectPopup(Context context) {
        super(context);

        AppSession session = AppSession.getInstance();
        // The session user goes first, so it is the default choice checked below.
        receivers.add(session.getUserStore());
        receivers.addAll(session.getStudents());

        View view = LayoutInflater.from(context).inflate(R.layout.recipient_selector, null);
        radioGroup = (RadioGroup) view.findViewById(R.id.receiver_list);

        for (User user : receivers) {
            RadioButton radio = (RadioButton) LayoutInflater.from(getContext()).inflate(
                    R.layout.receiver_select_button, null);
            radio.setText(user.getName());
            // Radio ids are the user ids, so onClick can map the checked id back to a user; two
            // users with the same id would collide.
            radio.setId(user.getId());
            radioGroup.addView(radio);
        }

        // receivers always holds at least the session user entry, so index 0 exists.
        radioGroup.check(receivers.get(0).getId());
        candidates = AppSession.getInstance().getLikeTypes();

        view.findViewById(R.id.feedback_reject).setOnClickListener(this);
        view.findViewById(R.id.feedback_like).setOnClickListener(this);

        setContentView(view);
    }

    public void showAt(int y) {
        // Passes 5dp, y plus 20dp, and 340dp as the first three arguments. For example, y = 100px
        // at density 2 gives 140px.
        showAt(
                DimenUtils.dpToPx(getContext(), 5),
                DimenUtils.dpToPx(getContext(), 20) + y,
                DimenUtils.dpToPx(getContext(), 340),
                0);
        AnalyticsUtils.logEvent(getContext(), "comment");
    }

    public void setListener(ReceiverSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The card closes first, even when there is no listener or no matching user.
        dismiss();

        if (listener != null) {
            int id = radioGroup.getCheckedRadioButtonId();
            User receiver = null;

            for (User user : receivers){
                if (user.getId() == id) {
                    receiver = user;
                    break;
                }
            }

            // If the checked id matches no user, nothing is reported.
            if (receiver != null) {
                switch (v.getId()) {
                    case R.id.feedback_like:
                        listener.onAccept(receiver);
                        return;
                    case R.id.feedback_reject:
                        listener.onReject(receiver);
                        return;
                }
            }
        }
    }

}
