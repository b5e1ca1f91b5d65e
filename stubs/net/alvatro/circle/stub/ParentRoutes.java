// Stand-in for the API server's record-posting, share, topic, praise-template and child-merge
// endpoints: posted records are kept in memory (activities(s) is the one store other routes read),
// answers are computed from what the app posted before. It also hosts the template icons' images:
// plain solid-colour placeholders in icons/ beside this file.
package net.alvatro.circle.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers routes on an ApiServer whose shared data lives in one lazily made State per server,
 * held in a WeakHashMap behind the synchronized state(s). Record posting, timeline and tag routes
 * read the insertion-ordered activities map, so the timeline walks a copy backwards to get newest
 * first; iteration elsewhere locks on that map. Routes that touch a child go through heldStudent,
 * which accepts only children listed by ContactsRoutes.children for the caller, and otherwise
 * fails with error 2003. Praise templates are per-student JSON arrays that the POST, PUT and
 * DELETE template routes change in place before returning the whole list.
 */
public class ParentRoutes {

    /** The icons a template can use, as the server keeps them. */
    private static final String[] ICONS = {"star", "flower", "medal", "sun", "heart", "book"};
    /** This file's folder; their images, a plain solid-colour placeholder each, are in its icons/. */
    private static final String ICON_DIR = "stubs/net/alvatro/circle/stub/";

    private static class State {
        /** Every record posted, by id, in posting order. */
        final Map<Integer, JSONObject> activities = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
        /** Praise templates per student id. */
        final Map<Integer, JSONArray> templates = new ConcurrentHashMap<>();
    }

    private static final Map<ApiServer, State> STATES = new WeakHashMap<>();

    private static synchronized State state(ApiServer s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    /** The records posted so far, by id (oldest first); timeline routes read and change this map. */
    public static Map<Integer, JSONObject> activities(ApiServer s) {
        return state(s).activities;
    }

    public static void register(ApiServer s) {
        // A new record: {studentIds "1,2", photos/audios JSON, comment, tags, classId?, genShareCode?, visibility}.
        s.route("POST", "activities", call -> {
            JSONObject user = call.requireUser();
            JSONArray photos = parseArray(call.param("photos"));
            JSONArray audios = parseArray(call.param("audios"));
            String comment = call.param("comment") == null ? "" : call.param("comment");
            if (photos.isEmpty() && audios.isEmpty()) {
                throw new ApiServer.ApiError(1101, "请加入图片或者音频哦~");
            }
            JSONArray students = new JSONArray();
            for (String id : split(call.param("studentIds"))) {
                JSONObject student = heldStudent(s, user, Integer.parseInt(id));
                students.add(student);
            }
            int classId = call.intParam("classId", 0);
            if (students.isEmpty() && classId == 0) {
                throw new ApiServer.ApiError(1102, "请选择孩子");
            }
            JSONObject activity = new JSONObject();
            int id = s.nextId();
            activity.put("id", id);
            activity.put("content", comment);
            activity.put("photos", photos);
            activity.put("audios", audios);
            activity.put("tags", tags(call.param("tags")));
            activity.put("classId", classId);
            activity.put("visibility", call.intParam("visibility", 1));
            activity.put("issuerId", user.getInteger("id"));
            activity.put("creatorId", user.getInteger("id"));
            JSONObject issuer = new JSONObject();
            issuer.put("id", user.getInteger("id"));
            issuer.put("name", user.getString("name"));
            issuer.put("avatar", user.getString("avatar"));
            activity.put("issuer", issuer);
            JSONArray summaries = new JSONArray();
            for (Object o : students) {
                JSONObject student = (JSONObject) o;
                student.put("actCount", student.getIntValue("actCount") + 1);
                JSONObject summary = new JSONObject();
                summary.put("id", student.getInteger("id"));
                summary.put("name", student.getString("name"));
                summary.put("avatar", student.getString("avatar"));
                summaries.add(summary);
            }
            activity.put("students", summaries);
            activity.put("createdAt", System.currentTimeMillis());
            activity.put("likedUsers", new JSONArray());
            activity.put("likedStudents", new JSONArray());
            activity.put("comments", new JSONArray());
            if (call.intParam("genShareCode", 0) == 1) {
                activity.put("shareUrl", shareUrl(s));
            }
            activities(s).put(id, activity);
            JSONObject data = new JSONObject();
            data.put("activity", activity);
            data.put("shareUrl", activity.getString("shareUrl"));
            return data;
        });

        // The circle timeline: the family's own records and everyone's public ones (visibility 0),
        // newest first, 'limit' of them older than maxId when it is given.
        s.route("GET", "timeline", call -> {
            JSONObject user = call.requireUser();
            List<Integer> children = new ArrayList<>();
            for (JSONObject student : ContactsRoutes.children(user)) {
                children.add(student.getInteger("id"));
            }
            int limit = call.intParam("limit", 25);
            int maxId = call.intParam("maxId", 0);
            List<JSONObject> all;
            synchronized (activities(s)) {
                all = new ArrayList<>(activities(s).values());
            }
            JSONArray page = new JSONArray();
            for (int i = all.size() - 1; i >= 0 && page.size() < limit; i--) {
                JSONObject a = all.get(i);
                boolean family = a.getIntValue("issuerId") == user.getIntValue("id");
                JSONArray students = a.getJSONArray("students");
                for (int j = 0; students != null && j < students.size(); j++) {
                    family |= children.contains(students.getJSONObject(j).getInteger("id"));
                }
                if ((maxId <= 0 || a.getIntValue("id") < maxId) && (family || a.getIntValue("visibility") == 0)) {
                    page.add(a);
                }
            }
            JSONObject data = new JSONObject();
            data.put("activities", page);
            return data;
        });

        // A share link for a record the caller can see; made once and kept.
        s.route("POST", "activities/{id}/share", call -> {
            call.requireUser();
            JSONObject activity = activities(s).get(call.intPath("id"));
            if (activity == null) {
                throw new ApiServer.ApiError(1103, "这条记录已经被删除了");
            }
            if (activity.getString("shareUrl") == null) {
                activity.put("shareUrl", shareUrl(s));
            }
            JSONObject data = new JSONObject();
            data.put("shareUrl", activity.getString("shareUrl"));
            return data;
        });

        // Topics the family used on its children's records, most used first.
        s.route("GET", "family/tags", call -> {
            JSONObject user = call.requireUser();
            List<Integer> ids = new ArrayList<>();
            for (JSONObject student : ContactsRoutes.children(user)) {
                ids.add(student.getInteger("id"));
            }
            return tagList(s, a -> {
                for (Object o : students(a)) {
                    if (ids.contains(((JSONObject) o).getInteger("id"))) {
                        return true;
                    }
                }
                return false;
            });
        });

        s.route("GET", "students/{id}/tags", call -> {
            JSONObject user = call.requireUser();
            int id = heldStudent(s, user, call.intPath("id")).getIntValue("id");
            return tagList(s, a -> {
                for (Object o : students(a)) {
                    if (((JSONObject) o).getIntValue("id") == id) {
                        return true;
                    }
                }
                return false;
            });
        });

        s.route("GET", "my/tags", call -> {
            int userId = call.requireUser().getIntValue("id");
            return tagList(s, a -> a.getIntValue("issuerId") == userId);
        });

        // Each icon's image is put in the file store, which serves it at the URL given for it.
        s.route("GET", "achievements/icons", call -> {
            call.requireUser();
            JSONArray icons = new JSONArray();
            for (String name : ICONS) {
                s.uploads.computeIfAbsent("icons/" + name + ".png", ParentRoutes::iconImage);
                JSONObject icon = new JSONObject();
                icon.put("icon_url", "https://" + s.host() + "/icons/" + name + ".png");
                icons.add(icon);
            }
            JSONObject data = new JSONObject();
            data.put("icons", icons);
            return data;
        });

        s.route("GET", "students/{id}/achievements/templates", call -> {
            JSONObject student = heldStudent(s, call.requireUser(), call.intPath("id"));
            return templates(s, student);
        });

        s.route("POST", "students/{id}/achievements/templates", call -> {
            JSONObject student = heldStudent(s, call.requireUser(), call.intPath("id"));
            JSONObject template = new JSONObject();
            template.put("id", s.nextId());
            fillTemplate(template, call);
            templateArray(s, student).add(template);
            return templates(s, student);
        });

        s.route("PUT", "students/{id}/achievements/templates/{tid}", call -> {
            JSONObject student = heldStudent(s, call.requireUser(), call.intPath("id"));
            fillTemplate(template(s, student, call.intPath("tid")), call);
            return templates(s, student);
        });

        s.route("DELETE", "students/{id}/achievements/templates/{tid}", call -> {
            JSONObject student = heldStudent(s, call.requireUser(), call.intPath("id"));
            templateArray(s, student).remove(template(s, student, call.intPath("tid")));
            return templates(s, student);
        });

        // Keeps the child separate: the teacher's invitation message is answered and dropped.
        s.route("DELETE", "students/{id}/messages/{msgId}", call -> {
            JSONObject student = heldStudent(s, call.requireUser(), call.intPath("id"));
            JSONArray messages = student.getJSONArray("messages");
            if (messages == null || !messages.removeIf(m -> call.path("msgId").equals(((JSONObject) m).getString("id")))) {
                throw new ApiServer.ApiError(1107, "消息不存在");
            }
            return null;
        });

        // The child is the same as another child of the family: its records move there and it goes.
        s.route("POST", "students/{id}/mergeTo/{otherId}", call -> {
            JSONObject user = call.requireUser();
            JSONObject from = heldStudent(s, user, call.intPath("id"));
            JSONObject to = heldStudent(s, user, call.intPath("otherId"));
            if (from == to) {
                throw new ApiServer.ApiError(1108, "不能合并到自己");
            }
            synchronized (activities(s)) {
                for (JSONObject activity : activities(s).values()) {
                    for (Object o : students(activity)) {
                        JSONObject summary = (JSONObject) o;
                        if (summary.getIntValue("id") == from.getIntValue("id")) {
                            summary.put("id", to.getInteger("id"));
                            summary.put("name", to.getString("name"));
                            summary.put("avatar", to.getString("avatar"));
                        }
                    }
                }
            }
            to.put("actCount", to.getIntValue("actCount") + from.getIntValue("actCount"));
            for (JSONObject holder : ContactsRoutes.holders(s, from)) {
                ContactsRoutes.children(holder).remove(from);
            }
            s.log("merged student " + from.getInteger("id") + " into " + to.getInteger("id"));
            return null;
        });
    }

    private static JSONArray students(JSONObject activity) {
        JSONArray students = activity.getJSONArray("students");
        return students == null ? new JSONArray() : students;
    }

    private static JSONObject heldStudent(ApiServer s, JSONObject user, int id) throws ApiServer.ApiError {
        for (JSONObject student : ContactsRoutes.children(user)) {
            if (student.getIntValue("id") == id) {
                return student;
            }
        }
        throw new ApiServer.ApiError(2003, "你不是这个孩子的家人");
    }

    /** A child's praise templates, as POST/PUT/DELETE .../achievements/templates left them. */
    public static JSONArray templates(ApiServer s, int studentId) {
        return state(s).templates.computeIfAbsent(studentId, k -> new JSONArray());
    }

    private static JSONArray templateArray(ApiServer s, JSONObject student) {
        return templates(s, student.getIntValue("id"));
    }

    private static JSONObject templates(ApiServer s, JSONObject student) {
        JSONObject data = new JSONObject();
        data.put("templates", templateArray(s, student));
        return data;
    }

    private static JSONObject template(ApiServer s, JSONObject student, int id) throws ApiServer.ApiError {
        for (Object o : templateArray(s, student)) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new ApiServer.ApiError(1104, "成就不存在");
    }

    private static void fillTemplate(JSONObject template, ApiServer.Call call) throws ApiServer.ApiError {
        String icon = call.param("icon");
        String content = call.param("content");
        if (icon == null || icon.isEmpty()) {
            throw new ApiServer.ApiError(1105, "请选择成就图标");
        }
        if (content == null || content.trim().isEmpty()) {
            throw new ApiServer.ApiError(1106, "请输入成就描述");
        }
        template.put("icon", icon);
        template.put("content", content.trim());
    }

    private interface Filter {
        boolean accept(JSONObject activity);
    }

    /** {tags: [{name, count}]} over the matching records, most used first. */
    private static JSONObject tagList(ApiServer s, Filter filter) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        synchronized (activities(s)) {
            for (JSONObject activity : activities(s).values()) {
                if (activity.getJSONArray("tags") != null && filter.accept(activity)) {
                    for (Object tag : activity.getJSONArray("tags")) {
                        counts.merge(String.valueOf(tag), 1, Integer::sum);
                    }
                }
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray tags = new JSONArray();
        for (Map.Entry<String, Integer> e : entries) {
            JSONObject tag = new JSONObject();
            tag.put("name", e.getKey());
            tag.put("count", e.getValue());
            tags.add(tag);
        }
        JSONObject data = new JSONObject();
        data.put("tags", tags);
        return data;
    }

    /** The tags sent, as a JSON list or "a,b". */
    private static JSONArray tags(String sent) {
        JSONArray tags = new JSONArray();
        if (sent != null && sent.trim().startsWith("[")) {
            for (Object o : JSON.parseArray(sent)) {
                addTag(tags, String.valueOf(o));
            }
        } else {
            for (String tag : split(sent)) {
                addTag(tags, tag);
            }
        }
        return tags;
    }

    private static void addTag(JSONArray tags, String tag) {
        tag = tag.trim();
        if (!tag.isEmpty() && !tags.contains(tag)) {
            tags.add(tag);
        }
    }

    /** The placeholder image under key "icons/NAME.png". */
    private static byte[] iconImage(String key) {
        try {
            return Files.readAllBytes(Paths.get(ICON_DIR + key));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + ICON_DIR + key, e);
        }
    }

    private static JSONArray parseArray(String text) throws ApiServer.ApiError {
        if (text == null || text.trim().isEmpty()) {
            return new JSONArray();
        }
        try {
            return JSON.parseArray(text);
        } catch (RuntimeException e) {
            throw new ApiServer.ApiError(1100, "参数错误");
        }
    }

    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) {
                if (!part.trim().isEmpty()) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    private static String shareUrl(ApiServer s) {
        return "https://" + s.host() + "/share/" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }
}
