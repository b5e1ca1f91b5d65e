/*
 * Lets the user pick among the session user's children and returns the checked row ids as an OK
 * result for the caller to parse. The intent action only changes the title wording.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Student;

public class InviteSelectChildActivity extends BaseActivity implements View.OnClickListener {

  private ListView listView;
  private InviteSelectChildAdapter adapter;
  List<Student> children;
  String role;

  /**
   * When the session returns a non-null list, the adapter is refreshed and every row is checked,
   * so all children start selected.
   */
  private void loadChildren() {
    children = AppSession.getUserStore2().getChildren();
    if (children != null) {
      adapter.notifyDataSetChanged();

      for (int i = 0; i < listView.getCount(); i++) {
        listView.setItemChecked(i, true);
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_send) {
      Intent data = new Intent();
      // The ids come back in Arrays.toString form, e.g. ids 3 and 7 give "[3, 7]". The caller must
      // strip the brackets and split on ", ".
      data.putExtra("result", Arrays.toString(listView.getCheckedItemIds()));
      this.setResult(RESULT_OK, data);
      this.finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_invite_select_child);
    listView = (ListView) findViewById(R.id.list_view);

    adapter = new InviteSelectChildAdapter(this);
    listView.setAdapter(adapter);

    // Any other action, null included, selects the second role word.
    if ("add_friend".equals(getIntent().getAction())) {
      role = "好友";
    } else {
      role = "家长";
    }

    setTitle("邀请孩子的" + role);

    loadChildren();
    findViewById(R.id.btn_send).setOnClickListener(this);
  }
}
