// Stand-in for android.support.v7.widget.CardView (cardview-v7 aar, which com.rey.material's dialogs extend; not served here).
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout with a rounded, coloured background and an elevation, as com.rey.material.app.Dialog
 * uses it for the dialog's card.
 */
public class CardView extends FrameLayout {

    private final GradientDrawable background = new GradientDrawable();
    private float maxCardElevation;
    private boolean preventCornerOverlap = true;
    private boolean useCompatPadding;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(0xFFFFFFFF);
        setBackground(background);
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setRadius(float radius) {
        background.setCornerRadius(radius);
        invalidate();
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public float getMaxCardElevation() {
        return maxCardElevation;
    }

    public void setMaxCardElevation(float maxElevation) {
        maxCardElevation = maxElevation;
    }

    /**
     * With compat padding the card keeps room around its content for the shadow.
     */
    public void setUseCompatPadding(boolean useCompatPadding) {
        if (this.useCompatPadding != useCompatPadding) {
            this.useCompatPadding = useCompatPadding;
            int pad = useCompatPadding ? (int) Math.ceil(maxCardElevation) : 0;
            setPadding(pad, pad, pad, pad);
        }
    }

    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
        this.preventCornerOverlap = preventCornerOverlap;
        setClipToOutline(preventCornerOverlap);
    }
}
