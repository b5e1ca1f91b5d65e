package net.alvatro.circle.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Follows the comment input: the send button shows only while there is text to send, the
 * microphone only while the input is empty.
 */
class CommentTextWatcher implements TextWatcher {
    final View sendView;
    final View microView;

    /**
     * Each constructor sets exactly one of the two views and leaves the other null, so
     * afterTextChanged touches only the view that its screen has.
     */
    CommentTextWatcher(RecordDetailActivity activity) {
        this.sendView = activity.sendButton;
        this.microView = null;
    }

    CommentTextWatcher(CommentActivity activity) {
        this.sendView = null;
        this.microView = activity.hintView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is only whitespace counts as empty, so a few spaces never bring up the send
        // button.
        boolean empty = s.toString().trim().length() == 0;
        if (sendView != null) {
            sendView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (microView != null) {
            microView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
