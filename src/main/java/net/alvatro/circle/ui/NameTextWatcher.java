package net.alvatro.circle.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 名字输入框的监听：有输入时才允许提交。
 */
class NameTextWatcher implements TextWatcher {
    final UserNameActivity activity;

    NameTextWatcher(UserNameActivity activity) {
        this.activity = activity;
    }

    /**
     * This runs after every change, including setText from code, so the button follows text set by
     * the program too.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only while the name is not blank.
        activity.submitButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }

    /**
     * TextWatcher requires this callback. There is nothing to do here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
