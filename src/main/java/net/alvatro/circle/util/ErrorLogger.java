/*
 * A static hook that takes a Throwable; its body performs no action.
 */
package net.alvatro.circle.util;

public class ErrorLogger {
  public static void logError(Throwable t) {
  }
}
