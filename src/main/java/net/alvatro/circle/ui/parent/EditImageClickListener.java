/*
 * Opens the crop screen on the gallery editor's current image and asks it to write the cropped
 * result to a new file in the app's external files directory. When that directory is missing, it
 * shows a toast instead.
 */
package net.alvatro.circle.ui.parent;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;

import net.alvatro.circle.R;

class EditImageClickListener implements View.OnClickListener {
    final NewAchievementActivity activity;

    EditImageClickListener(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CropImageActivity.class);
        intent.setData(this.activity.galleryEditor.getCurrentImageUrl());
        // getExternalFilesDir returns null when shared storage is unavailable, so the crop screen
        // is launched only when a directory exists.
        File outputDir = this.activity.getExternalFilesDir(null);
        if (outputDir == null) {
            this.activity.showToast(R.string.text_no_sdard);
        } else {
            File output = new File(outputDir, System.currentTimeMillis() + ".jpg");
            intent.putExtra("output", Uri.fromFile(output));
            this.activity.startActivityForResult(intent, 0x22d);
        }
    }
}
