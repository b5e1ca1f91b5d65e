/*
 * Positioned dialog that shows a grid of classes to pick from: either the session's students
 * followed by the current user store, or a list passed in. With fewer than three classes the grid
 * gets one column per class, and showAt sizes the dialog to that many 65dp cells, capped at three.
 * Item clicks go to whatever listener setItemClickListener installs, while ClassGridAdapter reads
 * the classes list held here.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.widget.PositionedDialog;

import java.util.ArrayList;
import java.util.List;

public class ClassPickerPopup extends PositionedDialog {
    /**
     * Filled once in a constructor and read live by ClassGridAdapter.
     */
    List<User> classes = new ArrayList<User>();
    GridView grid;

    public ClassPickerPopup(Context context) {
        super(context);
        classes.addAll(AppSession.getInstance().getStudents());
        // The user store is appended after the students, so it is always the last cell.
        classes.add(AppSession.getInstance().getUserStore());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_class_picker, null);
        grid = (GridView) view.findViewById(R.id.class_grid);
        // This list always has at least one entry here, because the user store was just added.
        if (classes.size() < 3) {
            grid.setNumColumns(classes.size());
        }
        grid.setAdapter(new ClassGridAdapter(this));
        setContentView(view);
    }

    public ClassPickerPopup(Context context, List<User> classes) {
        super(context);
        // The passed-in classes are copied into this list, so later changes to the caller's list
        // do not reach the grid.
        this.classes.addAll(classes);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_class_picker, null);
        grid = (GridView) view.findViewById(R.id.class_grid);
        if (this.classes.size() < 3) {
            grid.setNumColumns(this.classes.size());
        }
        grid.setAdapter(new ClassGridAdapter(this));
        setContentView(view);
    }

    public void showAt(int top, int bgRes) {
        int itemWidth = DimenUtils.dpToPx(getContext(), 65);
        int margin = DimenUtils.dpToPx(getContext(), 5);
        grid.setBackgroundResource(bgRes);
        // Width is 65dp per cell for up to three cells; two classes give 130dp and five give
        // 195dp, with the 5dp margin and the final 0 passed through to PositionedDialog.
        showAt(margin, top, itemWidth * Math.min(classes.size(), 3), 0);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        grid.setOnItemClickListener(listener);
    }
}
