/*
 * Process-wide cache of JSON entities keyed by private file name, backed by files read and written
 * through IoUtils. load returns the in-memory entry when it is an instance of the requested class.
 * Otherwise it reads and parses the file, builds the entity reflectively and caches it. save
 * updates the map before writing, so the in-memory copy changes even if the write fails.
 */
package net.alvatro.circle.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.alvatro.circle.util.ErrorLogger;
import net.alvatro.circle.util.IoUtils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;

public class ModelCache {
    private static ModelCache instance;
    private HashMap<String, JsonEntity> cache = new HashMap<String, JsonEntity>();

    private ModelCache() {
    }

    public static ModelCache getInstance() {
        if (instance == null) {
            instance = new ModelCache();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T extends JsonEntity> T load(Class<T> clazz, String fileName) {
        T entity = null;
        JsonEntity item = cache.get(fileName);
        // A cached entry of another class is not cast; a fresh read from disk replaces it.
        if (item == null || !clazz.isInstance(item)) {
            try {
                String json = IoUtils.readPrivateFile(fileName);
                if (!TextUtils.isEmpty(json)) {
                    JSONObject object = JSON.parseObject(json);
                    Class<?> paraType = JSONObject.class;
                    Constructor<T> ctor = clazz.getConstructor(paraType);
                    entity = ctor.newInstance(object);
                    cache.put(fileName, entity);
                }
            } catch (Exception ex) {
            }
        } else {
            entity = (T) item;
        }
        return entity;
    }

    public JsonEntity loadAny(String fileName) {
        return load(JsonEntity.class, fileName);
    }

    /**
     * Write errors are logged, not thrown.
     */
    public void save(String fileName, JsonEntity entity) {
        cache.put(fileName, entity);
        try {
            IoUtils.writePrivateFile(fileName, entity.toString());
        } catch (IOException ex) {
            ErrorLogger.logError(ex);
        }
    }
}
