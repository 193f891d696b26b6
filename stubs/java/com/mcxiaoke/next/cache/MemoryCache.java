// Stand-in for android-next's MemoryCache (library not served here): one process-wide map of
// objects by key.
package com.mcxiaoke.next.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryCache {

    private static MemoryCache sDefault;

    public static synchronized MemoryCache getDefault() {
        if (sDefault == null) {
            sDefault = new MemoryCache();
        }
        return sDefault;
    }

    private final Map<String, Object> mMap = Collections.synchronizedMap(new HashMap<String, Object>());

    public Object get(String key) {
        return mMap.get(key);
    }

    public <T> T get(String key, Class<T> type) {
        Object value = mMap.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public Object put(String key, Object value) {
        return mMap.put(key, value);
    }

    public Object remove(String key) {
        return mMap.remove(key);
    }

    public void clear() {
        mMap.clear();
    }
}
