package net.alvatro.circle.widget;

import android.content.Context;
import android.view.View;

/**
 * 标题、说明和确定/取消两个按钮的Dialog；按钮文字可以改，默认是“确定”和“取消”
 */
public class CommonDialog extends ConfirmDialog {

    public CommonDialog(Context context) {
        super(context);
        // Until a listener is set, both buttons only close the dialog, as in ConfirmDialog.
        positiveAction("确定");
        // Both texts can be replaced later through setConfirmText and setCancelText.
        negativeAction("取消");
    }

    public void setTitleText(CharSequence title) {
        title(title);
    }

    public void setMessage(CharSequence message) {
        message(message);
    }

    public void setConfirmText(String text) {
        positiveAction(text);
    }

    public void setCancelText(String text) {
        negativeAction(text);
    }

    /**
     * The listener replaces the default one and has to dismiss the dialog itself.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        positiveActionClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        negativeActionClickListener(listener);
    }
}
