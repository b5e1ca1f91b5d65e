// Stand-in for the API server's timeline side: the family feed, the classes and their records, one
// record (read, change, delete), comments and likes, and a person's records. Records are the ones
// the app posted (ParentRoutes.activities); classes are kept here as the school enters them.
package net.alvatro.circle.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

public class TimelineRoutes {

    /** Classes by id, per server. */
    private static final Map<ApiServer, Map<Integer, JSONObject>> CLASSES = new WeakHashMap<>();

    static synchronized Map<Integer, JSONObject> classes(ApiServer s) {
        return CLASSES.computeIfAbsent(s, k -> new java.util.LinkedHashMap<>());
    }

    /**
     * The school's side, which the app has no screen for: enters a class with one child as its
     * member, optionally under a public account {id, name, avatar}.
     */
    public static JSONObject addClass(ApiServer s, JSONObject student, String name, JSONObject publicAccount) {
        JSONObject clz = new JSONObject();
        clz.put("id", s.nextId());
        clz.put("name", name);
        clz.put("viewType", 1);
        clz.put("studentId", student.getInteger("id"));
        if (publicAccount != null) {
            clz.put("publicAccount", publicAccount);
        }
        classes(s).put(clz.getInteger("id"), clz);
        return clz;
    }

    public static void register(ApiServer s) {
        // The family feed: the family's own records (no class), newest first, 'limit' of them
        // older than maxId when it is given.
        s.route("GET", "family/activities", call -> {
            JSONObject user = call.requireUser();
            return page(s, call, a -> a.getIntValue("classId") == 0 && inFamily(user, a));
        });

        // The classes the user teaches and the ones the user's children are in, each with its
        // newest record.
        s.route("GET", "my/classes", call -> {
            JSONObject user = call.requireUser();
            JSONArray teachingClasses = new JSONArray();
            JSONArray studentClasses = new JSONArray();
            for (JSONObject clz : classes(s).values()) {
                if (teaches(user, clz)) {
                    teachingClasses.add(classView(s, clz, null));
                }
                JSONObject student = child(user, clz.getIntValue("studentId"));
                if (student != null) {
                    studentClasses.add(classView(s, clz, student));
                }
            }
            JSONObject data = new JSONObject();
            data.put("teachingClasses", teachingClasses);
            data.put("studentClasses", studentClasses);
            return data;
        });

        s.route("GET", "classes/{id}/activities", call -> {
            JSONObject user = call.requireUser();
            JSONObject clz = member(s, user, call.intPath("id"));
            clz.put("readAt", System.currentTimeMillis());
            return page(s, call, a -> a.getIntValue("classId") == clz.getIntValue("id"));
        });

        s.route("GET", "activities/{id}", call -> {
            JSONObject user = call.requireUser();
            JSONObject data = new JSONObject();
            data.put("activity", visible(s, user, call.intPath("id")));
            return data;
        });

        s.route("DELETE", "activities/{id}", call -> {
            JSONObject user = call.requireUser();
            JSONObject activity = own(s, user, call.intPath("id"));
            ParentRoutes.activities(s).remove(activity.getInteger("id"));
            return null;
        });

        // 0 makes the record public, 1 keeps it in the family.
        s.route("PUT", "activities/{id}/visibility", call -> {
            JSONObject user = call.requireUser();
            JSONObject activity = own(s, user, call.intPath("id"));
            int visibility = call.intParam("visibility", -1);
            if (visibility != 0 && visibility != 1) {
                throw new ApiServer.ApiError(1104, "可见范围不正确");
            }
            activity.put("visibility", visibility);
            return null;
        });

        // Photos or audios added to a record later replace its lists.
        s.route("PUT", "activities/{id}", call -> {
            JSONObject user = call.requireUser();
            JSONObject activity = own(s, user, call.intPath("id"));
            if (call.param("photos") != null) {
                activity.put("photos", array(call.param("photos")));
            }
            if (call.param("audios") != null) {
                activity.put("audios", array(call.param("audios")));
            }
            if (call.param("visibility") != null) {
                activity.put("visibility", call.intParam("visibility", activity.getIntValue("visibility")));
            }
            return null;
        });

        // A comment by the user, or by one of the user's children (issuerType=student), with text
        // or one audio, optionally answering another comment.
        s.route("POST", "activities/{id}/comments", call -> {
            JSONObject user = call.requireUser();
            JSONObject activity = visible(s, user, call.intPath("id"));
            JSONObject issuer = user;
            if ("student".equals(call.param("issuerType"))) {
                issuer = child(user, call.intParam("issuerId", 0));
                if (issuer == null) {
                    throw new ApiServer.ApiError(2003, "你不是这个孩子的家人");
                }
            }
            String content = call.param("content");
            String audio = call.param("audio");
            boolean hasAudio = audio != null && audio.trim().startsWith("{");
            if ((content == null || content.trim().isEmpty()) && !hasAudio) {
                throw new ApiServer.ApiError(1105, "评论内容不能为空");
            }
            JSONArray comments = ContactsRoutes.list(activity, "comments");
            JSONObject comment = new JSONObject();
            comment.put("id", s.nextId());
            comment.put("content", content == null ? "" : content);
            comment.put("issuerId", issuer.getInteger("id"));
            comment.put("issuerType", issuer == user ? "user" : "student");
            comment.put("issuerName", issuer.getString("name"));
            comment.put("issuerAvatar", issuer.getString("avatar"));
            comment.put("creatorId", issuer.getInteger("id"));
            JSONArray audios = new JSONArray();
            if (hasAudio) {
                audios.add(JSON.parseObject(audio));
            }
            comment.put("audios", audios);
            int replyToId = call.intParam("replyToId", 0);
            if (replyToId != 0) {
                JSONObject target = ContactsRoutes.find(comments, replyToId);
                if (target == null) {
                    throw new ApiServer.ApiError(1106, "回复的评论不存在");
                }
                comment.put("replyToId", replyToId);
                comment.put("replyToIssuerName", target.getString("issuerName"));
            }
            comment.put("createdAt", System.currentTimeMillis());
            comments.add(comment);
            JSONObject message = new JSONObject();
            message.put("commentContent", comment.getString("content"));
            message.put("commentAudios", audios);
            message.put("replyToIssuerName", comment.getString("replyToIssuerName"));
            ContactsRoutes.recordMessage(s, activity, user, "comment", "issuer", issuer, message);
            JSONObject data = new JSONObject();
            data.put("activity", activity);
            return data;
        });

        // A comment is removed by its writer: the user, or the family of the child that wrote it.
        s.route("DELETE", "activities/{id}/comments/{cid}", call -> {
            JSONObject user = call.requireUser();
            JSONObject activity = visible(s, user, call.intPath("id"));
            JSONArray comments = ContactsRoutes.list(activity, "comments");
            JSONObject comment = ContactsRoutes.find(comments, call.intPath("cid"));
            if (comment == null) {
                throw new ApiServer.ApiError(1106, "评论不存在");
            }
            int creatorId = comment.getIntValue("creatorId");
            if (creatorId != user.getIntValue("id") && child(user, creatorId) == null) {
                throw new ApiServer.ApiError(1107, "只能删除自己的评论");
            }
            comments.remove(comment);
            JSONObject data = new JSONObject();
            data.put("activity", activity);
            return data;
        });

        s.route("POST", "activities/{id}/like", call -> {
            JSONObject user = call.requireUser();
            JSONObject activity = visible(s, user, call.intPath("id"));
            ContactsRoutes.recordMessage(s, activity, user, "like", "user", user, new JSONObject());
            return like(activity, "likedUsers", user, true);
        });

        s.route("DELETE", "activities/{id}/like", call -> {
            JSONObject user = call.requireUser();
            JSONObject activity = visible(s, user, call.intPath("id"));
            return like(activity, "likedUsers", user, false);
        });

        s.route("POST", "activities/{id}/studentLike", call -> {
            JSONObject user = call.requireUser();
            JSONObject activity = visible(s, user, call.intPath("id"));
            ContactsRoutes.recordMessage(s, activity, user, "studentLike", "student",
                    heldChild(user, call.intParam("studentId", 0)), new JSONObject());
            return like(activity, "likedStudents", heldChild(user, call.intParam("studentId", 0)), true);
        });

        s.route("POST", "activities/{id}/studentUnlike", call -> {
            JSONObject user = call.requireUser();
            JSONObject activity = visible(s, user, call.intPath("id"));
            return like(activity, "likedStudents", heldChild(user, call.intParam("studentId", 0)), false);
        });

        // A child's records: all of them for its family, the public ones for anyone else.
        s.route("GET", "students/{id}/activities", call -> {
            JSONObject user = call.requireUser();
            int id = call.intPath("id");
            boolean family = child(user, id) != null;
            return page(s, call, a -> hasStudent(a, id) && (family || a.getIntValue("visibility") == 0));
        });

        s.route("GET", "my/activities", call -> {
            JSONObject user = call.requireUser();
            return page(s, call, a -> a.getIntValue("issuerId") == user.getIntValue("id"));
        });

        // Another user's public records.
        s.route("GET", "users/{id}/activities", call -> {
            call.requireUser();
            int id = call.intPath("id");
            return page(s, call, a -> a.getIntValue("issuerId") == id && a.getIntValue("visibility") == 0);
        });
    }

    /** Newest first, at most 'limit' (default 25), older than 'maxId' when it is given. */
    private static JSONObject page(ApiServer s, ApiServer.Call call, Predicate<JSONObject> filter) {
        int limit = call.intParam("limit", 25);
        int maxId = call.intParam("maxId", 0);
        List<JSONObject> all;
        synchronized (ParentRoutes.activities(s)) {
            all = new ArrayList<>(ParentRoutes.activities(s).values());
        }
        JSONArray activities = new JSONArray();
        for (int i = all.size() - 1; i >= 0 && activities.size() < limit; i--) {
            JSONObject a = all.get(i);
            if ((maxId <= 0 || a.getIntValue("id") < maxId) && filter.test(a)) {
                activities.add(a);
            }
        }
        JSONObject data = new JSONObject();
        data.put("activities", activities);
        return data;
    }

    private static boolean inFamily(JSONObject user, JSONObject activity) {
        if (activity.getIntValue("issuerId") == user.getIntValue("id")) {
            return true;
        }
        for (JSONObject student : ContactsRoutes.children(user)) {
            if (hasStudent(activity, student.getIntValue("id"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasStudent(JSONObject activity, int studentId) {
        JSONArray students = activity.getJSONArray("students");
        return students != null && ContactsRoutes.find(students, studentId) != null;
    }

    private static JSONObject child(JSONObject user, int id) {
        for (JSONObject student : ContactsRoutes.children(user)) {
            if (student.getIntValue("id") == id) {
                return student;
            }
        }
        return null;
    }

    private static JSONObject heldChild(JSONObject user, int id) throws ApiServer.ApiError {
        JSONObject student = child(user, id);
        if (student == null) {
            throw new ApiServer.ApiError(2003, "你不是这个孩子的家人");
        }
        return student;
    }

    private static JSONObject member(ApiServer s, JSONObject user, int classId) throws ApiServer.ApiError {
        JSONObject clz = classes(s).get(classId);
        if (clz == null || (child(user, clz.getIntValue("studentId")) == null && !teaches(user, clz))) {
            throw new ApiServer.ApiError(1201, "你不在这个班级里");
        }
        return clz;
    }

    private static boolean teaches(JSONObject user, JSONObject clz) {
        JSONArray teacherIds = clz.getJSONArray("teacherIds");
        return teacherIds != null && teacherIds.contains(user.getInteger("id"));
    }

    /** A class as my/classes lists it: the member child (none for a teacher) and its newest record. */
    private static JSONObject classView(ApiServer s, JSONObject clz, JSONObject student) {
        JSONObject view = (JSONObject) clz.clone();
        if (student != null) {
            JSONObject brief = new JSONObject();
            brief.put("id", student.getInteger("id"));
            brief.put("name", student.getString("name"));
            brief.put("avatar", student.getString("avatar"));
            view.put("student", brief);
        }
        JSONObject last = null;
        synchronized (ParentRoutes.activities(s)) {
            for (JSONObject a : ParentRoutes.activities(s).values()) {
                if (a.getIntValue("classId") == clz.getIntValue("id")) {
                    last = a;
                }
            }
        }
        view.put("lastActivity", last);
        view.put("haveUnreadMessages", last != null
                && last.getLongValue("createdAt") > clz.getLongValue("readAt"));
        return view;
    }

    /** A record the user may see: the family's own, a class's the user is in or teaches, or a public one. */
    private static JSONObject visible(ApiServer s, JSONObject user, int id) throws ApiServer.ApiError {
        JSONObject activity = ParentRoutes.activities(s).get(id);
        if (activity == null) {
            throw new ApiServer.ApiError(1103, "这条记录已经被删除了");
        }
        int classId = activity.getIntValue("classId");
        JSONObject clz = classes(s).get(classId);
        boolean allowed = classId == 0 ? inFamily(user, activity) : clz != null
                && (child(user, clz.getIntValue("studentId")) != null || teaches(user, clz));
        if (!allowed && activity.getIntValue("visibility") != 0) {
            throw new ApiServer.ApiError(1108, "没有权限查看这条记录");
        }
        return activity;
    }

    /** A record the user posted. */
    private static JSONObject own(ApiServer s, JSONObject user, int id) throws ApiServer.ApiError {
        JSONObject activity = visible(s, user, id);
        if (activity.getIntValue("issuerId") != user.getIntValue("id")) {
            throw new ApiServer.ApiError(1109, "只能修改自己发布的记录");
        }
        return activity;
    }

    private static JSONObject like(JSONObject activity, String key, JSONObject who, boolean add) {
        JSONArray likes = ContactsRoutes.list(activity, key);
        JSONObject existing = ContactsRoutes.find(likes, who.getIntValue("id"));
        if (add && existing == null) {
            JSONObject liker = new JSONObject();
            liker.put("id", who.getInteger("id"));
            liker.put("name", who.getString("name"));
            liker.put("avatar", who.getString("avatar"));
            likes.add(liker);
        } else if (!add && existing != null) {
            likes.remove(existing);
        }
        JSONObject data = new JSONObject();
        data.put("activity", activity);
        return data;
    }

    private static JSONArray array(String text) throws ApiServer.ApiError {
        try {
            JSONArray a = JSON.parseArray(text);
            return a == null ? new JSONArray() : a;
        } catch (RuntimeException e) {
            throw new ApiServer.ApiError(1101, "格式不正确");
        }
    }
}
