/*
 * Checked text view that adds 8dp to its measured width whenever a check mark drawable is set,
 * leaving room for it. setCheckMarkDrawable records whether one is present, and onMeasure reads
 * that flag after normal measuring.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.ViewUtils;

public class TxpCheckedTextView extends CheckedTextView {
    private boolean hasCheckMark;

    public TxpCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isInEditMode is true in the layout preview, where the ViewUtils.hideViews call is
        // skipped.
        if (!isInEditMode()) {
            ViewUtils.hideViews(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (hasCheckMark) {
            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();
            setMeasuredDimension(width + MediaUtils.dpToPxInt(8.0F), height);
        }
    }

    @Override
    public void setCheckMarkDrawable(Drawable d) {
        super.setCheckMarkDrawable(d);
        hasCheckMark = d != null;
    }
}
