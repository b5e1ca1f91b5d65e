/*
 * Done button of TextEditActivity: it returns the typed text under the "text" extra with RESULT_OK
 * and closes the screen.
 */
package net.alvatro.circle.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final TextEditActivity activity;

    ConfirmClickListener(TextEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Editable editable = activity.input.getText();
        // Empty input leaves the screen open and sets no result.
        if (!TextUtils.isEmpty(editable)) {
            Intent data = new Intent();
            data.putExtra("text", editable.toString());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
