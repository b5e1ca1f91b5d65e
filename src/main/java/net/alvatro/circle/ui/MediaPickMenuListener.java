/*
 * Whichever button is pressed, the share dialog is dismissed afterwards, including for ids that
 * neither case handles.
 */
package net.alvatro.circle.ui;

import android.content.Intent;

import net.alvatro.circle.R;
import net.alvatro.circle.pick.MediaPickActivity;
import net.alvatro.circle.widget.ButtonClickListener;

/**
 * Own-record actions of the record menu: bt_share adds pictures and bt_delete deletes.
 */
class MediaPickMenuListener implements ButtonClickListener {
    final RecordDetailActivity activity;

    MediaPickMenuListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int itemId) {
        switch (itemId) {
            case R.id.bt_share:
                Intent pictureIntent = new Intent(activity, MediaPickActivity.class);
                pictureIntent.setAction("action_picture_only");
                // Request code 1 marks this picture pick when the result comes back to the
                // activity.
                activity.startActivityForResult(pictureIntent, 1);
                break;
            case R.id.bt_delete:
                // Nothing is deleted here: confirmDelete receives the current record and asks
                // first.
                activity.confirmDelete(activity.record); // delete
                break;
        }
        // This runs after the switch for every id.
        activity.shareDialog.dismiss();
    }
}
