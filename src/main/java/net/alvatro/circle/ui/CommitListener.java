/*
 * Notified after a quick record is published, with that record's photo count.
 */
package net.alvatro.circle.ui;

public interface CommitListener {
    void onCommitted(int count);
}
