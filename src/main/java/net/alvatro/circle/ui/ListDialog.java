/*
 * A cancellable dialog whose entire content is a white ListView of strings. A tap on a row goes
 * through ListDialogItemClickListener, which calls the listener set by setItemClickListener, if
 * any, and then dismisses the dialog.
 */
package net.alvatro.circle.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.alvatro.circle.R;

public class ListDialog extends Dialog {

    private ListView listView;
    /**
     * Package-private so ListDialogItemClickListener can read it at click time; while it is null,
     * a tap only closes the dialog.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public ListDialog(Context context, String[] items) {
        // Uses the ListDialog style when the caller gives no theme.
        this(context, items, R.style.ListDialog);
    }

    public ListDialog(Context context, String[] items, int themeResId) {
        super(context, themeResId);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        // Each string is drawn with the list_dialog_item layout.
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.list_dialog_item, items));
        listView.setOnItemClickListener(new ListDialogItemClickListener(this));
        setContentView(listView);
    }

    /**
     * Returns the dialog so the call can be chained. The listener can be set after construction
     * because it is read only when a row is clicked.
     */
    public ListDialog setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }
}
