// Stand-in for the HERE SDK, written for this build: named values attached to a map marker.
package com.here.sdk.core;

import java.util.HashMap;
import java.util.Map;

public final class Metadata {
    private final Map<String, Object> values = new HashMap<>();

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public void setDouble(String key, double value) {
        values.put(key, value);
    }

    /** Null when the key holds no string. */
    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** Null when the key holds no number. */
    public Double getDouble(String key) {
        Object value = values.get(key);
        return value instanceof Double ? (Double) value : null;
    }
}
