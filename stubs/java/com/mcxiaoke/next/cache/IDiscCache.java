// Stand-in for android-next's IDiscCache (library not served here): string entries stored by key.
package com.mcxiaoke.next.cache;

public interface IDiscCache {

    void put(String key, String value);

    String get(String key);

    void remove(String key);

    void clear();
}
