/*
 * Login choice screen: one button starts WeChat login, the other opens phone-number login.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.share.ShareHelper;

/**
 * 选择登录方式：微信登录或手机号登录。
 */
public class ChooseLoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view id; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_wx_login:
                // The reply comes back through wxapi.WXEntryActivity.
                ShareHelper.getInstance(this).loginWithWeChat();
                break;
            case R.id.btn_mobile_login:
                // The mobile login screen opens on top of this one, which stays open.
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_login);

        findViewById(R.id.btn_wx_login).setOnClickListener(this);
        findViewById(R.id.btn_mobile_login).setOnClickListener(this);
    }
}
