/*
 * A TextView that passes itself to ViewUtils.hideViews in both constructors, except in the layout
 * editor.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import net.alvatro.circle.util.ViewUtils;

public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in edit mode so the layout preview does not run app utility code.
        if (! isInEditMode()) {
            ViewUtils.hideViews(this);
        }
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (! isInEditMode()) {
            ViewUtils.hideViews(this);
        }
    }
}
