/*
 * A static helper that accepts TextViews as varargs; its body performs no action.
 */
package net.alvatro.circle.util;

import android.widget.TextView;

public class ViewUtils {

  public static void hideViews(TextView... views) {
  }
}
