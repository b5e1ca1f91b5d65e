/*
 * Phone-number login screen that prefills the field from the device's line number. It checks the
 * typed number and posts a requestSmsCode call, handing the reply to LoginResponseHandler. The
 * send button starts disabled and hidden, and PhoneTextWatcher and LoginClickListener are attached
 * to it. onDestroy clears the session's UI reference.
 */
package net.alvatro.circle.ui;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.ViewUtils;

public class LoginActivity extends BaseActivity {

  TextView sendCodeButton;
  private EditText phoneInput;

  /**
   * Keeps only the last 11 characters of a longer number, so a country-code prefix plus 11 digits
   * becomes the 11 digits. Null or shorter values pass through unchanged.
   */
  private String getLocalPhoneNumber() {
    TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
    String phone = telephonyManager.getLine1Number();
    if (phone != null && phone.length() > 11) {
      phone = phone.substring(phone.length() - 11);
    }
    return phone;
  }

  void requestSmsCode() {
    String phone = phoneInput.getText().toString();
    // On an invalid number no request is sent, focus returns to the field and the button is
    // re-enabled so the user can retry.
    if (!PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
      Toast.makeText(this, R.string.err_invalid_phone_number, Toast.LENGTH_SHORT).show();
      phoneInput.requestFocus();
      sendCodeButton.setEnabled(true);
      return;
    }
    this.showLoading();
    new ApiRequest("requestSmsCode").addParam("mobile", phone).post(new LoginResponseHandler(this, phone));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_login);
    sendCodeButton = (TextView) findViewById(R.id.action_send_sms_code);
    sendCodeButton.setEnabled(false);

    phoneInput = (EditText) findViewById(R.id.phoneNumber);
    PhoneTextWatcher phoneWatcher = new PhoneTextWatcher(this);

    phoneInput.addTextChangedListener(phoneWatcher);
    phoneInput.setText(getLocalPhoneNumber());
    ViewUtils.hideViews(sendCodeButton);

    sendCodeButton.setOnClickListener(new LoginClickListener(this));

    setTitle(R.string.btn_login_mobile);
    AnalyticsUtils.logEvent(this, "login_mobile");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppSession.getInstance().setUi(null);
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
