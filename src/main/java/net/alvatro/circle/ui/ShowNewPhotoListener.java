/*
 * Writes the switch state to the show_new_photo boolean preference each time it is toggled, on and
 * off alike, with no server call involved.
 */
package net.alvatro.circle.ui;

import android.widget.CompoundButton;

import net.alvatro.circle.model.Prefs;

class ShowNewPhotoListener implements CompoundButton.OnCheckedChangeListener {
    final MyProfileActivity activity;

    ShowNewPhotoListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        Prefs.putBoolean("show_new_photo", checked);
    }
}
