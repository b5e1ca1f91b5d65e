package net.alvatro.circle.ui;

import android.os.Bundle;

import net.alvatro.circle.R;

/**
 * host activity for {@link MessageFragment2}
 */
public class MessageBoxActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_headless);
    MessageFragment2 fragment = new MessageFragment2();
    // Adds MessageFragment2 into container2 in a single fragment transaction.
    getSupportFragmentManager().beginTransaction().replace(R.id.container2, fragment).commit();
  }
}
