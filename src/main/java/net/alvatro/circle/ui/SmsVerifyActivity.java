/*
 * SMS code entry for the mobile number passed in the launch intent. onCreate shows the number in
 * 3-4-4 groups, starts a 60-second SmsCountDownTimer with the resend prompt grey and unclickable,
 * and keeps submit disabled while SmsTextWatcher watches the code field. submitCode posts the
 * mobile and code to "loginSms" and hands the reply to SmsVerifyCallback. showCountdownText and
 * setupResendLink are non-private and change only the resend text.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.ViewUtils;

public class SmsVerifyActivity extends BaseActivity implements View.OnClickListener {

    private CountDownTimer countDownTimer;

    TextView resendText;
    Button submitButton;

    private EditText codeInput;
    private String mobile;

    /**
     * 停止倒计时，并以不可点击的灰色文字显示提示。
     * @param text 提示文本
     */
    void showCountdownText(String text) {
        // Cancels countDownTimer, so startCountdown must already have created it; before that the
        // field is null.
        countDownTimer.cancel();
        resendText.setTextColor(getResources().getColor(R.color.gray));
        resendText.setText(text);
        resendText.setClickable(false);
    }

    /**
     * Groups only 11-character strings, e.g. "13812345678" becomes "138 1234 5678". Null or any
     * other length is returned unchanged.
     */
    private static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return String.format("%s %s %s",
                                phone.substring(0, 3),
                                phone.substring(3, 7),
                                phone.substring(7, 11));
    }

    /**
     * 发送短信之后，发送重新倒计时；
     */
    private void startCountdown() {
        // 重发下行短信钮的倒计时以及文字
        countDownTimer = new SmsCountDownTimer(this, 60000, 200);
        // Runs 60000 ms in total, ticking every 200 ms.
        countDownTimer.start();

        // Resets the resend text to the weak-colour, unclickable prompt while the countdown runs.
        initResendState();
    }

    /**
     * 设置重发链接为可点击的状态。
     */
    final void setupResendLink() {
        resendText.setTextColor(getResources().getColor(R.color.color_red));
        DimenUtils.setUnderlinedText(resendText, getString(R.string.resend_sms));
        // A tap on this link reaches onClick's resend_text case, which calls dismissScreen.
        resendText.setOnClickListener(this);
    }

    /**
     * 短信重发提醒那里恢复初始位置
     */
    private void initResendState() {
        resendText.setText(R.string.resend_prompt);
        resendText.setTextColor(getResources().getColor(R.color.text_weak));
        resendText.setClickable(false);
    }

    /**
     * 关闭短信校验页面，结束当前的Activity。
     */
    private void dismissScreen() {
        DimenUtils.hideKeyboard(this, codeInput);
        finish();
    }

    /**
     * 提交短信校验码。
     */
    private void submitCode() {
        DimenUtils.hideKeyboard(this, codeInput);

        String validateCode = codeInput.getText().toString();

        // An empty code only shows a toast; no request is sent and the button keeps its state.
        if (TextUtils.isEmpty(validateCode)) {
            Toast.makeText(SmsVerifyActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();

        } else {
            AnalyticsUtils.logEvent(SmsVerifyActivity.this, "login_mobile_verify");
            // 显示正在登陆的对话框。
            showLoading();
            // Disabled while the login request is in flight; nothing in this class enables it
            // again.
            submitButton.setEnabled(false);
            new ApiRequest("loginSms")
                    .addParam("mobile", mobile)
                    .addParam("code", validateCode)
                    .post(new SmsVerifyCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.resend_text: dismissScreen();
                break;

            case R.id.login_submit: submitCode();
                break;

            default: break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setup the view, and start resend countdown.
        setTitle(R.string.verify_code);

        resendText = (TextView) findViewById(R.id.resend_text);
        codeInput = (EditText) findViewById(R.id.validate_code);
        submitButton = (Button) findViewById(R.id.login_submit);

        // The button is hidden yet still gets the listener and the disabled state below.
        ViewUtils.hideViews(submitButton);
        submitButton.setOnClickListener(this);

        // Load passed in phone number
        Intent launch = getIntent();
        mobile = launch.getStringExtra("mobile");
        // set the phone to display label
        TextView phoneText = (TextView) findViewById(R.id.phone_number);
        String label = formatPhone(mobile);
        phoneText.setText(label);

        startCountdown();

        // Starts disabled; SmsTextWatcher is attached to the code field right after.
        submitButton.setEnabled(false);
        // 如果有输入，就让提交时点钮可点击，否则禁用提交钮。
        SmsTextWatcher textWatcher = new SmsTextWatcher(this);
        codeInput.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
