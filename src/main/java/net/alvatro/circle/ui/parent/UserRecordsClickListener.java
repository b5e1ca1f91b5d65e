/*
 * Opens the records screen for one user from the child picker. It passes the user as a JSON string
 * under the extra "user" and starts the screen for a result with request code 1.
 */
package net.alvatro.circle.ui.parent;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.User;
import net.alvatro.circle.ui.UserRecordsActivity;

class UserRecordsClickListener implements View.OnClickListener {
    final SectionedRecordAdapter adapter;
    final User user;

    UserRecordsClickListener(SectionedRecordAdapter adapter, User user) {
        super();
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.fragment.getActivity(), UserRecordsActivity.class);
        intent.putExtra("user", this.user.toJSONString());
        // Starting from the fragment routes the result to the fragment's own onActivityResult.
        this.adapter.fragment.startActivityForResult(intent, 1);
    }
}
