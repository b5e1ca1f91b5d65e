/*
 * Runnable that applies the directional switch, then hands the loop back to view.nextTask after
 * displayDuration minus twice transitionDuration.
 */
package net.alvatro.circle.kenburnsview;

class DirectionalSwitchTask implements Runnable {

    final KenBurnsView view;

    DirectionalSwitchTask(KenBurnsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.advanceDirectional();
        view.handler.postDelayed(view.nextTask, view.displayDuration - view.transitionDuration * 2);
    }
}
