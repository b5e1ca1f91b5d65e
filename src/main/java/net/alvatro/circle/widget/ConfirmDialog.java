/*
 * Builds a material simple dialog whose positive and negative buttons each only dismiss it, wired
 * in the constructor through two small listeners.
 */
package net.alvatro.circle.widget;

import android.content.Context;

import com.rey.material.app.SimpleDialog;

/**
 * 操作确认用的Dialog
 */
public class ConfirmDialog extends SimpleDialog {

    private final Context context;

    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;

        positiveActionClickListener(new ConfirmPositiveListener(this));
        negativeActionClickListener(new ConfirmNegativeListener(this));
    }

}
