/*
 * Bottom dialog listing text options. Tapping one reports its text to the listener, while the tag
 * entry opens a second full-screen dialog for typing a custom option. InputConfirmListener reads
 * the same listener field, so text chosen in either dialog reaches one callback.
 */
package net.alvatro.circle.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.alvatro.circle.R;

public class OptionPopup extends BaseBottomDialog implements View.OnClickListener {

    TextSelectListener listener;

    public OptionPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_option, null);
        setContentView(view);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.container);
        int count = container.getChildCount();

        // Only direct TextView children of the container get this popup as their click listener;
        // other or nested views stay inert.
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView) {
                child.setOnClickListener(this);
            }
        }
    }

    public void setListener(TextSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tag:
                final Dialog dialog = new Dialog(getContext(), R.style.DialogTransparentFullScreen);
                View inputView = getLayoutInflater().inflate(R.layout.dialog_custom_option, null, false);
                final EditText input = (EditText) inputView.findViewById(R.id.option_name);

                // The input layout's confirm button has the delete id. The confirm and cancel
                // listeners each close only the input dialog.
                inputView.findViewById(R.id.delete).setOnClickListener(new InputConfirmListener(this, input, dialog));
                inputView.findViewById(R.id.cancel).setOnClickListener(new DialogCancelListener(this, dialog));

                dialog.setContentView(inputView);
                dialog.show();
                break;

            default:
                // Any other clicked view is a TextView, since only those were registered, so this
                // cast holds.
                if (listener != null) {
                    listener.onTextChosen(((TextView) view).getText().toString());
                }
                break;
        }

    }
}
