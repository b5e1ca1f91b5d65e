// Stand-in for the API server's contact endpoints: a student's parents, followers and friends,
// friend and follow requests, invitations, finding a student by its code, and the message box.
// Relations live in the students' JSON (shared by every user that holds the student), so each
// user sees the same state; messages and invitations are kept per server in memory.
package net.alvatro.circle.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ContactsRoutes {

    /** Per server: each user's messages, newest first, and the invitations made, by code. */
    private static class State {
        final Map<Integer, JSONArray> messages = new ConcurrentHashMap<>();
        final Map<Integer, Integer> unread = new ConcurrentHashMap<>();
        final Map<Integer, Integer> newActivities = new ConcurrentHashMap<>();
        final Map<String, JSONObject> invitations = new ConcurrentHashMap<>();
    }

    private static final Map<ApiServer, State> STATES = new WeakHashMap<>();

    private static synchronized State state(ApiServer s) {
        State st = STATES.get(s);
        if (st == null) {
            st = new State();
            STATES.put(s, st);
        }
        return st;
    }

    public static void register(ApiServer s) {
        s.route("GET", "students/contacts", call -> {
            JSONObject user = call.requireUser();
            JSONArray students = new JSONArray();
            for (JSONObject student : children(user)) {
                owner(s, student);
                JSONObject entry = new JSONObject();
                entry.put("id", student.getInteger("id"));
                entry.put("followers", list(student, "followers"));
                entry.put("friends", list(student, "friends"));
                entry.put("parents", list(student, "parents"));
                students.add(entry);
            }
            JSONArray following = new JSONArray();
            for (JSONObject student : allStudents(s)) {
                if (find(list(student, "followers"), user.getIntValue("id")) != null) {
                    following.add(brief(student));
                }
            }
            JSONObject data = new JSONObject();
            data.put("students", students);
            data.put("followingStudents", following);
            return data;
        });

        // Names the user gives a follower, a parent (roleName) or a friend of one of the user's children.
        s.route("PUT", "students/{sid}/followers/{id}", call -> {
            rename(s, call, "followers", "nickName", call.param("nickName"));
            return null;
        });
        s.route("PUT", "students/{sid}/parents/{id}", call -> {
            rename(s, call, "parents", "roleName", call.param("roleName"));
            return null;
        });
        s.route("PUT", "students/{sid}/friends/{id}", call -> {
            rename(s, call, "friends", "nickName", call.param("nickName"));
            return null;
        });

        // Promote a follower to parent: the follower's account then holds the student too.
        s.route("POST", "students/{sid}/followers/{id}/parent", call -> {
            JSONObject user = call.requireUser();
            JSONObject student = ownedStudent(s, user, call.intPath("sid"));
            int id = call.intPath("id");
            JSONObject follower = find(list(student, "followers"), id);
            if (follower == null) {
                throw new ApiServer.ApiError(2004, "TA还不是" + student.getString("name") + "的关注者");
            }
            list(student, "followers").remove(follower);
            JSONObject parent = person(s.users.get(id));
            parent.put("roleName", follower.getString("nickName"));
            list(student, "parents").add(parent);
            JSONObject account = s.users.get(id);
            if (account != null && !children(account).contains(student)) {
                account.getJSONArray("children").add(student);
            }
            JSONObject payload = new JSONObject();
            payload.put("parent", person(account));
            payload.put("student", brief(student));
            for (JSONObject holder : holders(s, student)) {
                if (holder.getIntValue("id") != user.getIntValue("id") && holder.getIntValue("id") != id) {
                    addMessage(s, holder.getIntValue("id"), "newParent", payload);
                }
            }
            return null;
        });

        // Demote a parent to follower: the student leaves that account.
        s.route("DELETE", "students/{sid}/followers/{id}/parent", call -> {
            JSONObject user = call.requireUser();
            JSONObject student = ownedStudent(s, user, call.intPath("sid"));
            int id = call.intPath("id");
            if (id == student.getIntValue("ownerId")) {
                throw new ApiServer.ApiError(2005, "不能取消创建者的家人身份");
            }
            JSONObject parent = find(list(student, "parents"), id);
            if (parent == null) {
                throw new ApiServer.ApiError(2006, "TA还不是" + student.getString("name") + "的家人");
            }
            list(student, "parents").remove(parent);
            JSONObject follower = person(s.users.get(id));
            follower.put("nickName", parent.getString("roleName"));
            list(student, "followers").add(follower);
            JSONObject account = s.users.get(id);
            if (account != null) {
                children(account).remove(student);
            }
            return null;
        });

        s.route("DELETE", "students/{sid}/followers/{id}", call -> {
            JSONObject student = heldStudent(s, call.requireUser(), call.intPath("sid"));
            remove(list(student, "followers"), call.intPath("id"), "关注者");
            return null;
        });

        s.route("DELETE", "students/{sid}/parents/{id}", call -> {
            JSONObject user = call.requireUser();
            JSONObject student = ownedStudent(s, user, call.intPath("sid"));
            int id = call.intPath("id");
            if (id == student.getIntValue("ownerId")) {
                throw new ApiServer.ApiError(2005, "不能移除创建者");
            }
            remove(list(student, "parents"), id, "家人");
            JSONObject account = s.users.get(id);
            if (account != null) {
                children(account).remove(student);
            }
            return null;
        });

        // Friendship is mutual, so it goes from both students.
        s.route("DELETE", "students/{sid}/friends/{id}", call -> {
            JSONObject student = heldStudent(s, call.requireUser(), call.intPath("sid"));
            int id = call.intPath("id");
            remove(list(student, "friends"), id, "好友");
            JSONObject other = student(s, id);
            if (other != null) {
                JSONObject back = find(list(other, "friends"), student.getIntValue("id"));
                list(other, "friends").remove(back);
            }
            return null;
        });

        s.route("DELETE", "my/followingStudents/{id}", call -> {
            JSONObject user = call.requireUser();
            JSONObject student = student(s, call.intPath("id"));
            if (student == null) {
                throw new ApiServer.ApiError(2001, "找不到这个孩子");
            }
            remove(list(student, "followers"), user.getIntValue("id"), "关注");
            return null;
        });

        s.route("PUT", "students/{id}", call -> {
            JSONObject student = heldStudent(s, call.requireUser(), call.intPath("id"));
            String name = call.param("name");
            if (name != null) {
                if (name.trim().isEmpty()) {
                    throw new ApiServer.ApiError(1003, "请输入孩子的昵称");
                }
                student.put("name", name.trim());
            }
            String birthday = call.param("birthday");
            if (birthday != null) {
                if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    throw new ApiServer.ApiError(2007, "生日格式不正确");
                }
                student.put("birthday", birthday);
            }
            if (call.param("avatar") != null) {
                student.put("avatar", call.param("avatar"));
            }
            JSONObject data = new JSONObject();
            data.put("student", student);
            return data;
        });

        // Only the creator deletes a child; it leaves every account and every relation.
        s.route("DELETE", "students/{id}", call -> {
            JSONObject user = call.requireUser();
            JSONObject student = ownedStudent(s, user, call.intPath("id"));
            if (student.getIntValue("ownerId") != user.getIntValue("id")) {
                throw new ApiServer.ApiError(2008, "只有创建者可以删除");
            }
            int id = student.getIntValue("id");
            for (JSONObject account : s.users.values()) {
                children(account).remove(student);
            }
            for (JSONObject other : allStudents(s)) {
                list(other, "friends").remove(find(list(other, "friends"), id));
            }
            return null;
        });

        s.route("GET", "students/find/{code}", call -> {
            call.requireUser();
            JSONObject student = byCode(s, call.path("code"));
            if (student == null) {
                throw new ApiServer.ApiError(2002, "没有找到这个二维码对应的孩子");
            }
            JSONObject data = new JSONObject();
            data.put("student", brief(student));
            return data;
        });

        // A follow request: from the user's children (friendIds) or from the user alone (followerId).
        // Each parent of the target gets a message and a notification.
        s.route("POST", "students/requests", call -> {
            JSONObject user = call.requireUser();
            JSONObject target = byCode(s, call.param("studentCode"));
            if (target == null) {
                throw new ApiServer.ApiError(2002, "没有找到这个二维码对应的孩子");
            }
            List<JSONObject> requests = new ArrayList<>();
            String friendIds = call.param("friendIds");
            if (friendIds != null && !friendIds.isEmpty()) {
                for (int id : ids(friendIds)) {
                    JSONObject applicant = heldStudent(s, user, id);
                    if (id == target.getIntValue("id") || find(list(target, "friends"), id) != null) {
                        throw new ApiServer.ApiError(2009, applicant.getString("name") + "已经是" + target.getString("name") + "的好友");
                    }
                    requests.add(request(s, "friendRequest", brief(applicant), target, call.param("message")));
                }
            } else {
                if (call.intParam("followerId", 0) != user.getIntValue("id")) {
                    throw new ApiServer.ApiError(2010, "只能以自己的身份关注");
                }
                if (find(list(target, "followers"), user.getIntValue("id")) != null
                        || find(list(target, "parents"), user.getIntValue("id")) != null) {
                    throw new ApiServer.ApiError(2009, "你已经在" + target.getString("name") + "的朋友圈里了");
                }
                requests.add(request(s, "followerRequest", person(user), target, call.param("message")));
            }
            for (JSONObject request : requests) {
                list(target, "requests").add(request);
                for (JSONObject holder : holders(s, target)) {
                    addMessage(s, holder.getIntValue("id"), request.getString("kind"), request);
                    JSONObject notification = new JSONObject();
                    notification.put("notifyType", request.getString("kind"));
                    notification.put("requestId", request.getInteger("id"));
                    JSONArray notifications = holder.getJSONArray("notifications");
                    if (notifications == null) {
                        notifications = new JSONArray();
                        holder.put("notifications", notifications);
                    }
                    notifications.add(notification);
                }
            }
            return null;
        });

        s.route("POST", "students/{sid}/friends/approve", call -> {
            JSONObject user = call.requireUser();
            JSONObject student = heldStudent(s, user, call.intPath("sid"));
            JSONObject request = pending(s, student, "friendRequest", call.intParam("applicantId", 0));
            JSONObject applicant = student(s, call.intParam("applicantId", 0));
            if (applicant == null) {
                throw new ApiServer.ApiError(2001, "找不到这个孩子");
            }
            JSONObject friend = brief(applicant);
            friend.put("nickName", call.param("nickName"));
            list(student, "friends").add(friend);
            list(applicant, "friends").add(brief(student));
            approved(s, request);
            JSONObject payload = new JSONObject();
            payload.put("friend", brief(student));
            payload.put("student", brief(applicant));
            for (JSONObject holder : holders(s, applicant)) {
                addMessage(s, holder.getIntValue("id"), "newFriend", payload);
            }
            return null;
        });

        s.route("POST", "students/{sid}/followers/approve", call -> {
            JSONObject user = call.requireUser();
            JSONObject student = heldStudent(s, user, call.intPath("sid"));
            int applicantId = call.intParam("applicantId", 0);
            JSONObject request = pending(s, student, "followerRequest", applicantId);
            JSONObject follower = person(s.users.get(applicantId));
            follower.put("nickName", call.param("nickName"));
            list(student, "followers").add(follower);
            approved(s, request);
            JSONObject payload = new JSONObject();
            payload.put("follower", person(s.users.get(applicantId)));
            payload.put("student", brief(student));
            for (JSONObject holder : holders(s, student)) {
                if (holder.getIntValue("id") != user.getIntValue("id")) {
                    addMessage(s, holder.getIntValue("id"), "newFollower", payload);
                }
            }
            return null;
        });

        // An invitation link for the user's children; opening it is outside the app.
        s.route("POST", "students/invitation", call -> {
            JSONObject user = call.requireUser();
            List<Integer> ids = ids(call.param("studentIds"));
            if (ids.isEmpty()) {
                throw new ApiServer.ApiError(2011, "请先添加孩子");
            }
            for (int id : ids) {
                heldStudent(s, user, id);
            }
            JSONObject invitation = new JSONObject();
            invitation.put("inviterId", user.getInteger("id"));
            invitation.put("studentIds", ids);
            invitation.put("invitationType", call.intParam("invitationType", 1));
            invitation.put("roleName", call.param("roleName") != null ? call.param("roleName") : call.param("targetDesc"));
            return invitationUrl(s, invitation);
        });

        // An invitation by mobile number to become one of the child's family; an existing account
        // is told at once, a new number gets an SMS from the app.
        s.route("POST", "students/{sid}/invitations", call -> {
            JSONObject user = call.requireUser();
            JSONObject student = heldStudent(s, user, call.intPath("sid"));
            String mobile = call.param("mobile");
            if (mobile == null || !mobile.matches("\\+?\\d{5,15}")) {
                throw new ApiServer.ApiError(1001, "手机号码不正确");
            }
            JSONObject invitee = null;
            for (JSONObject account : s.users.values()) {
                if (mobile.equals(account.getString("mobile"))) {
                    invitee = account;
                }
            }
            if (invitee != null && children(invitee).contains(student)) {
                throw new ApiServer.ApiError(2009, "TA已经是" + student.getString("name") + "的家人");
            }
            JSONObject invitation = new JSONObject();
            invitation.put("inviterId", user.getInteger("id"));
            invitation.put("studentIds", new int[] {student.getIntValue("id")});
            invitation.put("mobile", mobile);
            invitation.put("roleName", call.param("role_name"));
            JSONObject data = invitationUrl(s, invitation);
            if (invitee != null) {
                JSONObject payload = new JSONObject();
                payload.put("student", brief(student));
                payload.put("issuer", person(user));
                payload.put("roleName", call.param("role_name"));
                payload.put("invitationUrl", data.getString("invitationUrl"));
                addMessage(s, invitee.getIntValue("id"), "familyInvitation", payload);
            }
            data.put("user_exists", invitee != null);
            return data;
        });

        // A class's teachers and students (the class keeps teacherIds, its member child studentId and
        // any further studentIds); only a member sees them.
        s.route("GET", "classes/{id}/members", call -> {
            JSONObject clz = classOf(s, call.requireUser(), call.intPath("id"));
            JSONArray teachers = new JSONArray();
            for (int id : ints(clz, "teacherIds")) {
                if (s.users.containsKey(id)) {
                    teachers.add(person(s.users.get(id)));
                }
            }
            JSONArray students = new JSONArray();
            for (int id : classStudents(clz)) {
                JSONObject student = student(s, id);
                if (student != null) {
                    students.add(brief(student));
                }
            }
            JSONObject data = new JSONObject();
            data.put("teachers", teachers);
            data.put("students", students);
            return data;
        });

        s.route("POST", "classes/{id}/removeTeachers", call -> {
            JSONObject clz = ownedClass(s, call.requireUser(), call.intPath("id"));
            JSONArray teacherIds = clz.getJSONArray("teacherIds");
            for (int id : ids(call.param("teacherIds"))) {
                if (id == clz.getIntValue("ownerId") || teacherIds == null || !teacherIds.remove((Object) id)) {
                    throw new ApiServer.ApiError(2015, "不能移除这位老师");
                }
            }
            return null;
        });

        s.route("POST", "classes/{id}/removeStudents", call -> {
            JSONObject clz = ownedClass(s, call.requireUser(), call.intPath("id"));
            for (int id : ids(call.param("studentIds"))) {
                List<Integer> students = classStudents(clz);
                if (!students.contains(id)) {
                    throw new ApiServer.ApiError(2015, "这位学生不在班级里");
                }
                if (clz.getIntValue("studentId") == id) {
                    clz.put("studentId", 0);
                }
                if (clz.getJSONArray("studentIds") != null) {
                    clz.getJSONArray("studentIds").remove((Object) id);
                }
            }
            return null;
        });

        // Invitation type 3 invites students, any other type teachers.
        s.route("POST", "classes/{id}/invitation", call -> {
            JSONObject user = call.requireUser();
            JSONObject clz = classOf(s, user, call.intPath("id"));
            JSONObject invitation = new JSONObject();
            invitation.put("inviterId", user.getInteger("id"));
            invitation.put("classId", clz.getInteger("id"));
            invitation.put("invitationType", call.intParam("invitationType", 0));
            return invitationUrl(s, invitation);
        });

        // The books a class shares from its public account (class twin of pa/{id}/resources).
        s.route("GET", "classes/{id}/resources", call -> {
            JSONObject clz = classOf(s, call.requireUser(), call.intPath("id"));
            JSONArray resources = new JSONArray();
            List<Integer> chosen = ints(clz, "resourceIds");
            for (Object o : books(s, clz)) {
                if (chosen.contains(((JSONObject) o).getIntValue("id"))) {
                    resources.add(o);
                }
            }
            JSONObject data = new JSONObject();
            data.put("resources", resources);
            return data;
        });

        s.route("POST", "classes/{id}/resources", call -> {
            JSONObject clz = classOf(s, call.requireUser(), call.intPath("id"));
            List<Integer> ids = ids(call.param("resourceIds"));
            if (ids.isEmpty()) {
                throw new ApiServer.ApiError(2019, "请选择图书");
            }
            JSONArray chosen = clz.getJSONArray("resourceIds");
            if (chosen == null) {
                chosen = new JSONArray();
                clz.put("resourceIds", chosen);
            }
            for (int id : ids) {
                boolean found = false;
                for (Object o : books(s, clz)) {
                    found |= ((JSONObject) o).getIntValue("id") == id;
                }
                if (!found) {
                    throw new ApiServer.ApiError(2020, "图书不存在: " + id);
                }
                if (!chosen.contains(id)) {
                    chosen.add(id);
                }
            }
            return null;
        });

        // The message box: newest first; reading it clears the unread count.
        s.route("GET", "messages", call -> {
            JSONObject user = call.requireUser();
            int id = user.getIntValue("id");
            State st = state(s);
            JSONArray all = st.messages.computeIfAbsent(id, k -> new JSONArray());
            int limit = call.intParam("limit", 0);
            JSONArray page = new JSONArray();
            for (int i = 0; i < all.size() && (limit <= 0 || i < limit); i++) {
                page.add(all.get(i));
            }
            JSONObject data = new JSONObject();
            data.put("messages", page);
            data.put("unreadMessages", st.unread.getOrDefault(id, 0));
            data.put("newActivities", st.newActivities.getOrDefault(id, 0));
            if (limit <= 0) {
                st.unread.put(id, 0);
            }
            return data;
        });
    }

    /** The class, for one of its teachers or a parent of one of its students. */
    private static JSONObject classOf(ApiServer s, JSONObject user, int id) throws ApiServer.ApiError {
        JSONObject clz = TimelineRoutes.classes(s).get(id);
        if (clz == null) {
            throw new ApiServer.ApiError(2016, "班级不存在");
        }
        if (ints(clz, "teacherIds").contains(user.getIntValue("id"))) {
            return clz;
        }
        for (JSONObject student : children(user)) {
            if (classStudents(clz).contains(student.getIntValue("id"))) {
                return clz;
            }
        }
        throw new ApiServer.ApiError(2017, "你不在这个班级里");
    }

    private static JSONObject ownedClass(ApiServer s, JSONObject user, int id) throws ApiServer.ApiError {
        JSONObject clz = classOf(s, user, id);
        if (clz.getIntValue("ownerId") != user.getIntValue("id")) {
            throw new ApiServer.ApiError(2018, "只有班主任可以移除成员");
        }
        return clz;
    }

    private static List<Integer> classStudents(JSONObject clz) {
        List<Integer> ids = ints(clz, "studentIds");
        if (clz.getIntValue("studentId") != 0 && !ids.contains(clz.getIntValue("studentId"))) {
            ids.add(0, clz.getIntValue("studentId"));
        }
        return ids;
    }

    private static List<Integer> ints(JSONObject o, String key) {
        List<Integer> ids = new ArrayList<>();
        JSONArray array = o.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                ids.add(array.getIntValue(i));
            }
        }
        return ids;
    }

    /** The books of the class's public account, each with that account's id. */
    private static JSONArray books(ApiServer s, JSONObject clz) {
        JSONObject account = clz.getJSONObject("publicAccount");
        JSONArray books = new JSONArray();
        if (account != null) {
            for (Object o : MediaRoutes.resources(s, MediaRoutes.load(), account.getIntValue("id"), 0)) {
                ((JSONObject) o).put("publicAccountId", account.getIntValue("id"));
                books.add(o);
            }
        }
        return books;
    }

    /** Puts a message into a user's box, e.g. a like or comment from the timeline routes. */
    public static synchronized void addMessage(ApiServer s, int userId, String type, JSONObject payload) {
        State st = state(s);
        JSONObject message = new JSONObject();
        message.put("id", s.nextId());
        message.put("messageType", type);
        message.put("createdAt", now());
        message.put("payload", payload);
        if (payload != null && payload.containsKey("replyToIssuerName")) {
            message.put("replyToIssuerName", payload.getString("replyToIssuerName"));
        }
        st.messages.computeIfAbsent(userId, k -> new JSONArray()).add(0, message);
        st.unread.merge(userId, 1, Integer::sum);
    }

    /**
     * Tells the family of a record's children about a like or a comment on it: each account
     * holding one of them, but the one that acted, gets a message naming the sender under
     * senderKey (user, student or issuer) with the record's id, text and photos.
     */
    public static void recordMessage(ApiServer s, JSONObject activity, JSONObject actor, String type,
            String senderKey, JSONObject sender, JSONObject payload) {
        payload.put(senderKey, sender == actor || senderKey.equals("user") ? person(sender) : brief(sender));
        payload.put("activityId", activity.getInteger("id"));
        payload.put("activityContent", activity.getString("content"));
        payload.put("activityPhotos", activity.getJSONArray("photos"));
        List<Integer> told = new ArrayList<>();
        told.add(actor.getIntValue("id"));
        JSONArray students = activity.getJSONArray("students");
        for (int i = 0; students != null && i < students.size(); i++) {
            JSONObject student = student(s, students.getJSONObject(i).getIntValue("id"));
            for (JSONObject holder : student == null ? new ArrayList<JSONObject>() : holders(s, student)) {
                if (!told.contains(holder.getIntValue("id"))) {
                    told.add(holder.getIntValue("id"));
                    addMessage(s, holder.getIntValue("id"), type, payload);
                }
            }
        }
    }

    /** Counts a new record in a user's circle, reported as newActivities by GET messages. */
    public static void addNewActivity(ApiServer s, int userId) {
        state(s).newActivities.merge(userId, 1, Integer::sum);
    }

    /** Every student held by any account, each once. */
    static List<JSONObject> allStudents(ApiServer s) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject user : s.users.values()) {
            for (JSONObject student : children(user)) {
                if (!all.contains(student)) {
                    all.add(student);
                }
            }
        }
        return all;
    }

    static JSONObject student(ApiServer s, int id) {
        for (JSONObject student : allStudents(s)) {
            if (student.getIntValue("id") == id) {
                owner(s, student);
                return student;
            }
        }
        return null;
    }

    /** The accounts holding a student: its creator and the parents added later. */
    static List<JSONObject> holders(ApiServer s, JSONObject student) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : s.users.values()) {
            if (children(user).contains(student)) {
                list.add(user);
            }
        }
        return list;
    }

    /**
     * Before any relation is shared, only the creating account holds a student: that one becomes
     * its owner and first parent.
     */
    private static void owner(ApiServer s, JSONObject student) {
        if (student.containsKey("parents")) {
            return;
        }
        List<JSONObject> holders = holders(s, student);
        if (holders.isEmpty()) {
            return;
        }
        JSONObject creator = holders.get(0);
        for (JSONObject holder : holders) {
            if (holder.getIntValue("id") == student.getIntValue("ownerId")) {
                creator = holder;
            }
        }
        student.put("ownerId", creator.getInteger("id"));
        JSONObject parent = person(creator);
        parent.put("roleName", student.getString("parentRoleName"));
        list(student, "parents").add(parent);
    }

    private static JSONObject heldStudent(ApiServer s, JSONObject user, int id) throws ApiServer.ApiError {
        JSONObject student = student(s, id);
        if (student == null) {
            throw new ApiServer.ApiError(2001, "找不到这个孩子");
        }
        if (!children(user).contains(student)) {
            throw new ApiServer.ApiError(2003, "你不是" + student.getString("name") + "的家人");
        }
        return student;
    }

    /** A student of the user whose relations the user may change: the owner's only. */
    private static JSONObject ownedStudent(ApiServer s, JSONObject user, int id) throws ApiServer.ApiError {
        JSONObject student = heldStudent(s, user, id);
        if (student.getIntValue("ownerId") != user.getIntValue("id")) {
            throw new ApiServer.ApiError(2008, "只有创建者可以修改家人");
        }
        return student;
    }

    private static void rename(ApiServer s, ApiServer.Call call, String key, String field, String value) throws ApiServer.ApiError {
        JSONObject student = heldStudent(s, call.requireUser(), call.intPath("sid"));
        if (value == null || value.trim().isEmpty()) {
            throw new ApiServer.ApiError(2012, "名字不能为空");
        }
        JSONObject entry = find(list(student, key), call.intPath("id"));
        if (entry == null) {
            throw new ApiServer.ApiError(2004, "联系人不存在");
        }
        entry.put(field, value.trim());
    }

    private static JSONObject request(ApiServer s, String kind, JSONObject applicant, JSONObject target, String message) {
        JSONObject request = new JSONObject();
        request.put("id", s.nextId());
        request.put("kind", kind);
        request.put("applicant", applicant);
        request.put("student", brief(target));
        request.put("result", 0);
        request.put("message", message);
        return request;
    }

    private static JSONObject pending(ApiServer s, JSONObject student, String kind, int applicantId) throws ApiServer.ApiError {
        for (Object o : list(student, "requests")) {
            JSONObject request = (JSONObject) o;
            if (kind.equals(request.getString("kind")) && request.getIntValue("result") == 0
                    && request.getJSONObject("applicant").getIntValue("id") == applicantId) {
                return request;
            }
        }
        throw new ApiServer.ApiError(2013, "没有待处理的申请");
    }

    /** Marks the request done in every message that shows it and drops its notifications. */
    private static void approved(ApiServer s, JSONObject request) {
        request.put("result", 1);
        for (JSONObject user : s.users.values()) {
            JSONArray notifications = user.getJSONArray("notifications");
            if (notifications != null) {
                notifications.removeIf(n -> request.getInteger("id").equals(((JSONObject) n).getInteger("requestId")));
            }
        }
    }

    private static JSONObject invitationUrl(ApiServer s, JSONObject invitation) {
        String code = Integer.toString(s.nextId(), 36) + Long.toString(System.nanoTime() % 100000, 36);
        state(s).invitations.put(code, invitation);
        s.log("invitation " + code + " " + invitation);
        JSONObject data = new JSONObject();
        data.put("invitationUrl", "https://circle-share.example/i/" + code);
        return data;
    }

    private static JSONObject byCode(ApiServer s, String code) {
        for (JSONObject student : allStudents(s)) {
            if (code != null && code.equals(student.getString("studentCode"))) {
                owner(s, student);
                return student;
            }
        }
        return null;
    }

    private static List<Integer> ids(String text) throws ApiServer.ApiError {
        List<Integer> ids = new ArrayList<>();
        if (text == null) {
            return ids;
        }
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                try {
                    ids.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiServer.ApiError(2014, "编号不正确: " + part);
                }
            }
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> children(JSONObject user) {
        JSONArray children = user.getJSONArray("children");
        if (children == null) {
            return new ArrayList<>();
        }
        return (List<JSONObject>) (List<?>) children;
    }

    /** The object's list under key, made empty when it has none (also for TimelineRoutes). */
    static JSONArray list(JSONObject o, String key) {
        JSONArray list = o.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            o.put(key, list);
        }
        return list;
    }

    /** The entry of the list with the id, skipping entries that are not objects. */
    static JSONObject find(JSONArray list, int id) {
        for (Object o : list) {
            if (o instanceof JSONObject && ((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static void remove(JSONArray list, int id, String what) throws ApiServer.ApiError {
        JSONObject entry = find(list, id);
        if (entry == null) {
            throw new ApiServer.ApiError(2004, what + "不存在");
        }
        list.remove(entry);
    }

    /** A user as relation lists show them. */
    private static JSONObject person(JSONObject user) {
        JSONObject p = new JSONObject();
        if (user != null) {
            p.put("id", user.getInteger("id"));
            p.put("name", user.getString("name"));
            p.put("avatar", user.getString("avatar"));
            p.put("signature", user.getString("signature"));
        }
        return p;
    }

    private static JSONObject brief(JSONObject student) {
        JSONObject b = new JSONObject();
        b.put("id", student.getInteger("id"));
        b.put("name", student.getString("name"));
        b.put("avatar", student.getString("avatar"));
        b.put("isClass", student.get("isClass"));
        return b;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
