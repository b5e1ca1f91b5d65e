package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import net.alvatro.circle.R;

/**
 * Chooses who may see a new record: 0 is public to all, 1 is parents only. The choice goes back as
 * the int extra "visibility", always with RESULT_OK and data.
 */
public class VisibilityControlActivity extends BaseActivity implements View.OnClickListener {
	private CheckedTextView publicOption;
	private CheckedTextView parentOption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visibility_control);
		setTitle("谁可以看");
		publicOption = (CheckedTextView) findViewById(R.id.option_public);
		parentOption = (CheckedTextView) findViewById(R.id.option_parent);
		// 1, parents only, is the default of a new record.
		int visibility = getIntent().getIntExtra("visibility", 1);
		publicOption.setChecked(visibility == 0);
		// Any value other than 0 checks the parents option, so exactly one option is shown
		// checked.
		parentOption.setChecked(visibility != 0);
		publicOption.setOnClickListener(this);
		parentOption.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent data = new Intent();
		// Any view other than option_public maps to 1; only the two options have this listener.
		data.putExtra("visibility", view.getId() == R.id.option_public ? 0 : 1);
		// Tapping the already-checked option still returns a result.
		setResult(RESULT_OK, data);
		finish();
	}
}
