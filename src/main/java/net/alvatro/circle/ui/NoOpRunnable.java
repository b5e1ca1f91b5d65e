/*
 * A Runnable whose run does nothing; MessageListFragment posts one to its refresh layout after the
 * first load.
 */
package net.alvatro.circle.ui;

class NoOpRunnable implements Runnable {
    final MessageListFragment fragment;

    NoOpRunnable(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // do nothing
    }
}
