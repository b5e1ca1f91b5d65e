/*
 * Click handler for one student entry in a QuickCreateRecordView's account list. It makes the
 * clicked entry the only checked one and stores its student as the selection that submit requires.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.Student;
import net.alvatro.circle.widget.CheckableRelativeLayout;

class CategorySelectListener implements View.OnClickListener {
    final Student category;
    final QuickCreateRecordView recordView;

    CategorySelectListener(QuickCreateRecordView recordView, Student category) {
        this.recordView = recordView;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // Every child is unchecked first so that only the clicked entry stays checked. Each child
        // must be a CheckableRelativeLayout, or the cast fails.
        for (int i = 0; i < recordView.accountContainer.getChildCount(); i++) {
            ((CheckableRelativeLayout) recordView.accountContainer.getChildAt(i)).setChecked(false);
        }
        ((CheckableRelativeLayout) v).setChecked(true);
        recordView.selectedStudent = category;
    }
}
