package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

/**
 * A person's records as a grid, under a header that opens the person's profile.
 */
public class UserRecordsActivity extends BaseActivity {
    int role;
    User user;
    ActivityListAdapter adapter;
    GridView recordGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_records);
        // The caller passes the person as a JSON string in the "user" extra; the role, the title
        // and the header all come from it.
        user = new User(JSONObject.parseObject(getIntent().getStringExtra("user")));
        role = user.getUserType();
        setTitle(user.getDisplayName());

        ((TextView) findViewById(R.id.user_name)).setText(user.getDisplayName());
        MediaUtils.loadImageWithPlaceholder((ImageView) findViewById(R.id.user_avatar),
                user.getAvatarUrl(), R.drawable.ic_avatar);
        // Tapping the header opens the profile through ProfileNavigationListener.
        findViewById(R.id.record_header).setOnClickListener(new ProfileNavigationListener(this));

        recordGrid = (GridView) findViewById(R.id.record_grid);
        recordGrid.setOnItemClickListener(new RecordItemClickListener(this));
        // The cached records are shown first; RecordsLoadCallback replaces them when the server
        // answers.
        user.setActivities(loadRecords());
        // The adapter setup is posted to the grid's queue, so it runs after onCreate returns.
        recordGrid.post(new UserRecordsAdapterSetter(this));
    }

    /**
     * Students (1, 7) load their own records, the user (2) loads "my" records, anyone else is
     * loaded as a user.
     */
    private List<Activity2> loadRecords() {
        AppSession session = AppSession.getInstance();
        RecordsLoadCallback callback = new RecordsLoadCallback(this);
        switch (role) {
            case 1:
            case 7:
                return session.loadStudentActivities(user.getId(), callback);
            case 2:
                return session.loadMyActivities(callback);
            default:
                return session.loadUserActivities(user.getId(), callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 reloads whatever the result code is; request 1 acts only on result code 2.
        if (requestCode == 0) {
            // Back from the student profile: the records may have changed.
            user.setActivities(loadRecords());
            // With no adapter yet, only the records stored on user are refreshed.
            if (adapter != null) {
                adapter.reloadActivities(user);
            }
        } else if (requestCode == 1 && resultCode == 2) {
            // The contact was removed: this screen has nothing left to show.
            setResult(2);
            finish();
        }
    }
}
