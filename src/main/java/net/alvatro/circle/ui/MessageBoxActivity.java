package net.alvatro.circle.ui;

import android.os.Bundle;

import net.alvatro.circle.R;

/**
 * host activity for {@link MessageListFragment}
 */
public class MessageBoxActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_headless);
    MessageListFragment fragment = new MessageListFragment();
    // Adds MessageListFragment into container2 in a single fragment transaction.
    getSupportFragmentManager().beginTransaction().replace(R.id.container2, fragment).commit();
  }
}
