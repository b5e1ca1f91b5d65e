/*
 * Shown after an invitation reaches an existing user. It fills the waiting-for-confirmation text
 * with the role name passed as "parentRoleName", and its confirm button leaves the screen the same
 * way the back key does.
 */
package net.alvatro.circle.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.ui.BaseActivity;

public class InviteCongratsActivity extends BaseActivity {

    private String parentRoleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_congrats);
        setTitle(R.string.invite_family);
        setBackButtonVisible(true);
        Intent data = getIntent();
        parentRoleName = data.getStringExtra("parentRoleName");
        ((TextView)findViewById(R.id.addition_content)).setText(getString(R.string.invite_waiting_confirm, parentRoleName));
        findViewById(R.id.button_confirm).setOnClickListener(new BackClickListener(this));
    }
}
