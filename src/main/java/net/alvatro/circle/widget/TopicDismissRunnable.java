/*
 * Run after a topic tap is handled, it closes the topic popup and unchecks the tapped list row.
 */
package net.alvatro.circle.widget;

class TopicDismissRunnable implements Runnable {

    final TopicItemClickListener outer;
    final int position;

    TopicDismissRunnable(TopicItemClickListener topicItemClickListener, int i) {
        this.outer = topicItemClickListener;
        this.position = i;
    }

    @Override
    public void run() {
        outer.outer.dismiss();
        outer.outer.list.setItemChecked(position, false);
    }

}
