/*
 * Shows the profile of one contact, parsed from the intent's JSON as a Relation, and edits or
 * removes it. An alias edit returns from TextEditActivity under request code 1 and is routed by
 * the relation's user type to a PUT on the matching student's parent, friend or follower endpoint.
 * The removal methods walk the session's students, and for friends also the logged-in account's
 * own following list. They send one DELETE per matching relation and pass a shared success list to
 * each ContactDeleteCallback. When nothing matches, loading is dismissed and the screen closes at
 * once with result 2.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.FollowingRelation;
import net.alvatro.circle.model.Follower;
import net.alvatro.circle.model.FriendRelation;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Relation;
import net.alvatro.circle.model.Role;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.ui.edit.TextEditActivity;
import net.alvatro.circle.util.MediaUtils;

public class ContactProfileActivity extends BaseActivity {
    Relation relation;
    /**
     * Reset to false at the start of each removal run.
     */
    boolean hasError = false;

    private void updateMuteSwitch(int role) {
        Switch muteSwitch = (Switch) findViewById(R.id.switch_mute);
        List<Student> students = AppSession.getInstance().getStudents();
        int ownerId = AppSession.getInstance().getUserStore().getId();
        boolean flag = false;
        // flag ends true when any student's ownerId equals the logged-in account id; the loop does
        // not stop at the first match.
        for (Student entry : students) {
            if (entry.getIntValue("ownerId") == ownerId) {
                flag = true;
            }
        }
        // Only the owner of one of the students may toggle this switch
        if ((role == 5 || role == 3) && flag) {
            findViewById(R.id.my_muted).setVisibility(View.VISIBLE);
            muteSwitch.setChecked(role == 3);
            muteSwitch.setOnCheckedChangeListener(new ContactMuteSwitchListener(this));
        } else {
            findViewById(R.id.my_muted).setVisibility(View.GONE);
        }
    }

    private void applyEdit(String value) {
        // Type 6 is accepted but changes nothing, and any unlisted type shows a failure toast.
        switch (this.relation.getUserType()) {
            case 3:
                updateParentRole(value);
                break;
            case 4:
                updateFriendNick(value);
                break;
            case 5:
                updateFollowerNick(value);
                break;
            case 6:
                break;
            default:
                showToast("对不起，修改失败哟～");
                break;
        }
    }

    private void updateFollowerNick(String value) {
        List<Student> students = AppSession.getInstance().getStudents();
        for (Student student : students) {
            for (Relation relation : student.getEntries()) {
                // The break leaves only the inner loop, so one PUT is sent per student with a
                // matching follower; two such students mean two requests.
                if (relation.getId() == this.relation.getId() && (relation instanceof Follower)) {
                    ApiRequest request = new ApiRequest(String.format("students/%d/followers/%d", student.getId(), this.relation.getId()));
                    request.addParam("nickName", value);
                    request.put(new ContactNicknameSaveCallback(this, relation, value));
                    break;
                }
            }
        }
    }

    private void updateParentRole(String roleName) {
        List<Student> students = AppSession.getInstance().getStudents();
        for (Student student : students) {
            for (Role role : student.getGuardians()) {
                // Matches guardians by id only, with no type check, and sends at most one PUT per
                // student.
                if (role.getId() == this.relation.getId()) {
                    ApiRequest request = new ApiRequest(String.format("students/%d/parents/%d", student.getId(), this.relation.getId()));
                    request.addParam("roleName", roleName);
                    request.put(new ContactNicknameSaveCallbackAlt(this, role, roleName));
                    break;
                }
            }
        }
    }

    private void updateFriendNick(String value) {
        List<Student> students = AppSession.getInstance().getStudents();
        for (Student student : students) {
            for (Relation relation : student.getEntries()) {
                // Same shape as updateFollowerNick, but it matches FriendRelation entries and uses
                // the friends endpoint.
                if (relation.getId() == this.relation.getId() && (relation instanceof FriendRelation)) {
                    ApiRequest request = new ApiRequest(String.format("students/%d/friends/%d", student.getId(), this.relation.getId()));
                    request.addParam("nickName", value);
                    request.put(new ContactNicknameSaveCallbackB(this, relation, value));
                    break;
                }
            }
        }
    }

    /**
     * Sends a DELETE for every student in the session, whether or not the contact is linked to
     * that student.
     */
    final void deleteParentRelations() {
        for (Student student : AppSession.getInstance().getStudents()) {
            new ApiRequest(String.format("students/%d/followers/%d/parent", student.getId(), this.relation.getId())).delete(new ContactDemoteCallback(this, student));
        }
    }

    /**
     * Mirrors deleteParentRelations with a POST per student.
     */
    final void postParentRelations() {
        List<Student> students = AppSession.getInstance().getStudents();
        for (Student student : students) {
            new ApiRequest(String.format("students/%d/followers/%d/parent", student.getId(), this.relation.getId())).post(new ContactPromoteCallback(this, student));
        }
    }

    final void removeFriendsAndFollowing() {
        showLoading();
        this.hasError = false;
        List<Student> students = AppSession.getInstance().getStudents();
        // Each matching owner is added before its request is sent, and the same list object goes
        // to every callback along with the owner, its list and the relation.
        List<Object> success = new ArrayList<Object>();
        for (Student student : students) {
            List<Relation> studentEntries = student.getEntries();
            for (Relation relation : studentEntries) {
                if (relation.getId() == this.relation.getId() && (relation instanceof FriendRelation)) {
                    success.add(student);
                    ApiRequest request = new ApiRequest(relation.getEndpoint(student.getId()));
                    request.delete(new ContactDeleteCallback(this, success, student, studentEntries, relation));
                    break;
                }
            }
        }
        // A second pass over the logged-in account's own entries removes a following relation with
        // the same id.
        UserAccount userStore = AppSession.getInstance().getUserStore();
        List<Relation> userEntries = userStore.getEntries();
        for (Relation relation : userEntries) {
            if (relation.getId() == this.relation.getId() && (relation instanceof FollowingRelation)) {
                success.add(userStore);
                new ApiRequest(relation.getEndpoint(userStore.getId())).delete(new ContactDeleteCallback(this, success, userStore, userEntries, relation));
                break;
            }
        }
        // No request was sent, so there is nothing to wait for
        if (MediaUtils.isListEmpty(success)) {
            dismissLoading();
            if (!this.hasError) {
                setResult(2);
                finish();
            }
        }
    }

    final void removeParents() {
        showLoading();
        this.hasError = false;
        List<Student> students = AppSession.getInstance().getStudents();
        List<Object> success = new ArrayList<Object>();
        for (Student student : students) {
            List<Role> guardians = student.getGuardians();
            Iterator<Role> guardianIterator = guardians.iterator();
            // The loop stops at the first guardian with the contact's id or when the guardians run
            // out, so each student gets at most one DELETE.
            while (true) {
                if (guardianIterator.hasNext()) {
                    Role role = guardianIterator.next();
                    if (role.getId() == this.relation.getId()) {
                        success.add(student);
                        ApiRequest request = new ApiRequest(String.format("students/%d/parents/%d", student.getId(), this.relation.getId()));
                        request.delete(new ContactDeleteCallback(this, success, student, guardians, role));
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (MediaUtils.isListEmpty(success)) {
            dismissLoading();
            if (!this.hasError) {
                setResult(2);
                finish();
            }
        }
    }

    final void removeFollowers() {
        showLoading();
        this.hasError = false;
        List<Student> students = AppSession.getInstance().getStudents();
        List<Object> success = new ArrayList<Object>();
        for (Student student : students) {
            List<Relation> studentEntries = student.getEntries();
            for (Relation relation : studentEntries) {
                if (relation.getId() == this.relation.getId() && (relation instanceof Follower)) {
                    success.add(student);
                    ApiRequest request = new ApiRequest(String.format("students/%d/followers/%d", student.getId(), this.relation.getId()));
                    request.delete(new ContactDeleteCallback(this, success, student, studentEntries, relation));
                    break;
                }
            }
        }
        if (MediaUtils.isListEmpty(success)) {
            dismissLoading();
            if (!this.hasError) {
                setResult(2);
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the alias editor; an empty result is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String value = data.getStringExtra("text");
            if (!TextUtils.isEmpty(value)) {
                applyEdit(value);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_profile);
        String contactJson = getIntent().getStringExtra("contact");
        // Without a contact extra the screen closes before any view is filled.
        if (contactJson == null) {
            finish();
        } else {
            this.relation = JsonEntity.parse(Relation.class, JSONObject.parseObject(contactJson));
            ((TextView) findViewById(R.id.text_name)).setText(this.relation.getName());
            String displayName = this.relation.getDisplayName();
            ((TextView) findViewById(R.id.text_as)).setText(displayName);
            setTitle(displayName);
            MediaUtils.loadImage((ImageView) findViewById(R.id.image), this.relation.getAvatarUrl());
            // The relation's user type also decides the mute switch's visibility and starting
            // state.
            updateMuteSwitch(this.relation.getUserType());
            findViewById(R.id.button_remove).setOnClickListener(new ContactRemoveClickListener(this));
            // The edits and removals below look the contact up in the students' relations, so
            // they are loaded here when the screen is opened from a message.
            AppSession.getInstance().loadContacts(null);
        }
    }

    public void onEditAlias(View button) {
        // The editor opens prefilled with the current display name, and its text returns through
        // onActivityResult.
        Intent intent = new Intent(this, TextEditActivity.class);
        intent.putExtra("hint", "如：玛丽");
        intent.putExtra("title", "编辑昵称");
        intent.putExtra("content", this.relation.getDisplayName());
        startActivityForResult(intent, 1);
    }
}
