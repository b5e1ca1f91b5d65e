package net.alvatro.circle.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import net.alvatro.circle.R;

/**
 * 显示在屏幕底部、占满屏幕宽度的Dialog
 */
public class BaseBottomDialog extends Dialog {

    /**
     * Stays WRAP_CONTENT unless the three-argument constructor sets a pixel height.
     */
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    public BaseBottomDialog(Context context) {
        super(context, R.style.PopupDialog);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The height is in pixels; the dialog keeps it whatever its content measures.
     */
    public BaseBottomDialog(Context context, int themeResId, int height) {
        super(context, themeResId);
        this.height = height;
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(View view) {
        // Like ImageDialog, the window is widened to the screen after content is set, and here it
        // is also pinned to the bottom edge.
        super.setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        // The screen width is read once, when content is set; a later size change does not widen
        // the window again.
        wm.getDefaultDisplay().getSize(screenSize);

        params.width = screenSize.x;
        params.height = height;
        // BOTTOM keeps the window on the bottom edge while its width spans the screen.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
