/*
 * Entry action menu built on SharePopup. Share and delete taps are forwarded to the
 * ButtonClickListener by view id, and all other clicks go to SharePopup. The share/delete row is
 * shown only for entries issued by the current user. Because shouldShowExtra() returns false, the
 * extra row is always GONE whenever that row shows.
 */
package net.alvatro.circle.widget;

import android.app.Activity;
import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;

/**
 * 评价的操作菜单
 */
public class RecordItemDialog extends SharePopup {

    private ButtonClickListener listener;

    public RecordItemDialog(Activity context, ButtonClickListener listener) {
        super(context, R.layout.dialog_record_item);
        this.listener = listener;
        findViewById(R.id.bt_share).setOnClickListener(this);
        findViewById(R.id.bt_delete).setOnClickListener(this);
    }

    private boolean shouldShowExtra() {
        return false;
    }

    @Override
    public void setAchievement(Activity2 journal) {
        // SharePopup applies the entry first, and only then does this method adjust the button
        // rows.
        super.setAchievement(journal);
        if (journal.isIssuedByMe()) {
            findViewById(R.id.ll_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_more_buttons).setVisibility(shouldShowExtra() ? View.VISIBLE : View.GONE);
        } else {
            findViewById(R.id.ll_buttons).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_share:
            case R.id.bt_delete:
                // Receives the tapped view id, R.id.bt_share or R.id.bt_delete. The dialog itself
                // does not dismiss here.
                listener.onButtonClick(id);
                break;
            default:
                // Any other id gets SharePopup's own click handling.
                super.onClick(v);
                break;
        }
    }

}
