/*
 * Shows an enlarged image in a transparent dialog as wide as the screen, which closes when its
 * root layout is tapped. showAt moves the image vertically so it lines up with a given screen
 * position, then shows the dialog.
 */
package net.alvatro.circle.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.alvatro.circle.R;
import net.alvatro.circle.util.DimenUtils;

/**
 * 放大一张图片并供用户查看的图片Dialog
 */
public class ImageDialog extends Dialog {

    private final ImageView image;

    public ImageDialog(Context context) {
        super(context, R.style.AppTheme_Transparent);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_display_images, null);
        image = (ImageView)view.findViewById(R.id.image);
        setContentView(view);

        findViewById(R.id.root).setOnClickListener(new ImageDialogCloseListener(this));
    }

    public void showAt(int imageTop) {
        // The image's parent must be a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)image.getLayoutParams();
        // The top margin is the given y minus 117dp. For example, y = 500px at 3x density, where
        // 117dp is 351px, gives 149px.
        params.topMargin = imageTop - DimenUtils.dpToPx(getContext(), 117);
        image.setLayoutParams(params);
        super.show();
    }

    /**
     * Every content view set on the dialog also widens the window to the full pixel width of the
     * default display.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        params.width = point.x;
        window.setAttributes(params);
    }

}
