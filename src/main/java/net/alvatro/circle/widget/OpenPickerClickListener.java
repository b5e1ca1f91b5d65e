/*
 * Launches CustomGalleryActivity for a result with the multiple-pick action. The indicator's
 * context must be an Activity, and the result returns to that activity with request code 200.
 */
package net.alvatro.circle.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.alvatro.circle.pick.CustomGalleryActivity;

class OpenPickerClickListener implements View.OnClickListener {

    final ImagePageIndicator indicator;

    OpenPickerClickListener(ImagePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        Activity context = (Activity) indicator.getContext();
        Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK");
        intent.setClass(context, CustomGalleryActivity.class);
        context.startActivityForResult(intent, 200);
    }
}
