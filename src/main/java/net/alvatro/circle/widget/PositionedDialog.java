/*
 * Dialog in the PopupDialog style that is shown at given window coordinates.
 */
package net.alvatro.circle.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import net.alvatro.circle.R;

/**
 * 显示在指定的窗口位置上
 */

public class PositionedDialog extends Dialog {

    public PositionedDialog(Context context) {
        super(context, R.style.PopupDialog);

        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Only x, y and width are applied to the window before showing.
     */
    public void showAt(int x, int y, int width, int height) {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        wm.getDefaultDisplay().getSize(screenSize);

        params.x = x;
        params.y = y;
        // TOP | LEFT gravity makes params.x and params.y offsets from the top-left corner, for
        // example x = 40, y = 200.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = width;
        window.setAttributes(params);

        super.show();
    }
}
