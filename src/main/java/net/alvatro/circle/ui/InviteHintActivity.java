/*
 * Screen shown before the contact-invite flow that lets the user either open the invite screen or
 * skip. Skipping clears the new-user flag and restarts the app through the splash launch intent.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.AnalyticsUtils;

public class InviteHintActivity extends android.support.v7.app.AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invite_hint);
    List<Student> classes = AppSession.getInstance().getUserStore().getChildren();
    StringBuilder stringBuilder = new StringBuilder();
    for (Student clz : classes) {
      String className = clz.getName();
      stringBuilder.append(className);
    }
  }

  /**
   * Opens InviteContactsActivity with the "action_login" action, then finishes so Back does not
   * return to this hint.
   */
  public void onInvite(View view) {
    Intent intent = new Intent(this, InviteContactsActivity.class);
    intent.setAction("action_login");
    startActivity(intent);
    finish();
  }

  public void onSkip(View view) {
    // commit writes synchronously, so is_new is stored as false before the splash intent is
    // started.
    SharedPreferences sp = getSharedPreferences("is_new_user", Context.MODE_PRIVATE);
    sp.edit().putBoolean("is_new", false).commit();
    startActivity(SplashActivity.getLaunchIntent(this));
    finish();
    AnalyticsUtils.logEvent(this, "skip_invite");
  }
}
