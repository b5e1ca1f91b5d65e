/*
 * Creates and immediately shows a progress dialog that neither the back key nor an outside touch
 * can cancel. Callers must keep the returned instance in order to dismiss it.
 */
package net.alvatro.circle.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog{

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog createLoadingDialog(Context context) {
        // Uses a fixed default message.
        return createMessageDialog(context, "请稍后....");
    }

    public static LoadingDialog createMessageDialog(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
}
