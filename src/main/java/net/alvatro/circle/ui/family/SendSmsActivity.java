/*
 * Shown when an invited number has no account: it reads "mobile" and "parentRoleName", shows a
 * hint naming the role, and leaves sending to SendSmsClickListener.
 */
package net.alvatro.circle.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.ui.BaseActivity;

public class SendSmsActivity extends BaseActivity {
    String mobile;
    private String parentRoleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_sms);
        // The invite title is set only for the "invite.parent.sms" action, so the explicit launch
        // from InviteFamilyActivity keeps the default title.
        if ("invite.parent.sms".equals(getIntent().getAction())) {
            setTitle(R.string.invite_family);
        }
        setBackButtonVisible(true);
        Intent data = getIntent();
        mobile = data.getStringExtra("mobile");
        parentRoleName = data.getStringExtra("parentRoleName");
        ((TextView)findViewById(R.id.addition_content)).setText(getString(R.string.invite_message_hint, parentRoleName));
        findViewById(R.id.button_send_sms).setOnClickListener(new SendSmsClickListener(this));
    }
}
