/*
 * Runnable that advances the slideshow one slot forward and reposts view.nextTask after
 * displayDuration minus twice transitionDuration.
 */
package net.alvatro.circle.kenburnsview;

class SequentialSwitchTask implements Runnable {

    final KenBurnsView view;

    SequentialSwitchTask(KenBurnsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.advanceSequential();
        view.handler.postDelayed(view.nextTask, view.displayDuration - view.transitionDuration * 2);
    }
}
