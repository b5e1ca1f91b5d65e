/*
 * Confirmation dialog tied to a new-achievement activity; once the base dialog has been created,
 * it labels its positive action "放弃" (give up).
 */
package net.alvatro.circle.ui.parent;

import android.content.Context;
import android.os.Bundle;

import net.alvatro.circle.widget.ConfirmDialog;

class AbandonDialog extends ConfirmDialog {
    final NewAchievementActivity activity;

    AbandonDialog(NewAchievementActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.positiveAction("放弃");
    }
}
