/*
 * Drives the slide pages from audio events. Recording start shows the current page and seeks the
 * audio to it, progress past currentPosition advances to nextIndex, and stop resets the page
 * indicator to the first item.
 */
package net.alvatro.circle.widget;

class SlidePlayerListener implements AudioRecordListener {

    final MediaSlideView slideView;

    SlidePlayerListener(MediaSlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onProgressChanged(int pos) {
        // A currentPosition of 0 turns off advancing. For example, with currentPosition 5000,
        // progress 5001 shows nextIndex while 5000 does not.
        if(slideView.currentPosition != 0) {
            if(pos > slideView.currentPosition) {
                slideView.showPage(slideView.nextIndex);
            }
        }
    }

    @Override
    public void onRecordStart() {
        int pos = slideView.pager.getCurrentItem();
        slideView.showPage(pos);
        if(pos != 0 && slideView.selectedIndexes != null) {
            slideView.audioBinder.seekTo(slideView.selectedIndexes[pos]);
        }
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordFinish() {

    }

    @Override
    public void onStop() {
        slideView.pageIndicator.setCurrentItem(0);
    }
}
