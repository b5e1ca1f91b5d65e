/*
 * Does for a tap on a grid item what PickPhotoClickListener does for a click: it starts the photo
 * picker with "action_pick_image" and calls openPicker. The tapped position is not used, so every
 * item opens the same picker.
 */
package net.alvatro.circle.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import net.alvatro.circle.pick.MemoryPhotoPickActivity;

class PickPhotoItemClickListener implements OnItemClickListener {
    final RecentPhotosCard card;

    PickPhotoItemClickListener(RecentPhotosCard card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.card.getContext(), MemoryPhotoPickActivity.class);
        intent.setAction("action_pick_image");
        this.card.getContext().startActivity(intent);
        this.card.openPicker();
    }
}
