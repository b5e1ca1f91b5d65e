/*
 * Fills the dialog's photo list and builds its cards. With refresh set, it loads all groups and
 * moves the favorite photo forward; otherwise it uses the groups already loaded.
 */
package net.alvatro.circle.ui;

class PhotoCardLoader implements Runnable {
    final PhotoCardDialog dialog;
    final boolean refresh;

    PhotoCardLoader(PhotoCardDialog dialog, boolean refresh) {
        this.dialog = dialog;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if(refresh) {
            dialog.photos = dialog.photoManager.getGroups();
            dialog.prioritizeFavoritePhoto();
        } else {
            dialog.photos = dialog.photoManager.getLoadedGroups();
        }
        // On both paths this runs only after photos has been assigned.
        dialog.setupCards();
    }
}
