/*
 * Shows one child's profile and two contact lists. The child comes from the session by the
 * "studentId" extra, and the screen closes if the session doesn't have it. The lists are swapped
 * for new fragments when the screen opens, when the server's contact answer arrives, and on every
 * return to the screen. The profile part is redrawn after a successful edit; a deletion on the
 * profile screen closes this one.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.FollowApproval;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.MediaUtils;

/**
 * One child's people: its family (ChildContactsFragment) and its friends and followers
 * (ContactListFragment), loaded from students/contacts. Extra "studentId" names the child.
 */
public class ChildContactsActivity extends BaseActivity {
    Student childProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent "studentId" defaults to 0; a null profile, for whatever reason, closes the
        // screen before its layout is set.
        childProfile = AppSession.getInstance().getStudent(getIntent().getIntExtra("studentId", 0));
        if (childProfile == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_child_contacts);
        findViewById(R.id.edit_profile).setOnClickListener(new EditProfileClickListener(this));
        showProfile();
        showContacts();
        // The lists show the relations known now and are filled again once the server answers.
        AppSession.getInstance().loadContacts(new ListCallback<FollowApproval>() {
            @Override
            public void onResult(ApiException error, List<FollowApproval> list) {
                // On error only a toast appears, and the lists keep what they showed.
                if (error != null) {
                    showToast(error.getMessage());
                } else if (!isFinishing()) {
                    showContacts();
                }
            }
        });
    }

    private void showProfile() {
        setTitle(childProfile.getName());
        ((TextView) findViewById(R.id.name_view)).setText(childProfile.getName());
        MediaUtils.loadImage((ImageView) findViewById(R.id.avatar), childProfile.getAvatarUrl());
    }

    private void showContacts() {
        // Fresh fragment instances are put in each time, so every call rebuilds both lists;
        // commitAllowingStateLoss keeps a late server answer, after state was saved, from
        // throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_list, new ChildContactsFragment())
                .replace(R.id.friends_list, new ContactListFragment())
                .commitAllowingStateLoss();
    }

    public void onEditProfile(android.view.View view) {
        Intent intent = new Intent(this, StudentProfileActivity.class);
        intent.putExtra("studentId", childProfile.getId());
        // Request code 0 ties the result to onActivityResult below.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 2) {
            // The child was deleted on its profile.
            finish();
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            // After a successful edit only the title, name and avatar are refreshed, not the
            // lists.
            showProfile();
        }
    }

    @Override
    protected void onRestart() {
        // Runs on every return to this screen, not on the first start.
        super.onRestart();
        // A contact may have been renamed, promoted or removed on its profile screen.
        showContacts();
    }
}
