/*
 * A toolbar layout with left and right image buttons, left and right text buttons and a title. The
 * child views are looked up once inflation finishes and are exposed through the enable and title
 * setters.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.alvatro.circle.R;

public class CustomToolbar extends RelativeLayout {
	private ImageButton leftButton, rightButton;
	private TextView leftText, rightText, titleText;

	/**
	 * The three constructors only pass through to RelativeLayout; child views are bound later, in
	 * onFinishInflate.
	 */
	public CustomToolbar(Context context) {
		super(context);
	}

	public CustomToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each id must exist in the inflated layout, because both text buttons are used right after
	 * lookup.
	 */
	private void bindViews() {
		leftButton = (ImageButton) findViewById(R.id.left_image_button);
		leftText = (TextView) findViewById(R.id.left_text_button);
		rightButton = (ImageButton) findViewById(R.id.right_image_button);
		rightText = (TextView) findViewById(R.id.right_text_button);
		titleText = (TextView) findViewById(R.id.title);

		// Arguments are left, top, right and bottom resource ids, with 0 meaning none, so the
		// right text gets a chevron after it and the left text one before it.
		rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0);
		leftText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chevron_left, 0, 0, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	/**
	 * Like the other setters, this works only after onFinishInflate has bound the views.
	 */
	public void setLeftButtonEnabled(boolean enabled) {
		leftButton.setEnabled(enabled);
	}

	public void setLeftTextEnabled(boolean enabled) {
		leftText.setEnabled(enabled);
	}

	public void setRightButtonEnabled(boolean enabled) {
		rightButton.setEnabled(enabled);
	}

	public void setRightTextEnabled(boolean enabled) {
		rightText.setEnabled(enabled);
	}

	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}
}
