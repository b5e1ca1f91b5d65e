/*
 * Wraps a fastjson JSONObject as a typed model and serves as the base class of the app's entities.
 * Nested objects and arrays are parsed on demand into JsonEntity subclasses by reflection and
 * memoised in a per-instance map keyed by field name. putList and putObject keep that map and the
 * JSON in step, while setJson and clearCache empty it. Dates are stored as RFC 3339 strings
 * through android.text.format.Time.
 */
package net.alvatro.circle.model;

import android.text.TextUtils;
import android.text.format.Time;
import android.util.TimeFormatException;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonEntity implements JSONAware {
    protected JSONObject json;

    /**
     * Parsed children by key. Entries are the same objects handed to callers, so editing a
     * returned list changes what later getList calls see, but does not change the JSON until
     * putList is called.
     */
    private Map<String, Object> cache = new HashMap<>();

    /**
     * A new entity gets createdAt set to now, whereas the JSONObject constructor sets nothing.
     */
    public JsonEntity() {
        this.json = new JSONObject();
        putDate("createdAt", new Date());
    }

    /**
     * Null stays null, so putList can store a JSON null. Otherwise each child's own JSONObject is
     * added in list order.
     */
    private static JSONArray toJsonArray(List<? extends JsonEntity> list) {
        JSONArray arr;

        if (list == null)
            arr = null;
        else {
            arr = new JSONArray();

            for (JsonEntity entity : list) {
                arr.add(entity.getJson());
            }
        }

        return arr;
    }

    /**
     * Null or empty input gives an empty list. Each element goes through parse, so an element that
     * fails to construct becomes a null entry rather than being dropped.
     */
    public static <T extends JsonEntity> List<T> parseList(Class<T> clazz, JSONArray input) {
        List<T> items;

        if (input == null || input.isEmpty())
            items = new ArrayList<T>();
        else {
            int length = input.size();
            items = new ArrayList<T>(length);

            for (int i = 0; i < length; i++) {
                items.add(parse(clazz, input.getJSONObject(i)));
            }
        }

        return items;
    }

    /**
     * clazz must have a public constructor that takes a JSONObject. Any reflection failure, or a
     * null json, returns null.
     */
    public static <T extends JsonEntity> T parse(Class<T> clazz, JSONObject json) {
        T entity = null;

        try {
            entity = json == null ? null : clazz.getConstructor(JSONObject.class).newInstance(json);
        } catch (Exception e) {
        }

        return entity;
    }

    public static JsonEntity wrap(JSONObject object) {
        return object == null ? null : new JsonEntity(object);
    }

    public JsonEntity(JSONObject json) {
        this.json = json;

        if (json == null)
            this.json = new JSONObject();
    }

    public JSONObject getJson() {
        return json;
    }

    public void clearCache() {
        cache.clear();
    }

    /**
     * The default applies only when the key is absent; a key present with a null value gives 0
     * from fastjson's getIntValue.
     */
    public int getInt(String name, int defaultValue) {
        return json.containsKey(name)
                ? json.getIntValue(name) : defaultValue;
    }

    /**
     * The first call parses and memoises the list, and a missing key gives an empty list that is
     * also cached. The cache is keyed by name only, so a later call with another class gets the
     * list built for the first call.
     */
    public <T extends JsonEntity> List<T> getList(Class<T> clazz, String name) {
        List<T> list;
        Object o = cache.get(name);

        if (o == null) {
            list = parseList(clazz, json.getJSONArray(name));
            cache.put(name, list);
        } else {
            list = (List<T>) o;
        }

        return list;
    }

    public void setJson(JSONObject json) {
        cache.clear();
        this.json = json;
    }

    /**
     * The element type used for parsing comes from the child's runtime class. location follows
     * List.add, so it must be between 0 and the list size.
     */
    public void insertChild(String name, int location, JsonEntity child) {
        List list = this.getList(child.getClass(), name);

        if (list == null) {
            list = new ArrayList<JsonEntity>();
        }

        list.add(location, child);
        putList(name, list);
    }

    public void putLong(String name, long value) {
        json.put(name, value);
    }

    /**
     * format3339(false) writes a full date-time, not a date-only value.
     */
    public void putDate(String name, Date value) {
        Time t = new Time();
        t.set(value.getTime());
        putString(name, t.format3339(false));
    }

    public void putList(String name, List<? extends JsonEntity> value) {
        cache.put(name, value);
        json.put(name, toJsonArray(value));
    }

    public void putObject(String name, JsonEntity value) {
        // Stores the child's object itself, so later edits to the child show up here. The
        // cached entry for the key is dropped so getObject reads the new child.
        json.put(name, value.getJson());
        cache.remove(name);
    }

    public void putBoolean(String name, boolean value) {
        json.put(name, value);
    }

    /**
     * A null result is cached as null, so a missing child is parsed again on every call.
     */
    public <T extends JsonEntity> T getObject(Class<T> clazz, String name) {
        T value;
        Object o = cache.get(name);

        if (o == null) {
            value = parse(clazz, json.getJSONObject(name));
            cache.put(name, value);
        } else {
            value = (T) o;
        }

        return value;
    }

    public void putInt(String name, int value) {
        json.put(name, value);
    }

    public void putString(String name, String value) {
        json.put(name, value);
    }

    /**
     * Appends to the cached list, then rewrites the whole JSON array from it.
     */
    public void appendChild(String name, JsonEntity child) {
        List list = this.getList(child.getClass(), name);

        if (list == null) {
            list = new ArrayList<JsonEntity>();
        }

        list.add(child);
        putList(name, list);
    }

    /**
     * Returns null for a missing or empty value and for text that parse3339 rejects.
     * toMillis(true) ignores the daylight-saving flag when converting.
     */
    public Date getDate(String name) {
        Date date = null;
        String str = json.getString(name);

        if (!TextUtils.isEmpty(str)) {
            Time t = new Time();

            try {
                if (t.parse3339(str)) {
                    date = new Date(t.toMillis(true));
                }
            } catch (TimeFormatException e) {
            }
        }

        return date;
    }

    public String getString(String name) {
        return json.getString(name);
    }

    public JsonEntity getChild(String name) {
        return getObject(JsonEntity.class, name);
    }

    public List<JsonEntity> getChildList(String name) {
        return getList(JsonEntity.class, name);
    }

    public int getIntValue(String key) {
        return json.getIntValue(key);
    }

    public boolean getBoolean2(String name) {
        return json.getBooleanValue(name);
    }

    @Override
    public String toJSONString() {
        return json.toJSONString();
    }

    @Override
    public String toString() {
        return json.toJSONString();
    }

    public int getId() {
        return json.getIntValue("id");
    }

    /**
     * Falls back to the current time when createdAt is absent or cannot be parsed.
     */
    public Date getCreatedAt() {
        Date createdAt = getDate("createdAt");
        return createdAt == null ? new Date() : createdAt;
    }
}
