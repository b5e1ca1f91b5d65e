/*
 * The signed-in user's account as JSON, with a session token and children stored as a Student list
 * under children. Replacing the JSON refreshes the API session header. updateName changes the name
 * locally, saves the user, then sends the change to the server and ignores the result. Child
 * lookup, replacement and removal all match by student id.
 */
package net.alvatro.circle.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.alvatro.circle.api.ApiClient;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

public class UserAccount extends User {
    public UserAccount() {
        super(new JSONObject());
    }

    @Override
    public <T extends JsonEntity> List<T> getList(Class<T> clazz, String key) {
        return super.getList(clazz, key);
    }

    public UserAccount(JSONObject json) {
        super(json);
    }

    @Override
    public int getUserType() {
        // Fixed at 2, whatever the JSON holds.
        return 2;
    }

    // 查找一个指定的子女
    public Student findChild(int id) {
        List<Student> children = getChildren();
        // An absent or empty list yields null, as does an id with no match.
        if (children == null || children.isEmpty()) {
            return null;
        }
        for (Student child : children) {
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void setJson(JSONObject json) {
        super.setJson(json);

        //当Json被更新，则Api的Session也需要同步更新
        ApiClient.updateSessionHeader();
    }

    /**
     * name receives the nickname; nothing is saved or sent here.
     */
    public void setProfile(String nickName, String avatar) {
        json.put("avatar", avatar);
        json.put("name", nickName);
    }

    /**
     * Puts the new object at the index of the first child with the same id; an unknown id leaves
     * the list unchanged. The children list must exist.
     */
    public void replaceChild(Student child) {
        List<Student> children = getChildren();
        int index = -1;
        for (Student c : children) {
            if (c.getId() == child.getId()) {
                index = children.indexOf(c);
                break;
            }
        }
        if (index != -1) {
            children.remove(index);
            insertChild("children", index, child);
        }
    }

    /**
     * Reads a flag from its own preferences file, not the account JSON, and defaults to true when
     * it was never written.
     */
    public boolean isNewUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences("is_new_user", Context.MODE_PRIVATE);
        return sp.getBoolean("is_new", true);
    }

    // 更新名字：本地保存后同步到服务器
    public void updateName(String userName) {
        int id = getId();
        // Skips accounts without an id, empty names and unchanged names, so no request is sent for
        // them.
        if (id == 0 || TextUtils.isEmpty(userName)
                || userName.equals(getName())) {
            return;
        }

        // 本地先修改
        json.put("name", userName);
        AppSession.saveUser(this);

        // 服务器修改
        ApiRequest.fetchUser(id, userName, new IgnoreResultCallback(this));
    }

    public boolean hasName() {
        return !TextUtils.isEmpty(getName());
    }

    /**
     * Removes the first child with a matching id; no match changes nothing.
     */
    public void removeChild(Student student) {
        List<Student> students = getChildren();
        int index = -1;
        for (Student s : students) {
            if (s.getId() == student.getId()) {
                index = students.indexOf(s);
                break;
            }
        }
        if (index != -1) {
            students.remove(index);
        }
    }

    public boolean hasSessionToken() {
        return !TextUtils.isEmpty(getSessionToken());
    }

    public String getSessionToken() {
        return json.getString("sessionToken");
    }

    public boolean hasChildren() {
        List<Student> children = getChildren();
        // A null list and an empty list both mean no children.
        return children != null && children.size() > 0;
    }

    public List<Student> getChildren() {
        return getList(Student.class, "children");
    }
}
