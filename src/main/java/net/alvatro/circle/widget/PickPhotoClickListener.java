/*
 * Starts the memory photo picker with the "action_pick_image" action and then calls the card's
 * openPicker, so one click does both.
 */
package net.alvatro.circle.widget;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import net.alvatro.circle.pick.MemoryPhotoPickActivity;

class PickPhotoClickListener implements OnClickListener {
    final RecentPhotosCard card;

    PickPhotoClickListener(RecentPhotosCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.card.getContext(), MemoryPhotoPickActivity.class);
        intent.setAction("action_pick_image");
        this.card.getContext().startActivity(intent);
        this.card.openPicker();
    }
}
