// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database client,
// not served): one node of the JSON tree read by DatabaseReference.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value; // as org.json parsed it: JSONObject, JSONArray, String, Number, Boolean or NULL

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    /**
     * Looks up a single key only: a path such as "a/b" is not split, so it yields a snapshot that
     * does not exist, whereas the SDK walks each segment.
     */
    public DataSnapshot child(String path) {
        Object v = null;
        if (value instanceof JSONObject) {
            v = ((JSONObject) value).opt(path);
        } else if (value instanceof JSONArray) {
            try {
                v = ((JSONArray) value).opt(Integer.parseInt(path));
            } catch (NumberFormatException e) {
                v = null;
            }
        }
        return new DataSnapshot(path, v);
    }

    /** Object children in their order, array elements under the keys "0", "1", ... */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) value).keys();
            while (keys.hasNext()) {
                String k = keys.next();
                children.add(new DataSnapshot(k, ((JSONObject) value).opt(k)));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), ((JSONArray) value).opt(i)));
            }
        }
        return children;
    }

    /** String, Long, Double, Boolean, Map, List or null. */
    public Object getValue() {
        return plain(value);
    }

    /** Fills a new instance of the class by its field names; other types take the plain value. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof JSONObject)) {
            return (T) getValue();
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            JSONObject json = (JSONObject) value;
            // Sets declared fields directly, private ones included, bypassing any setters, and
            // turns any value bound for a String field into text; the SDK's mapper uses public
            // fields or setters and rejects a number for a String.
            for (Field field : valueType.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) continue;
                Object v = plain(json.opt(field.getName()));
                field.setAccessible(true);
                field.set(object, field.getType() == String.class && v != null ? String.valueOf(v) : v);
            }
            return object;
        } catch (Exception e) {
            throw new RuntimeException("Cannot fill " + valueType.getName(), e);
        }
    }

    private static Object plain(Object v) {
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = ((JSONObject) v).keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, plain(((JSONObject) v).opt(k)));
            }
            return map;
        }
        if (v instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                list.add(plain(((JSONArray) v).opt(i)));
            }
            return list;
        }
        if (v instanceof Integer || v instanceof Long) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        return v;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }
}
