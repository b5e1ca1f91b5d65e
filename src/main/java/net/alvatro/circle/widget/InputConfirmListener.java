/*
 * Confirms a custom option typed in the input dialog, passes it to the option popup's listener,
 * then closes the dialog.
 */
package net.alvatro.circle.widget;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * 自定义输入内容的监听器
 */
class InputConfirmListener implements View.OnClickListener {

    final OptionPopup outer;
    final EditText input;
    final Dialog dialog;

    InputConfirmListener(OptionPopup optionPopup, EditText input, Dialog dialog) {
        this.outer = optionPopup;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String trimedString = input.getText().toString().trim();
        // Blank or spaces-only input is dropped, yet the untrimmed text is what gets passed on.
        // The dialog closes either way.
        if (outer.listener != null && !TextUtils.isEmpty(trimedString)) {
            outer.listener.onTextChosen(input.getText().toString());
        }
        dialog.dismiss();
    }

}
