/*
 * One-field text editor opened for a result: the caller's intent supplies the title, hint,
 * starting content and an optional description, and ConfirmClickListener sends the edited text
 * back.
 */
package net.alvatro.circle.ui.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.ui.BaseActivity;

public class TextEditActivity extends BaseActivity {
    /**
     * Package-visible so ConfirmClickListener can read it.
     */
    EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_input);
        Intent data = getIntent();
        String hint = data.getStringExtra("hint");
        String title = data.getStringExtra("title");
        String description = data.getStringExtra("description");
        String text = data.getStringExtra("content");
        setTitle(title);
        input = (EditText)findViewById(R.id.edit_text);
        // A missing or empty hint extra keeps the layout's own hint.
        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }
        if (!TextUtils.isEmpty(text)) {
            input.setText(text);
            // With a 5-character prefill the cursor sits at index 5, after the last character.
            input.setSelection(text.length());
        }
        // Without a description the extra text view keeps its layout visibility.
        if (!TextUtils.isEmpty(description)) {
            TextView descView = (TextView)findViewById(R.id.addition_content);
            descView.setVisibility(View.VISIBLE);
            descView.setText(description);;
        }
        findViewById(R.id.button_done).setOnClickListener(new ConfirmClickListener(this));
    }
}
