/*
 * Turns a failure into feedback for the user in an activity. API errors show their message or
 * redirect to login, and any other exception shows a generic network toast. Both methods return
 * true once the error is handled, and false only for a null exception.
 */
package net.alvatro.circle.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.ui.LoginActivity;

public class ErrorHandler {

  public static boolean handleError(Activity activity, Exception e) {
    boolean result = false;
    if (e != null) {
      if (e instanceof ApiException) {
        result = handleApiError(activity, (ApiException) e);
      } else {
        Toast.makeText(activity, "亲，网络不给力啊！", Toast.LENGTH_SHORT).show();
        result = true;
      }
    }
    return result;
  }

  public static boolean handleApiError(Activity activity, ApiException e) {
    boolean result = false;
    String message = null;
    if (e == null) {
      result = false;
    } else {
      // Code 3031 opens LoginActivity and finishes the current screen, unless that screen is
      // LoginActivity itself; in that case it falls through to the toast. An empty message falls
      // back to the generic network text.
      if (e.getCode() == 3031 && !LoginActivity.class.equals(activity.getClass())) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
        result = true;
      } else {
        message = e.getMessage();
        if (TextUtils.isEmpty(message)) {
          message = "亲，网络不给力啊！";
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        result = true;
      }
    }
    return result;
  }

}
