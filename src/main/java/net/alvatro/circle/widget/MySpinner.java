/*
 * Text view that acts as a spinner: a click opens a ListDialog of the items set through
 * setSelections, and setSelection shows the chosen item in a color that alternates by index.
 * setSelections must come before any setSelection call or click.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.R;
import net.alvatro.circle.ui.ListDialog;

public class MySpinner extends FontTextView implements DialogInterface.OnDismissListener, View.OnClickListener {

    private ListDialog listDialog;
    /**
     * -1 means nothing is selected, and getSelection then returns an empty string.
     */
    private int selectedIndex = -1;
    private String[] items;

    AdapterView.OnItemClickListener itemClickListener;

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(this);
    }

    public String getSelection() {
        return selectedIndex < 0 ? "" : items[selectedIndex];
    }

    public int getSelectionIndex() {
        return selectedIndex;
    }

    @Override
    public void onClick(View v) {
        // Without items a click does nothing; each click builds a new dialog.
        if (items != null) {
            listDialog = new ListDialog(getContext(), items);
            listDialog.setItemClickListener(new SpinnerItemClickListener(this));
            listDialog.setOnDismissListener(this);
            listDialog.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops the dialog so it is not kept after it closes.
        listDialog = null;
    }

    public void setSelection(int index) {
        selectedIndex = index;
        setText(items[index]);
        // Even indexes use list_item_2_active and odd ones list_item_1_active, so index 0 and
        // index 1 get different colors.
        setTextColor(getResources().getColor(index % 2 == 0 ? R.color.list_item_2_active : R.color.list_item_1_active));
    }

    public void setSelection(String item) {
        // Selects the first item equal to the text; no match leaves the selection as it was.
        for (int i = 0, size = items.length; i < size; ++i) {
            if (items[i].equals(item)) {
                setSelection(i);
                break;
            }
        }
    }

    public void setSelections(String[] selections) {
        // Does not reset selectedIndex, so getSelection reads the new array at the old index.
        items = selections;
    }
}
