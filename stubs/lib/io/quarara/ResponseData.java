/*
 * Stand-in for the screen-sharing SDK, written for this build: a resource (session, device) that
 * holds its data as a map of values.
 */
package io.quarara;

import java.util.HashMap;
import java.util.Map;

public class ResponseData {
    public final HashMap<String, Object> data = new HashMap<>();

    /**
     * Replaces the whole data with the given map.
     */
    public void setData(Map data) {
        this.data.clear();
        this.data.putAll(data);
    }

    /**
     * The value under the key, or null when it is missing or of another type.
     */
    public <T> T get(Class<T> type, String key) {
        final Object value = data.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
