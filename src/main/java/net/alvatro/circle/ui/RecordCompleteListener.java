/*
 * Notified with no arguments after a quick record dialog has committed and closed.
 */
package net.alvatro.circle.ui;

public interface RecordCompleteListener {
    void onComplete();
}
